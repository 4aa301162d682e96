/*
 * Builds a list of protection types from the capability set's CAPABILITY_LIST numbers and hands it
 * out through getItems, which returns null until refreshItems has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
* List of device capabilities read from a capability set.
*/
public final class CapabilityList extends BasePanel2 implements ItemsProvider {
    public CapabilityList(Context context, CapabilitySet capabilitySet) {
		super(context);
		Preconditions.checkNotNull(capabilitySet);
        this.capabilities = capabilitySet;
        this.listenTo(this.capabilities);
	}

	private List items;
    private final CapabilitySet capabilities;

	public final void refreshItems() {
		this.loadItems();
	}	

    private void loadItems() {
        int[] originalIds = this.capabilities.getValues(CapabilityCode.CAPABILITY_LIST);
        this.items = new ArrayList();
        for (int index = 0; index < originalIds.length; index++) {
            int id = originalIds[index];
            // Zero ends the list, so any later codes are ignored: {3, 5, 0, 7} yields two items.
            if (id == 0) {
                break;
            }
            this.items.add(ProtectionType.fromCode(id));
        }
    }
	
	public final List getItems() {
		return this.items;
	}

}
