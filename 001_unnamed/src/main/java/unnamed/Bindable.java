package unnamed;

/**
 * A model that reads models of the elements of some card types: it names the keys it reads for
 * each card type.
 */
public interface Bindable
{
	/**
	 * Call bind on the registry once for each card type whose element models this model reads.
	 */
	void registerBindings(BindingRegistry registry);
}
