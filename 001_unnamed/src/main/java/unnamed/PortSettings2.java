package unnamed;

/**
 * Only active, mode and verified call reloadData, and only when the value actually changes. ready
 * and pending are stored without reloading.
 */
public final class PortSettings2 extends StatefulModel {
	public boolean active;
	public Mode mode;
	public boolean ready;
	public boolean pending2;
	public boolean verified;

	public PortSettings2(Context context) {
		super(context);
		active = false;
		mode = Mode.DEFAULT;
		ready = false;
		pending2 = false;
		verified = false;
	}

	public final boolean getActive() {
		return active;
	}

	public final void setActive(boolean active) {
		if (this.active != active) {
			this.active = active;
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
		this.ready = ready;
	}

	public final void setPending(boolean pending) {
		pending2 = pending;
	}

	public final boolean getPending() {
		return pending2;
	}

	public final void setVerified(boolean verified) {
		if (this.verified != verified) {
			this.verified = verified;
			reloadData(true);
		}
	}

	/**
	 * Returns the verified flag.
	 */
	public final boolean stopDataSource() {
		return verified;
	}
}
