/*
 * Creates a new RemoteEntry for each requested location, all reporting to the same parent
 * listener.
 */
package unnamed;

public final class RemoteEntryFactory implements Container2 {

	private ChangeListener3 parent;


	public RemoteEntryFactory(ChangeListener3 parent) {
		this.parent = parent;
	}


	public final Item2 createEntry(Address location) {
		return new RemoteEntry(parent, location);
	}


}
