package unnamed;

/**
 * Starts a search of the panel with the text typed into its search field.
 */
final class ComponentSearchPanel$SearchTextHandler implements CustomSeparatorField.TextHandler {

	private final ComponentSearchPanel panel;

	ComponentSearchPanel$SearchTextHandler(ComponentSearchPanel panel, Object unused) {
		this.panel = panel;
	}

	/**
	 * The text is passed on unchanged, whether it is empty or not.
	 */
	public final void handleText(String text) {
		ComponentSearchPanel.fireSearchFor(panel, text);
	}
}
