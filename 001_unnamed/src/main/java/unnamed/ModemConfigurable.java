package unnamed;

/**
 * A modem whose capacity, modulation with channel spacing, and profile can be read and set.
 */
public interface ModemConfigurable
{
	ModemCapacity getCapacity();

	void setCapacity(ModemCapacity capacity);

	ModulationSettings getModulationSettings();

	/**
	 * Modulation and channel spacing are set together, in one settings object.
	 */
	void setModulationSettings(ModulationSettings settings);

	ModemProfile getProfile();

	void setProfile(ModemProfile profile);
}
