package unnamed;

/**
 * A change event whose properties are called parameters.
 */
public class Event extends ChangeEvent4 {

	public Event(Object source, Object type) {
		super(source, type);
	}

	/**
	 * put and getParameter are the property setter and getter under other names.
	 */
	public final void put(String name, Object value) {
		setProperty(name, value);
	}

	public final Object getParameter(String name) {
		return getProperty(name);
	}
}
