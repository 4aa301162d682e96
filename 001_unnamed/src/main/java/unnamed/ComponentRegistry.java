package unnamed;

/**
 * The registry of a terminal's logical components and of the models built for them: components
 * are found by name, the models of a component by type and qualifier, and listeners are told of
 * the connections it makes and of changes to its components.
 */
public interface ComponentRegistry {

	LogicalComponent getByName(String name);

	LogicalComponent[] getComponents();

	void addConnectionListener(ConnectionListener2 listener);

	void addChangeListener(ModelChangeListener listener);

	/**
	 * The model is picked by the same type and qualifier pair that a ConfigKey holds.
	 */
	ModelListener2 getModel(ComponentType type, ConfigName name);

	ModelListener2 getRootComponent();
}
