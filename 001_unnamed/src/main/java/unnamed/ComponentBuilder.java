package unnamed;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lays out the node panels of the unit overview as the chassis is built: one row for each plug-in
 * slot of the chassis variant, in slot order, then the controller (NCC) and the fans. A slot's
 * card panel goes in the middle column and the ODU panel of the link on that slot beside it;
 * panels added without a location (the IDU header) go in the first column, spanning all rows.
 */
public final class ComponentBuilder
{
	/**
	 * Grid columns: the header comes first, then the card, then the card's ODU beside it.
	 */
	private static final int HEADER_COLUMN = 0;
	private static final int CARD_COLUMN = 1;
	private static final int ODU_COLUMN = 2;

	private final BuilderOptions options;
	private final List entries = new ArrayList();
	private final List headers = new ArrayList();

	public ComponentBuilder(BuilderOptions options)
	{
		Preconditions.checkNotNull(options);
		this.options = options;
	}

	/**
	 * Adds the panel of a node at its location; kind ODU puts it beside the card of its slot.
	 */
	public final void addComponent(PhysicalLocation location, CardType kind, JComponent panel)
	{
		Preconditions.checkNotNull(panel);
		entries.add(new Entry(location, kind, panel));
	}

	/**
	 * Adds a panel that belongs to no location.
	 */
	public final void addComponent(JComponent panel)
	{
		Preconditions.checkNotNull(panel);
		headers.add(panel);
	}

	public final JComponent build()
	{
		JPanel panel = new JPanel(new GridBagLayoutLowMem());
		panel.setOpaque(false);
		// Rows after the fans go, in add order, to panels whose location has no row. For example,
		// 4 slots and 2 fans use rows 0 to 6, so unplaced panels start at row 7.
		int unplaced = lastRow() + 1;
		int rows = unplaced;
		for (int i = 0; i < entries.size(); i++)
		{
			Entry entry = (Entry) entries.get(i);
			int row = rowOf(entry.location);
			if (row < 0)
			{
				row = unplaced++;
			}
			rows = Math.max(rows, row + 1);
			// A panel goes in the ODU column when either its card type or its location kind is
			// ODU.
			int column = entry.kind == CardType.ODU || (entry.location != null && entry.location.kind == CardCategory.ODU) ? ODU_COLUMN : CARD_COLUMN;
			panel.add(entry.panel, new GridConstraints(column, row, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(1, 1, 1, 1), 0, 0));
		}
		for (int i = 0; i < headers.size(); i++)
		{
			// Headers span every row in use, and at least one row, so a header still gets a cell
			// when there are no entries.
			panel.add((JComponent) headers.get(i), new GridConstraints(HEADER_COLUMN, 0, 1, Math.max(1, rows), 0.0D, 0.0D, 18, 1, new Insets(1, 1, 1, 1), 0, 0));
		}
		return panel;
	}

	/**
	 * Slots and their ODUs take rows 0 to the slot count less one, the controller the next row and
	 * the fans those after it; -1 for a location outside the chassis.
	 */
	private int rowOf(PhysicalLocation location)
	{
		if (location == null)
		{
			return -1;
		}
		int slots = options.getBaseCount();
		if (location.kind == CardCategory.SLOT || location.kind == CardCategory.ODU)
		{
			// Slot indexes start at 1, so slot 1 is row 0. Index 0, or an index above the slot
			// count, gets no row.
			return location.index <= slots ? location.index - 1 : -1;
		}
		if (location.kind == CardCategory.IDU)
		{
			return slots;
		}
		if (location.kind == CardCategory.FAN)
		{
			// Fan n takes row slots + n, so fan 1 sits just below the controller's row.
			return location.index <= options.extraCount ? slots + location.index : -1;
		}
		return -1;
	}

	private int lastRow()
	{
		return options.getBaseCount() + options.extraCount;
	}

	private static final class Entry
	{
		final PhysicalLocation location;
		final CardType kind;
		final JComponent panel;

		Entry(PhysicalLocation location, CardType kind, JComponent panel)
		{
			this.location = location;
			this.kind = kind;
			this.panel = panel;
		}
	}
}
