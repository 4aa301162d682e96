package unnamed;

/**
 * The power settings of the local or the peer card of a protected pair; a change of any of them
 * is reported to the owner.
 */
public final class PowerConfig
{
	public final ConfigName name;
	public final SettingGroup powerSettings;

	public PowerConfig(final MismatchReporter reporter, ConfigName name)
	{
		// Both are checked before any field is set.
		if (reporter == null || name == null)
			throw new NullPointerException();
		this.name = name;
		this.powerSettings = new SettingGroup(new ChangeListener3()
		{
			public final void onChange(ChangeEvent2 event)
			{
				// Every change in the group is reported as one power change from this config,
				// whichever setting moved.
				reporter.onEvent(new ChangeEvent4(PowerConfig.this, "power"));
			}
		});
	}

	public String toString()
	{
		return "PowerConfig[" + name + "]";
	}
}
