package unnamed;

/**
 * Identifies one alarm action of the terminal, such as a relay output, by its row in the alarm
 * action table; the name is what the terminal calls it. Keys are equal when their rows are.
 */
public final class PortKey implements Comparable
{
	public final int row;
	public final String name;

	public PortKey(int row, String name)
	{
		this.row = row;
		// A null name is kept as empty, so toString falls back to "Action " and the row.
		this.name = name == null ? "" : name;
	}

	public final boolean equals(Object other)
	{
		// The name is ignored, matching hashCode and compareTo.
		return other instanceof PortKey && ((PortKey)other).row == row;
	}

	public final int hashCode()
	{
		return row;
	}

	public final int compareTo(Object other)
	{
		int that = ((PortKey)other).row;
		// Compared rather than subtracted, so extreme rows cannot overflow.
		return row < that ? -1 : row == that ? 0 : 1;
	}

	public final String toString()
	{
		return name.length() > 0 ? name : "Action " + row;
	}
}
