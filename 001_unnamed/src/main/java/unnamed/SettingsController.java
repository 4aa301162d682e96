package unnamed;

/**
 * Tells which protection type the terminal is configured with; settings that depend on the
 * protection, such as the auxiliary ports, ask it.
 */
public interface SettingsController
{
	/**
	 * The protection type configured now; protection-dependent settings ask this.
	 */
	ProtectionType getProtectionType();
}
