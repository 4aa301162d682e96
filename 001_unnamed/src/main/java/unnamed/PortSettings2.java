/*
 * Holds one port's address-learning state, mode and link status propagation, plus two capability
 * flags, which RapidSpanningTreeOptions fills from device answers and reads back when building
 * requests.
 */
package unnamed;

/**
 * Only active, mode and linkStatusPropagation call reloadData, and only when the value actually
 * changes. ready and linkStatusPropagationAvailable are stored without reloading.
 */
public final class PortSettings2 extends StatefulModel {
	/**
	 * The fields are public, so direct assignment bypasses both the change check and reloadData in
	 * the setters.
	 */
	public boolean active;
	public Mode mode;
	public boolean ready;
	public boolean linkStatusPropagationAvailable;
	public boolean linkStatusPropagation;

	public PortSettings2(Context context) {
		super(context);
		active = false;
		mode = Mode.DEFAULT;
		ready = false;
		linkStatusPropagationAvailable = false;
		linkStatusPropagation = false;
	}

	public final boolean getActive() {
		return active;
	}

	public final void setActive(boolean active) {
		if (this.active != active) {
			this.active = active;
			// The reload runs only after the new value is stored.
			reloadData(true);
		}
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (this.mode == mode)
			return;
		this.mode = mode;
		reloadData(true);
	}

	public final boolean getReady() {
		return ready;
	}

	public final void setReady(boolean ready) {
		// Set from the lag capability in RapidSpanningTreeOptions; it decides whether the mode
		// entry is sent.
		this.ready = ready;
	}

	public final void setLinkStatusPropagationAvailable(boolean available) {
		linkStatusPropagationAvailable = available;
	}

	public final boolean getLinkStatusPropagationAvailable() {
		return linkStatusPropagationAvailable;
	}

	public final void setLinkStatusPropagation(boolean linkStatusPropagation) {
		if (this.linkStatusPropagation != linkStatusPropagation) {
			this.linkStatusPropagation = linkStatusPropagation;
			reloadData(true);
		}
	}

	/**
	 * Returns the link status propagation flag.
	 */
	public final boolean getLinkStatusPropagation() {
		return linkStatusPropagation;
	}
}
