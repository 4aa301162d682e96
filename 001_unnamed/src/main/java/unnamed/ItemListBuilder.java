/*
 * Builds lists of NodeEntry records, one for each card placement, and maps a flat slot index to a
 * PhysicalLocation. The constructor registers a fixed set of card types with the configuration
 * that ModelSettings locates for each. reload seeds the list with a single NCC entry in slot 1,
 * append adds entries for further cards, and getItems returns the list in insertion order. Both
 * select and the entry builders resolve locations through lookup, which either returns a location
 * or throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemListBuilder extends AbstractRegistry {

    private final ModelSettings model;
    private List items = new ArrayList();

    public ItemListBuilder(ModelSettings model) {
        Preconditions.checkNotNull(model);
        // Must be assigned before the addEntry calls below, because each of them reads model to
        // locate the card's configuration.
        this.model = model;
        addEntry(CardType.DAC);
        addEntry(CardType.RAC);
        addEntry(CardType.DAC_ES);
        addEntry(CardType.DAC_GE);
        addEntry(CardType.DAC_SDH);
        addEntry(CardType.NPC);
        addEntry(CardType.FAN);
        addEntry(CardType.FAN_2U);
        addEntry(CardType.AUX);
    }

    private void addEntry(CardType type) {
        String config = model.locate(type);
    	
    	register(type, config);
    }

    /**
     * The index is 1-based across both ranges: with a base count of 4 and extraCount 2, indexes 1
     * to 4 fall in FIRST and 5 to 6 in SECOND.
     */
    public final PhysicalLocation select(BuilderOptions options, int index) {
        int fan2uCount = options.getBaseCount();
        int limit = fan2uCount + options.extraCount;
        CardCategory range = rangeOf(index, fan2uCount, limit);
        PhysicalLocation location = lookup(options, range, index);
        return location;
    }

    public final int computeLimit(BuilderOptions options) {
        int fan2uCount = options.getBaseCount();
        int limit = fan2uCount + options.extraCount;
        return limit;
    }

    /**
     * Returns null for an index outside 1..limit, such as 0 or 7 in the example above, and that
     * null is passed on to lookup unchanged.
     */
    private static CardCategory rangeOf(int index, int fan2uCount, int limit) {
        CardCategory range = null;
        if (index >= 1 && index <= fan2uCount) {
            range = CardCategory.FIRST;
        } else if (index > fan2uCount && index <= limit) {
            range = CardCategory.SECOND;
        }
        return range;
    }

    private static PhysicalLocation lookup(BuilderOptions options, CardCategory range, int index) {
        int localIndex = PhysicalLocation.toLocalIndex(options, range, index);
        PhysicalLocation location = PhysicalLocation.of(options, range, localIndex);
        // A missing location is reported as IllegalArgumentException instead of being returned.
        if (location == null) {
            throw new IllegalArgumentException();
        }
        return location;
    }

    /**
     * Discards everything appended so far, so afterwards the list holds just the default NCC
     * entry.
     */
    public final void reload(BuilderOptions options) {
        items.clear();
        items.addAll(Arrays.asList(buildDefaults(options)));
    }

    public final void append(BuilderOptions options, CardType type, int slot) {
        NodeEntry[] entries = build(options, type, slot);
        items.addAll(Arrays.asList(entries));
    }

    public final NodeEntry[] getItems() {
        return (NodeEntry[]) items.toArray(new NodeEntry[items.size()]);
    }

    private NodeEntry[] buildDefaults(BuilderOptions options) {
        NodeEntry[] list = null;
        Preconditions.checkNotNull(options);
        list = build(options, CardType.NCC, 1);
        return list;
    }

    /**
     * Yields two entries for RAC and one for any other type.
     */
    private NodeEntry[] build(BuilderOptions options, CardType type, int slot) {
        NodeEntry[] list;
        if (type == CardType.RAC) {
            // A RAC entry is followed by its ODU entry in the same slot.
            list = new NodeEntry[2];
            list[0] = buildOne(options, CardType.RAC, slot);
            list[1] = buildOne(options, CardType.ODU, slot);
        } else {
            list = new NodeEntry[1];
            list[0] = buildOne(options, type, slot);
        }
        return list;
    }

    private NodeEntry buildOne(BuilderOptions options, CardType type, int slot) {
        // Uses the card type's own category instead of rangeOf, so slot is read as an index within
        // that category.
        return create(type, lookup(options, type.category, slot));
    }

    private NodeEntry create(CardType type, PhysicalLocation location) {
        NodeEntry entry = null;
        try {
            String config = model.locate(type);
            EventOidRange eventRange = type.getEventRange();
            entry = new NodeEntry(type, config, location, eventRange, type.redundant);
        } catch (Exception e) {
            assert false;
        }
        return entry;
    }

}
