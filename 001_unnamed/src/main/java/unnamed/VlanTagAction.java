package unnamed;

import java.util.HashMap;

/**
 * VlanTagAction offers enumeration to the behaviour of the VLAN TAG options supported.
 */
public final class VlanTagAction {
    /** For access to the keys. */
    private static final HashMap registry = new HashMap();

    /** Standard value. */
    public static final VlanTagAction doNothing =
        new VlanTagAction("Do Nothing", VlanMode.TRANSPARENT,
            VlanTagMode.TRANSPARENT);

    /** Q-in-Q supported. */
    public static final VlanTagAction qInQ =
        new VlanTagAction("Q-in-Q", VlanMode.TAG_ALL,
            VlanTagMode.UNTAG_FIRST_LAYER);

    /** 802.1Q supported. */
    public static final VlanTagAction dot1Q =
        new VlanTagAction("802.1Q", VlanMode.TAG_UNTAGGED,
            VlanTagMode.UNTAG_VLAN_ID);

    /** Drop the non-VLAN supported. */
    public static final VlanTagAction dropNonVlan;

    static {
        // Registered for lookup only.
        new VlanTagAction("Add Tag", VlanMode.TAG_ALL,
            VlanTagMode.TRANSPARENT);
        // Reachable only through lookup; no constant names it.
        new VlanTagAction("Tag and Remove All", VlanMode.TAG_UNTAGGED,
            VlanTagMode.UNTAG_FIRST_LAYER);
        dropNonVlan =
            new VlanTagAction("Drop non-VLAN Frames", VlanMode.DROP_UNTAGGED,
                VlanTagMode.TRANSPARENT);
    }

    /** Text representation of the instance. */
    public final String label;

    /** The tag type for model mapping. */
    public final VlanMode tagType;

    /** The frame type for model mapping. */
    public final VlanTagMode frameType;

    /**
     * Creates and registers an action.
     * @param label text representation of TAG supported.
     * @param tagType TAG type of this instance.
     * @param frameType frame type of this instance.
     */
    private VlanTagAction(final String label, final VlanMode tagType,
        final VlanTagMode frameType) {
        this.label = label;
        this.tagType = tagType;
        this.frameType = frameType;
        // registry must exist before any instance is built, which is why it is declared ahead of
        // the constants. Each instance registers under its tag type and frame type pair, and a
        // repeated pair replaces the earlier entry.
        registry.put(new VlanTagKey(this.tagType, this.frameType),
            this);
    }

    /** @return text representation of this action. */
    public String toString() {
        return label;
    }

    /** Derives the instance match from the specified settings.
     * @param tagType selected.
     * @param frameType selected.
     * @return the matching action, or doNothing if there is none.
     */
    public static VlanTagAction lookup(final VlanMode tagType,
        final VlanTagMode frameType) {
        // A match depends on VlanTagKey comparing tag and frame types by value.
        final VlanTagKey key = new VlanTagKey(tagType, frameType);

        // An unregistered pair falls back to doNothing, so it cannot be told apart from
        // TRANSPARENT with TRANSPARENT. For example, TAG_ALL with TRANSPARENT gives "Add Tag".
        if (!registry.containsKey(key)) {
            return doNothing;
        }

        return (VlanTagAction) registry.get(key);
    }
}
