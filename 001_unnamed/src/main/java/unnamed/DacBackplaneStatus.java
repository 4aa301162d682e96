package unnamed;

/**
 * Summary of DAC backplane capacity info
 */
public final class DacBackplaneStatus implements Item2 {

    private final ManagedEnumerationGroup group;

	/**
	 * Object representing the information box on DAC capacity info
	 */
    public DacBackplaneStatus(final ChangeListener3 changeListener, final Address address) {
        this.group = new ManagedEnumerationGroup(changeListener);

        // All three settings share one address and report changes through the group's listener.
        this.backplaneType = new RangedIntSetting("Dac Backplane Type", CapabilityCode.DAC_BACKPLANE_TYPE, address);
        this.backplanePorts = new RangedIntSetting("Dac Backplane Ports", CapabilityCode.DAC_BACKPLANE_PORTS, address);
        this.tcPorts = new RangedIntSetting("Dac TC Ports", CapabilityCode.DAC_TC_PORTS, address);

        this.group.add(this.backplaneType);
        this.group.add(this.backplanePorts);
        this.group.add(this.tcPorts);
    }

    // -----------------------------------------------------------------------
    // Accessors

    /**
     * Get backplane information group
     *
     * @return group to contain backplane capacity info
     */
	public final ManagedEnumerationGroup getGroup() {
        return this.group;
    }

    /**
     * Get the type of the backplane
     *
     * @return backplane type
     */
	public final Capacity getBackplaneType() {
        // The stored code is mapped to a Capacity on every call, not cached.
        return Capacity.fromCode(this.backplaneType.getValue3());
	}

    /**
     * Get the TC and backplane port count
     *
     * @return port counts: TC ports and backplane ports
     */
	public final DacPortCounts getPortCounts() {
        // Argument order is TC ports first, then backplane ports.
        return new DacPortCounts(this.tcPorts.getValue3(), this.backplanePorts.getValue3());
	}

    /**
     * Check if the backplane type is unset
     *
     * @return true if the backplane type is 0
     */
	public final boolean isBackplaneUnset() {
		// A type code of 0 counts as unset.
		return (this.backplaneType.getValue3() == 0);
	}


    // -----------------------------------------------------------------------
    // Internal

    private RangedIntSetting backplaneType;
    private RangedIntSetting backplanePorts;
    private RangedIntSetting tcPorts;
}
