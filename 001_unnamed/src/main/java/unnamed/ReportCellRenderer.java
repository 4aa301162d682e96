package unnamed;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.border.Border;

/**
 * Renders the entries of a report or destination list. An entry that is itself a component (the
 * label of a report) is shown as it is, coloured for selection and focus; any other entry is shown
 * as text, with its icon when it has one.
 */
public final class ReportCellRenderer extends DefaultListCellRenderer
{
	/**
	 * One pixel wide, the same as the focus line border, so a component entry keeps its size when
	 * it gains or loses focus.
	 */
	private static final Border NO_FOCUS = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	/**
	 * The renderer is shared by every row, so each call sets all it shows again.
	 */
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// A component entry is returned as it is, so the colours, font and border set here stay on
		// it between paints.
		if (value instanceof JComponent)
		{
			JComponent component = (JComponent) value;
			component.setOpaque(true);
			component.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			component.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			component.setFont(list.getFont());
			component.setEnabled(list.isEnabled());
			component.setBorder(cellHasFocus ? BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1) : NO_FOCUS);
			return component;
		}
		// Other entries take the text, colours and border of the default renderer, which the
		// checks below add to.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof NamedIconItem)
		{
			setIcon(((NamedIconItem) value).getIcon());
			setText(((NamedIconItem) value).getName());
			setToolTipText(((NamedIconItem) value).getDescription());
		}
		else if (value instanceof LookupEnum)
		{
			setIcon(((LookupEnum) value).icon);
		}
		return this;
	}
}
