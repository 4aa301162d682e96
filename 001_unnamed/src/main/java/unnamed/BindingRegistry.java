package unnamed;

/**
 * Collects the keys of the models a Bindable reads from the elements of the given card type.
 */
public interface BindingRegistry
{
	/**
	 * Records that these keys are read from elements of this card type.
	 */
	void bind(ConfigKey[] keys, CardType type);
}
