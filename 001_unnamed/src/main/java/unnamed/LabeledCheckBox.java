package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box with its caption and keyboard shortcut.
 */
public final class LabeledCheckBox extends JCheckBox
{
	/**
	 * The caption is the text, the shortcut is the mnemonic, and checked is the selection state.
	 */
	public final void setCaption(String caption)
	{
		setText(caption);
	}

	public final void setShortcut(char shortcut)
	{
		setMnemonic(shortcut);
	}

	public final boolean isChecked()
	{
		return isSelected();
	}
}
