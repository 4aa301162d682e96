package unnamed;

/**
 * A node of the model tree that hands out the models of its components by type and qualifier:
 * the terminal's root component or one logical component.
 */
public interface ModelNode
{
	/**
	 * The model of the type under the qualifier; with create, one that does not exist yet is
	 * built. Null when there is none.
	 */
	ModelListener2 getModel(ComponentType type, ConfigName name, boolean create);
}
