package unnamed;

/**
 * One wire of a group that is linked between two connectables in one step: its circuit name and
 * the point it uses at each end.
 */
public final class WireSpec {

	public final String label;
	public final int startIndex;
	public final int endIndex;

	/**
	 * Indexes are not checked here.
	 */
	public WireSpec(String label, int startIndex, int endIndex) {
		this.label = label;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
}
