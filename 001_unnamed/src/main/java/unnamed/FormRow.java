package unnamed;

import java.awt.Insets;

import javax.swing.JComponent;

/**
 * One row of a settings form as a view hands it to the page that lays the form out: the label
 * text, the key code of the label's mnemonic (0 for none), the component edited in the row, the
 * number of grid columns the component spans, and the insets around it.
 */
public final class FormRow
{
	public final String label;

	/**
	 * 0 means the label has no mnemonic.
	 */
	public final int mnemonic;

	public final JComponent component;

	public final int columns;

	public final Insets insets;

	public FormRow(String label, int mnemonic, JComponent component, int columns, Insets insets)
	{
		this.label = label;
		this.mnemonic = mnemonic;
		this.component = component;
		this.columns = columns;
		// The insets are held as given, not copied, so changing that object later changes the row.
		this.insets = insets;
	}
}
