package unnamed;

/**
 * One performance monitor of a monitor catalog, found there by its name: the label its row shows
 * and the sensor class its value is read through.
 */
public final class MonitorDescriptor
{
	public final String name;
	public final String label;
	public final Class valueClass;

	public MonitorDescriptor(String name, String label, Class valueClass)
	{
		// No value is checked. toString gives the name, by which the catalog finds the monitor.
		this.name = name;
		this.label = label;
		this.valueClass = valueClass;
	}

	public String toString()
	{
		return name;
	}
}
