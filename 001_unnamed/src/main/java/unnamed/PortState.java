/*
 * Holds one auxiliary port's settings in public fields with change-detecting setters. Each setter
 * compares the new value with the current one, by equals for objects and by == for primitives,
 * stores it only when it differs, and returns true exactly then. Assigning a field directly stores
 * the value without that report.
 */
package unnamed;

/**
 * Settings of one auxiliary port as held by PortConfigModel. Each setter stores its value and
 * returns whether the value changed, so the model reloads only on a real change.
 */
public final class PortState {

	public String description = "";

	public PortType type = PortType.DEFAULT;

	public boolean enabled = false;

	public int rate = 0;

	public ClockSource aux = ClockSource.DEFAULT;

	public ClockPhase delay = ClockPhase.DEFAULT;

	public ClockPhase mode = ClockPhase.DEFAULT;

	public AsyncPortType limit = AsyncPortType.DEFAULT;

	/**
	 * Unlike the other object fields this one starts as null, which setSetting accepts and
	 * compares without failing.
	 */
	public AuxCapability setting = null;

	public boolean flag = false;

	public boolean setDescription(final String description) {
		// For example, setting the description to an empty string on a fresh state returns false
		// and changes nothing.
		if (same(this.description, description)) {
			return false;
		}
		this.description = description;
		return true;
	}

	public boolean setType(final PortType type) {
		if (same(this.type, type)) {
			return false;
		}
		this.type = type;
		return true;
	}

	public boolean setEnabled(final boolean enabled) {
		if (this.enabled == enabled) {
			return false;
		}
		this.enabled = enabled;
		return true;
	}

	public boolean setRate(final int rate) {
		if (this.rate == rate) {
			return false;
		}
		this.rate = rate;
		return true;
	}

	public boolean setAux(final ClockSource aux) {
		if (same(this.aux, aux)) {
			return false;
		}
		this.aux = aux;
		return true;
	}

	public boolean setDelay(final ClockPhase delay) {
		if (same(this.delay, delay)) {
			return false;
		}
		this.delay = delay;
		return true;
	}

	public boolean setMode(final ClockPhase mode) {
		if (same(this.mode, mode)) {
			return false;
		}
		this.mode = mode;
		return true;
	}

	public boolean setLimit(final AsyncPortType limit) {
		if (same(this.limit, limit)) {
			return false;
		}
		this.limit = limit;
		return true;
	}

	public boolean setSetting(final AuxCapability setting) {
		if (same(this.setting, setting)) {
			return false;
		}
		this.setting = setting;
		return true;
	}

	public boolean setFlag(final boolean flag) {
		if (this.flag == flag) {
			return false;
		}
		this.flag = flag;
		return true;
	}

	/**
	 * Null-safe equality shared by the object setters: a null current value equals only a null
	 * argument, and otherwise the current value's equals decides.
	 */
	private static boolean same(final Object a, final Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
