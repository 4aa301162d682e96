package unnamed;

/**
 * Shows the modem profile in use and the profiles the modem may take.
 */
public interface ModemProfileView
{
	ModemProfile getCurrentProfile();

	/**
	 * The profiles the modem may take; the current profile is one of them.
	 */
	ModemProfile[] getProfiles();
}
