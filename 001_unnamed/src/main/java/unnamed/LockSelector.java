package unnamed;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * The stand-in for a setting's selector while the setting cannot be read or changed: an empty,
 * disabled selector carrying the setting's name, shown until the real control replaces it.
 */
public final class LockSelector
{
	public final JComponent control;

	public LockSelector(String name)
	{
		JComboBox selector = new JComboBox();
		selector.setName(name);
		// The selector is disabled and has no items, so nothing can be chosen from it.
		selector.setEnabled(false);
		control = selector;
	}
}
