package unnamed;

/**
 * A part of a page that works on models: it names the keys of the models it needs, is bound to a
 * context holding them, follows the page's active state while the page is shown, and is disposed
 * when the page goes away.
 */
public interface PageComponent extends Action2
{
	/**
	 * The keys whose models must be in the context before bind is called.
	 */
	ConfigKey[] getRequiredKeys();

	/**
	 * Takes the models for the required keys from the context.
	 */
	void bind(ContextSource context);

	void setActive(boolean active);

	void dispose();
}
