package unnamed;

/**
 * The protection type configured on the terminal.
 */
public interface ProtectionSetting {

	/**
	 * The type currently configured; setType changes it.
	 */
	ProtectionType getType();

	void setType(ProtectionType type);
}
