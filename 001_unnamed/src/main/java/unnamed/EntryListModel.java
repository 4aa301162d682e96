/*
 * Polls rows made of a module-type name and an integer value, gathering them in a working list
 * while readers use a separately held snapshot. onData receives one row at a time and starts a
 * fresh working list when the row's instance index is 1. onPending publishes the working list as
 * the snapshot and calls notifyDataChanged. size, getItemName and getItemValue read only the
 * snapshot. Polling goes through SessionManager2: begin on resume and load, cancel on stop and
 * deactivate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EntryListModel extends BaseModel implements StateListener2, NamedValueList, Pausable
{
    private SessionManager2 model;
    /**
     * Filled by onData; commitSnapshot hands this same list object to snapshot.
     */
    private List items;
    private List snapshot;

    public EntryListModel(Context context, ConfigNode node, Config config)
    {
        super(context);
        model = null;
        items = new ArrayList();
        snapshot = new ArrayList();
        model = new SessionManager2(this, observer, node, config);
    }

    public final void onSelect(int n)
    {
        model.setRetryDelay(selectedIndex);
    }

    public final void onPending()
    {
        commitSnapshot();
    }

    public final void setPaused(boolean stopping)
    {
        model.stopping = stopping;
    }

    public final void onResume()
    {
        model.begin();
    }

    public final void onStop()
    {
        model.cancel();
    }

    /**
     * In use, the rows are polled (a load polls afresh); the list shows the rows of the last
     * complete answer.
     */
    public final void load()
    {
        // Cancelling before beginning restarts the poll from scratch.
        onStop();
        onResume();
        super.load();
    }

    public final void deactivate()
    {
        onStop();
        super.deactivate();
    }

    public final void prepare(Transaction l)
    {
        // Each row is requested as a module type followed by an integer. onData relies on
        // that order: index 0 for the name, index 1 for the value.
        l.addEntry(new ModuleTypeRequest(model.getStatus(), CapabilityCode.MODULE_TYPE, 0));
        l.addEntry(new IntegerDataObject(model.getStatus(), CapabilityCode.INTEGER_VALUE, 0));
    }

    public final void onData(Object[] array)
    {
        final ProtocolObject snmpObject = (ProtocolObject) array[0];
        final Address snmpInstance = snmpObject.instanceId;
        final int value = snmpInstance.getValue();

        // The first row starts a new list
        if (value == 1)
        {
            // A new list rather than a clear, so the published snapshot that shares the old list
            // keeps its rows.
            items = new ArrayList();
        }

        final ListEntry listEntry = new ListEntry();
        final String name = ((ModuleTypeRequest) array[0]).value;

        try
        {
            listEntry.setName(name);
        }
        catch (IllegalArgumentException ex)
        {
            // A name that setName rejects is retried cut to its first 32 characters.
            listEntry.setName(name.substring(0, 32));
        }

        final IntegerDataObject valueObject = (IntegerDataObject) array[1];

        try
        {
            // If the integer cannot be turned into a ListValue, the row is still added, without a
            // value.
            listEntry.setValue(ListValue.of(valueObject.value));
        }
        catch (Exception ex)
        {
        }
        items.add(listEntry);
    }

    public final void commitSnapshot()
    {
        // Until the next row with index 1 replaces items, rows added by onData also show up in the
        // snapshot.
        snapshot = items;
        refreshEntries();
        notifyDataChanged();
    }

    public final int size()
    {
        return snapshot.size();
    }

    public final String getItemName(int n)
    {
        return getItem(n).name;
    }

    public final ListValue getItemValue(int n)
    {
        return getItem(n).value;
    }

    private ListEntry getItem(int n)
    {
        return (ListEntry) snapshot.get(n);
    }
}
