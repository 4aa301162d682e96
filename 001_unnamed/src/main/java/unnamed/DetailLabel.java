package unnamed;

import javax.swing.JLabel;

/**
 * The label of one detail row of a view, in the theme's label font; it names the component it
 * labels, so its mnemonic moves the focus there.
 */
public class DetailLabel extends JLabel
{
	public DetailLabel()
	{
		// Only the font is set here; the text and labelled component come from the caller.
		setFont(UiTheme.getLabelFont());
	}
}
