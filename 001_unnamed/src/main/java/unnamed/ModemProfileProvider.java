package unnamed;

/**
 * Gives the modem profiles that a modem supports, and the record under which the terminal holds
 * a modem's profile.
 */
public interface ModemProfileProvider
{
	ModemProfile[] getProfiles();

	IdentifiedRecord getProfileRecord();

	/**
	 * Returns the provider's profile record unchanged; a null provider throws
	 * NullPointerException.
	 */
	static IdentifiedRecord getCapabilityCode(ModemProfileProvider provider)
	{
		return provider.getProfileRecord();
	}
}
