/*
 * Combines a fixed list of edit hosts with one slot host for each physical location that a source
 * reports. It registers and observes the list host, the source and the factory. It rebuilds the
 * slot hosts only when the source itself reports a change, but fires a change for every event it
 * receives.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SlotCollection extends BasePanel2 implements EditHostProvider {

  private final LogicalComponents baseItems;
  private final Source source;
  private final SlotFactory slotFactory;
  /**
   * Empty until the first change from the source, so before then getAllItems returns only the base
   * items.
   */
  private List slotItems = new ArrayList();

  public SlotCollection(Context context, LogicalComponents listHost, Source source, SlotFactory factory)
  {
    super(context);

    this.baseItems = listHost;
    this.source = source;
    this.slotFactory = factory;

    register(baseItems);
    register(source);
    register(slotFactory);

    observe((ModelListener2) this.source);
    observe(slotFactory);
    observe((ModelListener2) baseItems);
  }

  public final void onSourceChanged(ChangeEvent4 event) {
    if (event.getSource() == source) {
      slotItems = buildSlotItems();
    }
    fireChanged();
  }

  public final EditHost[] getAllItems() {
    // Base items come first and slots after them; a new array is built on each call.
    List list = new ArrayList(Arrays.asList(baseItems.getComponents()));
    list.addAll(slotItems);
    return (EditHost[])list.toArray(new EditHost[list.size()]);
  }

  public final EditHost[] getBaseItems() {
    return baseItems.getComponents();
  }

  private List buildSlotItems() {
    ArrayList inventory = new ArrayList();
    PhysicalLocation[] sub = source.getLocations();
    for (int i = 0; i < sub.length; i++) {
      PhysicalLocation location;
      // A location whose shortName is 3 gets the label SLOT 3.
      inventory.add(new SlotEditHost(slotFactory, location = sub[i], new StringBuffer().append("SLOT ").append(location.shortName).toString()));
    }
    return inventory;
  }

}
