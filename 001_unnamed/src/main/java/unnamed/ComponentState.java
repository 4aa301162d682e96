/*
 * Fixes the six software states a component can show in the software load view, each a named item
 * with its own icon and description.
 */
package unnamed;

/**
 * The software state of one component in the software load view, each with a name, an icon and
 * a description.
 */
public final class ComponentState extends NamedIconItem
{
    public static final ComponentState NOT_APPLICABLE = new ComponentState("Not Applicable",
            "software_not_applicable.gif", "Software cannot be loaded to this component");

    public static final ComponentState PENDING = new ComponentState("Pending",
            "software_pending.gif", "Waiting for the software state of this component");

    public static final ComponentState INACTIVE = new ComponentState("Inactive",
            "software_inactive.gif", "Running its active software");

    public static final ComponentState TRANSFERRED = new ComponentState("Transferred",
            "software_transferred.gif", "Software transferred, awaiting activation");

    public static final ComponentState ACTIVATING = new ComponentState("Activating",
            "software_activating.gif", "Software activation in progress");

    public static final ComponentState ROLLBACK = new ComponentState("Rollback",
            "software_rollback.gif", "Software rollback in progress");

    /**
     * The private constructor keeps the six constants as the only instances, so states can be
     * compared by identity.
     */
    private ComponentState(String name, String iconName, String description)
    {
        super(name, iconName, description);
    }

    public final NamedIconItem[] getChildren()
    {
        // Each call builds a fresh array of all six states in declaration order, so any state
        // lists the full set, and a caller that changes the array leaves the constants untouched.
        return new NamedIconItem[] {
            NOT_APPLICABLE, PENDING, INACTIVE, TRANSFERRED, ACTIVATING, ROLLBACK
        };
    }
}
