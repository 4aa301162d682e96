package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Editor of a check box column: a single click toggles the value.
 */
public final class BooleanCellEditor extends DefaultCellEditor
{
	public BooleanCellEditor()
	{
		super(new JCheckBox());
		JCheckBox box = (JCheckBox) getComponent();
		box.setHorizontalAlignment(SwingConstants.CENTER);
		// Opaque, so the centred box fills the whole cell with its background.
		box.setOpaque(true);
		// One click starts editing, and the same click toggles the box.
		setClickCountToStart(1);
	}
}
