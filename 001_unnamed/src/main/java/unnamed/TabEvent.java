package unnamed;

/**
 * A range of sample indexes, start inclusive and end exclusive, as selected on a chart. EMPTY
 * stands for no selection and is not valid. Ranges are equal when both bounds are.
 */
public class TabEvent {

	/**
	 * Bounds of -1 make EMPTY invalid, so isValid and isActivated are false for it.
	 */
	public static final TabEvent EMPTY = new TabEvent(-1, -1);

	public final int start;
	public final int end;

	public TabEvent(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int length() {
		return end - start;
	}

	public boolean isValid() {
		// A range whose start equals its end, such as (3, 3), is valid but empty.
		return start >= 0 && end >= start;
	}

	public boolean isNonEmpty() {
		return isValid() && end > start;
	}

	/**
	 * A selection is active when it covers at least one sample.
	 */
	public boolean isActivated() {
		return isNonEmpty();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TabEvent))
			return false;
		TabEvent other = (TabEvent) obj;
		return start == other.start && end == other.end;
	}

	public int hashCode() {
		// Agrees with equals: equal bounds give equal hashes.
		return start * 31 + end;
	}
}
