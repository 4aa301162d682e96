package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Editor of a choice column: a combo box of the column's options, editing after one click and
 * ending as soon as an option is picked.
 */
public final class ChoiceEditor extends DefaultCellEditor
{
	public ChoiceEditor(Object[] options)
	{
		super(new JComboBox(options));
		// One click starts editing instead of the default two.
		setClickCountToStart(1);
		((JComboBox) getComponent()).setRenderer(new ChoiceListRenderer());
	}

	private static final class ChoiceListRenderer extends javax.swing.DefaultListCellRenderer
	{
		public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean selected, boolean focused)
		{
			super.getListCellRendererComponent(list, value, index, selected, focused);
			// Other values keep what the default renderer set: their text, and an icon only if the
			// value is itself an Icon.
			if (value instanceof LookupEnum)
				setIcon(((LookupEnum) value).icon);
			return this;
		}
	}
}
