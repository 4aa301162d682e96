package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The head of a slot in a unit diagram: the slot's icon and name as the style allows, with a
 * colour bar on the left for the severity of what is in the slot. component is the view.
 */
public final class SlotView
{
	public final JComponent component;

	public SlotView(EventActions style, String label, Icon icon)
	{
		// A null text or icon leaves that part out, so the style can show either, both or neither.
		JLabel name = new JLabel(style.showLabels ? label : null, style.showIcons ? icon : null, SwingConstants.LEADING);
		name.setFont(UiTheme.getLabelBoldFont());
		name.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 4));
		JPanel view = new JPanel(new BorderLayout());
		view.setOpaque(false);
		view.add(name, BorderLayout.CENTER);
		component = view;
		// Every view starts with a left border set by setStatus.
		setStatus(Severity.NONE);
	}

	/**
	 * A severity without a colour shows no bar.
	 */
	public final void setStatus(Severity severity)
	{
		// A null severity is treated like one without a colour.
		Color color = severity == null ? null : severity.color;
		if (color != null)
			component.setBorder(BorderFactory.createMatteBorder(0, 4, 0, 0, color));
		else
			component.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		component.repaint();
	}
}
