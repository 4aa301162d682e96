package unnamed;

/**
 * The components of the terminal that software can be loaded to, with the load state of each, as
 * the software progress sensor reports them. The loaders and the software load view read it to
 * decide which components an operation may go to.
 */
public interface PackageSet
{
	/**
	 * The components in the set, in the order the view shows them.
	 */
	PhysicalComponent[] getComponents();

	/**
	 * All components of the set, for a loader that has no selection yet.
	 */
	PhysicalComponent[] getAllItems();

	/**
	 * The position of the component in getComponents.
	 */
	int getIndex(PhysicalComponent component);

	/**
	 * The software state the terminal reports for the component.
	 */
	ComponentState getComponentState(PhysicalComponent component);

	/**
	 * The set's own entry for the given component, telling through isActive whether it takes
	 * part in loading.
	 */
	PhysicalComponent lookup(PhysicalComponent component);

	/**
	 * Those of the given components that the given operation can be applied to.
	 */
	PhysicalComponent[] findLoadable(PhysicalComponent[] components, LoadMode mode);

	/**
	 * True when the set holds any component that software can be loaded to.
	 */
	boolean hasContents();

	/**
	 * True when the given components are valid targets of the set.
	 */
	boolean validate(PhysicalComponent[] components);
}
