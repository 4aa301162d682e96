package unnamed;

/**
 * The context of a logical component's model, named after the component. It is a root context
 * with no manager and no terminal of its own; two keys with the same name are equal.
 */
public final class ComponentKey implements Context {

	private final String name;

	public ComponentKey(String name) {
		// A null name is refused at once because equals, hashCode and toString all use it.
		if (name == null) {
			throw new NullPointerException();
		}
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public String getOwner() {
		return name;
	}

	public ConfigListener getManager() {
		// Callers get null for both the manager and the context and must cope with it.
		return null;
	}

	public Context3 getContext() {
		return null;
	}

	/**
	 * With no manager to show it, a message is written to the error stream.
	 */
	public void deliver(Message event, SessionContext session) {
		System.err.println(name + ": " + event);
	}

	public boolean equals(Object o) {
		return o instanceof ComponentKey && name.equals(((ComponentKey) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
