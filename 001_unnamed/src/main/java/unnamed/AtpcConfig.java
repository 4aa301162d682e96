package unnamed;

/**
 * The ATPC settings of the local or the peer card of a protected pair, in three groups: on or
 * off, power limits and target margin. A change of any of them is reported to the owner.
 */
public final class AtpcConfig
{
	public final ConfigName name;
	public final SettingGroup enabledSettings;
	public final SettingGroup powerSettings;
	public final SettingGroup marginSettings;

	public AtpcConfig(final MismatchReporter reporter, ConfigName name)
	{
		if (reporter == null || name == null)
			throw new NullPointerException();
		this.name = name;
		// All three groups share one listener. A change in any group reports the same event, with
		// this config as the source and "atpc", and does not say which group changed.
		ChangeListener3 listener = new ChangeListener3()
		{
			public final void onChange(ChangeEvent2 event)
			{
				reporter.onEvent(new ChangeEvent4(AtpcConfig.this, "atpc"));
			}
		};
		this.enabledSettings = new SettingGroup(listener);
		this.powerSettings = new SettingGroup(listener);
		this.marginSettings = new SettingGroup(listener);
	}

	public String toString()
	{
		return "AtpcConfig[" + name + "]";
	}
}
