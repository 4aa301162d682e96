package unnamed;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The change event that models send to their {@link EventHandler}s: the source, the kind of
 * change, and named properties in the order they were set.
 */
public class ChangeEvent4 extends EventObject {
	private final Object type;
	/**
	 * names keeps the order of first setting; properties holds the values.
	 */
	private final List names = new ArrayList();
	private final Map properties = new HashMap();

	public ChangeEvent4(Object source, Object type) {
		super(source);
		this.type = type;
	}

	/**
	 * Sets a property; setting a name again replaces its value but keeps its position.
	 */
	public final void setProperty(String name, Object value) {
		// containsKey rather than get, so setting null twice still keeps one position.
		if (!properties.containsKey(name)) {
			names.add(name);
		}
		properties.put(name, value);
	}

	public final Object getProperty(String name) {
		return properties.get(name);
	}

	public final Object get(String name) {
		return getProperty(name);
	}

	/**
	 * The name of the property set in the given position.
	 */
	public final Object getProperty(int index) {
		// Returns the name, not the value; index runs from 0 to getPropertyCount() - 1.
		return names.get(index);
	}

	public final int getPropertyCount() {
		return names.size();
	}

	public String toString() {
		return getClass().getName() + "[source=" + getSource() + ", type=" + type + ", properties=" + properties + "]";
	}
}
