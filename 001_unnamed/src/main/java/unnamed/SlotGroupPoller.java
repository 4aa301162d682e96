/*
 * Polls plug-in data through a session manager and keeps one entry per slot. Each entry is created
 * on the first data for its slot and cached by slot index. activate and deactivate start or cancel
 * the session only when the running flag changes. prepare fills a transaction with the encoded
 * values of an entry at address 0. onData decodes each received object into the matching value of
 * its slot's group between beginUpdate and endUpdate.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class SlotGroupPoller extends Widget
    implements StateListener2
{
    private final SessionManager2 plugIns;
    public Container2 plugInSource;
    private boolean running = false;
    /**
     * Keyed by the slot index as an Integer, so getGroups returns entries in ascending slot order.
     */
    private final Map groupCache = new TreeMap();
    public static Class thisClass;
    public static final boolean $ASSERTIONS_OFF = !(thisClass == null? thisClass = loadClass("unnamed.SlotGroupPoller"): thisClass).desiredAssertionStatus();

    public SlotGroupPoller(Context ls, ConfigNode settings, ConfigLink resolver)
    {
        super(ls);
        plugIns = new SessionManager2(this, model, settings, resolver);
        setListening(true);
    }

    public final void setLevel(int level)
    {
        plugIns.setRetryDelay(level);
    }

    public final void onReset()
    {
    }

    public final void setVerbose(boolean verbose)
    {
        plugIns.stopping = verbose;
    }

    public final void activate()
    {
        if(!running)
        {
            plugIns.begin();
            running = true;
        }
    }

    public final void deactivate()
    {
        if(running)
        {
            plugIns.cancel();
            running = false;
        }
    }

    public final void prepare(Transaction info)
    {
        // A fresh entry for address 0 is created on each call and not cached. Its values are
        // encoded with the session's status.
        ManagedEnumerationGroup group = plugInSource.createEntry(new Address(0)).getValues();
        ManagedValue parameters[] = group.toArray();
        for(int i = 0; i < parameters.length; i++)
            info.addEntry(parameters[i].encode(plugIns.getStatus()));

    }

    public final void onData(Object data[])
    {
        Address slot = RequestJob.slotOf(data);
        Integer key = new Integer(slot.getIndex());
        Item2 ret = (Item2)groupCache.get(key);
        if(ret == null)
        {
            ret = plugInSource.createEntry(slot);
            groupCache.put(key, ret);
        }
        ManagedEnumerationGroup modules = ret.getValues();
        ManagedValue parameters[] = modules.toArray();
        // Received objects must line up one-to-one with the group's values. Extra objects are
        // ignored; with assertions off, a shorter array throws ArrayIndexOutOfBoundsException.
        if(!$ASSERTIONS_OFF && parameters.length != data.length)
            throw new AssertionError();
        modules.beginUpdate();
        for(int pos = 0; pos < parameters.length; pos++)
        {
            ManagedValue parameter = parameters[pos];
            try
            {
                parameter.decode((ProtocolObject)data[pos]);
            }
            catch(CodecException e)
            {
                // Decode errors are ignored, and printed only when the value has unsaved changes.
                if(parameter.isDirty())
                    e.printStackTrace();
            }
        }

        modules.endUpdate();
    }

    public final void onPending()
    {
        refreshView();
    }

    public void restart()
    {
        // The widget is cleared before listening is switched off and back on.
        clear();
        setListening(false);
        setListening(true);
    }

    public final Collection getGroups()
    {
        return groupCache.values();
    }

    public static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

}
