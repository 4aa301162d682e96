/*
 * Defines a fixed, ordered set of component states, compared by the order in which they are
 * created. combine yields OK when either side is available, and otherwise the worse
 * (higher-ranked) of the two. The display name and icon come from the attached severity status,
 * which is read as a NamedIconItem.
 */
package unnamed;

import javax.swing.Icon;

public final class ComponentStatus implements Comparable, NodeType {
	public static final ComponentStatus OK = new ComponentStatus("Ok", null, true, false);
	public static final ComponentStatus GHOSTED = new ComponentStatus("Ghosted", SeverityStatus.plugInIncorrect, false, false);

	// Not kept; it only takes the rank between GHOSTED and FAILED.
	static {
		new ComponentStatus("Not ready", SeverityStatus.moduleNotResponding, false, true);
	}

	public static final ComponentStatus FAILED = new ComponentStatus("Failed", SeverityStatus.moduleFailure, false, true);
    public final boolean available;
    public final boolean isFaulted;
    private final String label;
    private final SeverityStatus indicator;
    private final int rank;
    
    /**
     * Static fields initialise in textual order, so the four instances above are built while this
     * counter is still 0 and get ranks 0 to 3; this later assignment does not change them.
     */
    private static int ordinalCounter = 1;
    
    private ComponentStatus(String label1, SeverityStatus indicator1, boolean available1, boolean isFaulted1) {
        label = label1;
        indicator = indicator1;
        available = available1;
        isFaulted = isFaulted1;
        rank = ordinalCounter++;
    }

    public final boolean isGhosted() {
        return this == GHOSTED;
    }

    public final String getName() {
        return ((NamedIconItem) indicator).name;
    }

    public final Icon getIcon() {
        return ((NamedIconItem) indicator).icon;
    }
    
    public final ComponentStatus combine(ComponentStatus other) {
        // For example, GHOSTED.combine(FAILED) has neither side available, so it returns FAILED
        // (rank 3 against 1). OK.combine(FAILED) returns OK.
        if(available || other.available)
            return OK;
        else
            return worse(other);
    }

    public final ComponentStatus worse(ComponentStatus other) {
        // Equal ranks return this.
        return compareTo(other) < 0 ? other : this;
    }

    public final String toString() {
        return label;
    }
    
    public final int compareTo(Object other) {
        // Any object that is not a ComponentStatus is treated as ranking below this one.
        if(!(other instanceof ComponentStatus))
            return 1;
        ComponentStatus status = (ComponentStatus)other;
        return rank - status.rank;
    }
    
}
