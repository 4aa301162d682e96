package unnamed;

/**
 * The rapid spanning tree settings of one Ethernet port or radio channel of the RWPR bridge:
 * whether it takes part, its path cost and its bridge priority. States start disabled with cost
 * and priority 0.
 */
public final class ChannelRstpState {

	public final String name;
	/** True for an Ethernet port, false for a radio channel. */
	public final boolean port;
	public boolean enabled;
	public int cost;
	/**
	 * The setters take any value; ranges are not checked here.
	 */
	public int priority;

	public ChannelRstpState(String name, boolean port) {
		this.name = name;
		this.port = port;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setCost(int cost) {
		this.cost = cost;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public String toString() {
		// Example: "C1[enabled, cost 4, priority 128]".
		return name + "[" + (enabled ? "enabled" : "disabled") + ", cost " + cost + ", priority " + priority + "]";
	}
}
