package unnamed;

/**
 * A value that views can show and edit: its value, its text for display, and listeners told
 * when it changes.
 */
public interface ObservableValue {

	Object getValue();

	void setValueObject(Object value);

	/**
	 * The text that views show for the current value.
	 */
	String getDisplayString();

	void addListener(ChangeListener3 listener);

	void removeListener(ChangeListener3 listener);
}
