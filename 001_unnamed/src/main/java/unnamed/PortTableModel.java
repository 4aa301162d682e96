/*
 * Presents a fixed table of four rows and nine columns describing Ethernet ports. Live port status
 * comes from an InterfaceModel and port names from a ProfileTableModel. The constructor listens to
 * and attaches both models, then defines the columns. Any change from either model triggers reload
 * and a change notification. Cells are computed on demand by row index, so both models must hold
 * at least as many entries as the rows requested.
 */
package unnamed;

public class PortTableModel extends BaseTableModel implements ValueBuilder2
{

	private InterfaceModel entries = null;
	private ProfileTableModel ports = null;

	public PortTableModel(Context context, InterfaceModel linkModel, ProfileTableModel profileModel)
	{
		super(context);

		Preconditions.checkNotNull(linkModel, profileModel);

		entries = linkModel;
		ports = profileModel;

		listenTo(entries);
		attach((ModelListener2) entries);

		listenTo(ports);
		attach((ModelListener2) ports);

		initColumns();
	}

	public final void onModelChanged(ChangeEvent4 changeEvent)
	{
		reload();
		notifyChanged();
	}

	public final Object getValueAt(int row, int col)
	{
		Object cellValue = null;

		if (col == 0)
		{
			// Row labels are 1-based: row 0 shows P1 and row 3 shows P4.
			cellValue = new StringBuffer().append("P").append(row + 1).toString();
		}

		else if (col == 2)
		{
			// Only the Name column is read from the profile model; the other data columns read the
			// interface model's ports.
			EthernetPortEntry[] ports = this.ports.getRows();
			switch(col)
			{
				case 2:
					cellValue = ports[row].name;
					break;
				default:
					assert false;
			}
		}

		else if (col == 1 || (col >= 3 && col <= 8))
		{
			EthernetPort[] ports = entries.getPorts();
			switch(col)
			{
				case 1:
					cellValue = ports[row].getPhysicalType();
					break;
				case 3:
					cellValue = ports[row].isLinkUp();
					break;
				case 4:
					cellValue = ports[row].isAutoNegotiated();
					break;
				case 5:
					cellValue = ports[row].getSpeed();
					break;
				case 6:
					cellValue = ports[row].getDuplex();
					break;
				case 7:
					cellValue = new Long(ports[row].getRxFrameCount());
					break;
				case 8:
					cellValue = new Long(ports[row].getTxFrameCount());
					break;
				default:
					assert false;
			}
		}
		else
			assert false;

		return cellValue;
	}

	public final void rejectSet()
	{
		assert false : "Sets are not supported for this model!";
	}

	private void initColumns()
	{
		addColumn("Port", false, null);
		addColumn("Type", false, null);
		addColumn("Name", false, new NameEditor(EthernetPortEntry.getMaxNameLength()));
		addColumn("Port Up", false, null);
		addColumn("Resolved", false, null);
		addColumn("Speed", false, null);
		addColumn("Duplex", false, null);
		addColumn("Rx Frames", false, null);
		addColumn("Tx Frames", false, null);
		// Four rows of nine null placeholders fix the row count, and getValueAt supplies the shown
		// values.
		addRow(new Object[9]);
		addRow(new Object[9]);
		addRow(new Object[9]);
		addRow(new Object[9]);
		select(0);
	}

}
