package unnamed;

/**
 * The port counts of a DAC backplane: its TC ports and its backplane ports.
 */
public final class DacPortCounts
{
	public final int tcPorts;
	public final int backplanePorts;

	/**
	 * The counts are kept as given and never change afterwards.
	 */
	public DacPortCounts(int tcPorts, int backplanePorts)
	{
		this.tcPorts = tcPorts;
		this.backplanePorts = backplanePorts;
	}
}
