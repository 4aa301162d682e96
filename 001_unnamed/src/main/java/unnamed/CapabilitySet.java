/*
 * Collects the capability entries made by CapabilityFactory and indexes them by id, so callers can
 * read a capability's value as an int array. loadEntries fills the index before the base class
 * loads. getValues needs an entry for the requested code to be indexed by then.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* Contains list of device capabilities.
*/
public class CapabilitySet extends PlugInGroup implements Sink {
    private final Map entriesById = new HashMap();
    
    /**
     * Shared by every entry the factory creates; any change in an entry calls notifyChanged on
     * this set.
     */
    final ChangeListener3 changeListener = new CapabilityChangeListener(this); 
    
    public CapabilitySet(Context context, ConfigNode configNode, ConfigLink configManager) {
        super(context, configNode, configManager);
        this.plugInSource = new CapabilityFactory(this);
    }
    
    public final int[] getValues(CodedName codedName) {
        assert this.isBusy();
        CapabilityEntry entry = (CapabilityEntry) this.entriesById.get(new Integer(codedName.code));
        return ValueParser.parseInts(entry.getValue()); 
    }
    
    public final void loadEntries() {
        for (Iterator iter = this.getGroups().iterator(); iter.hasNext();) {
            CapabilityEntry entry = (CapabilityEntry) iter.next();
            this.entriesById.put(new Integer(entry.getId()), entry);
        }
        super.loadEntries();
    }

}
