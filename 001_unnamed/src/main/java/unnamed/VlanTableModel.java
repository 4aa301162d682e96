package unnamed;

/**
 * A model holding a priority table that VlanTableCodec reads and writes: its layout and the
 * priority level of each entry.
 */
public interface VlanTableModel
{
	void setTable(VlanTableLayout layout);

	PriorityLevel[] getPorts();

	void setPorts(PriorityLevel[] levels);
}
