package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box for an on/off preference, which can be set from the stored preference text:
 * "On" checks it, anything else (or no value) clears it.
 */
public class OptionBox extends JCheckBox
{
	public final void setSelected(String preferenceValue)
	{
		// The match is case-sensitive, and a null value clears the box without throwing.
		setSelected("On".equals(preferenceValue));
	}
}
