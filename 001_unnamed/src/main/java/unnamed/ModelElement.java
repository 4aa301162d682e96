package unnamed;

/**
 * An element of the terminal that derived models read models from: it has a name, a card type,
 * and the models of a type and qualifier built for it.
 */
public interface ModelElement
{
	String getName();

	/**
	 * ModelBase matches bindings on this card type by identity.
	 */
	CardType getState();

	/**
	 * With create false, a model not built yet gives null.
	 */
	ModelListener2 getModel(ComponentType type, ConfigName key, boolean create);
}
