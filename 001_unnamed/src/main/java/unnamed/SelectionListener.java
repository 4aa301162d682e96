package unnamed;

/**
 * Told about selections: a list's selection changed, or an item was chosen. The two calls are one
 * news under two names (lists make the first, module selectors the second), so a listener
 * overrides either one and is told by both.
 */
public abstract class SelectionListener {

	/** True while a call is handed from one name to the other. */
	private boolean forwarding;

	public void selectionChanged() {
		// A call made while forwarding stops here, so overriding neither method gives one hop
		// instead of endless recursion.
		if (forwarding)
			return;
		forwarding = true;
		try {
			onSelected();
		} finally {
			// Cleared in finally so a throwing listener does not silence later calls.
			forwarding = false;
		}
	}

	public void onSelected() {
		if (forwarding)
			return;
		forwarding = true;
		try {
			selectionChanged();
		} finally {
			forwarding = false;
		}
	}
}
