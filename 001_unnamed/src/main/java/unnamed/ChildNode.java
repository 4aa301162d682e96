package unnamed;

/**
 * A node of the service dependency tree. It tracks the objects it depends on, each with a
 * tracker that is told of its changes, and is released together with its dependents.
 */
public interface ChildNode {

	boolean isAvailable();

	String getServiceName();

	void addTrackedDependency(Object dependency, ChangeListener4 tracker);

	void removeDependency(Object dependency);

	void propagateRelease();
}
