package unnamed;

/**
 * One line of a report or selection list: the location it is about (if any), whether it is
 * selected, its name and value, its severity and any data behind it.
 */
public class Item
{
	public PhysicalLocation location;
	public boolean selected;
	public String name;
	public String value;
	public Severity severity;
	public Object data;

	public Item()
	{
	}

	public Item(PhysicalLocation location, boolean selected, String name, String value, Severity severity, Object data)
	{
		this.location = location;
		this.selected = selected;
		this.name = name;
		this.value = value;
		this.severity = severity;
		this.data = data;
	}

	public String toString()
	{
		// Null parts are left out. A null value also drops the ": " separator, so name "Slot" with
		// no value gives "Slot", and no name with value "3" gives ": 3".
		return (name == null ? "" : name) + (value == null ? "" : ": " + value);
	}
}
