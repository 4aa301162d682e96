package unnamed;

/**
 * The DHCP server of the terminal: whether it runs, the first and last address it hands out, and
 * whether that range is valid (with the message that says why not).
 */
public interface DhcpServerConfig
{
	boolean isEnabled2();

	void setDhcpEnabled(boolean active);

	IpAddress getFirstIp();

	void setFirstIp(IpAddress value);

	IpAddress getLastIp();

	void setLastIp(IpAddress value);

	/**
	 * False when the first and last address do not form a valid range; getErrorMessage says why.
	 */
	boolean isValid();

	String getErrorMessage();
}
