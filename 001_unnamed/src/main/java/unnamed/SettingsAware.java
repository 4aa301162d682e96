package unnamed;

/**
 * A page part that shows settings models: besides the page component's life cycle it is told of
 * each change of the models it is bound to.
 */
public interface SettingsAware extends PageComponent
{
	/**
	 * Called for each change of a bound model, with the model as source.
	 */
	void onModelChanged(EventSource source, ChangeEvent4 event);
}
