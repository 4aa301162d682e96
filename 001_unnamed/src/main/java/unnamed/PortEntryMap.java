/*
 * Holds a per-key Severity map and a separate per-key alarm index map. Most single-entry changes
 * call reloadData so the StatefulModel view refreshes. The DefinitionSource is both the model's
 * data source and the lookup for event definitions. portId picks the one definition that
 * putForPorts accepts and getPortsFor returns. A key can be absent or present with a null
 * severity, and only isUnmapped tells the two apart.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import wmt.common.framework.EventOID;

public class PortEntryMap extends StatefulModel
    implements PortKeyed, Prioritized
{

    public PortEntryMap(Context context, DefinitionSource definitionsource, EventOID eventoid)
    {
        super(context);
        entries = new HashMap();
        ports = definitionsource;
        portId = eventoid;
        setDataSource(ports);
    }

    public final void putEntry(PortKey portkey, Severity severity)
    {
        entries.put(portkey, severity);
        reloadData(true);
    }

    public final Severity getEntry(PortKey portkey)
    {
        return (Severity)entries.get(portkey);
    }

    public final void setNullEntry(PortKey portkey)
    {
        // Keeps the key mapped to null, so isUnmapped returns false and getPortsFor returns an
        // empty array.
        entries.put(portkey, null);
        reloadData(true);
    }

    public final void removeEntry(PortKey portkey)
    {
        entries.remove(portkey);
        reloadData(true);
    }

    public final void resetEntry(PortKey portkey)
    {
        setNullEntry(portkey);
        reloadData(true);
    }

    public final void rekeyEntry(PortKey portkey, PortKey portkey1)
    {
        if(portkey.equals(portkey1))
            return;
        // If the old key is absent, get returns null and the new key ends up mapped to null.
        Severity severity = (Severity)entries.get(portkey);
        entries.remove(portkey);
        entries.put(portkey1, severity);
        reloadData(true);
    }

    public final boolean isUnmapped(PortKey portkey)
    {
        if(!entries.containsKey(portkey))
            return true;
        return false;
    }

    public final void clearAll()
    {
        // Does not call reloadData, unlike the single-entry mutators.
        entries.clear();
    }

    public final void putForPorts(PortKey portkey, int ai[], Severity severity)
        throws DecodeFailure
    {
        // A non-empty array must hold exactly one index whose definition's oid equals portId;
        // otherwise IllegalArgumentException is thrown. An empty array maps the key to null. No
        // reload follows either case.
        assert ai.length <= 1;
        if(ai.length > 0)
        {
            boolean flag = containsPort(ai);
            if(!flag || ai.length > 1)
                throw new IllegalArgumentException();
            entries.put(portkey, severity);
        } else
        {
            entries.put(portkey, null);
        }
    }

    private boolean containsPort(int ai[])
    {
        for(int i = 0; i < ai.length; i++)
        {
            EventDefinition eventdefinition;
            if((eventdefinition = ports.getDefinition(ai[i])).oid.equals(portId))
                return true;
        }

        return false;
    }

    public final Iterator keyIterator()
    {
        return entries.keySet().iterator();
    }

    public final int getPriority()
    {
        return 30;
    }

    public final EventDefinition[] getPortsFor(PortKey portkey)
    {
        // Null covers both an unmapped key and a key mapped to null.
        if(entries.get(portkey) == null)
            return new EventDefinition[0];
        return (new EventDefinition[] {
            ports.getDefinition(portId)
        });
    }

    public final Severity getValue(PortKey portkey)
    {
        return (Severity)entries.get(portkey);
    }

    /**
     * The indices of the alarms whose activity triggers the key's action; none while its severity
     * triggers it.
     */
    public final void putAlarms(PortKey portkey, int ai[])
    {
        // Stored as a copy, so later changes to the caller's array do not reach the map.
        // getAlarms, however, returns the stored array itself.
        alarms.put(portkey, ai.clone());
        reloadData(true);
    }

    public final int[] getAlarms(PortKey portkey)
    {
        int ai[] = (int[])alarms.get(portkey);
        return ai == null ? new int[0] : ai;
    }

    private Map entries;
    private final Map alarms = new HashMap();
    private final EventOID portId;
    private DefinitionSource ports;
 
}
