package unnamed;

import javax.swing.JLabel;

/**
 * A heading row above a track of a selection panel.
 */
public final class TrackHeading extends TrackItem
{
	public TrackHeading(String text)
	{
		super(new JLabel(text));
		// Headings use the theme's tiny font and, as fixed rows, zero weight.
		component.setFont(UiTheme.getTinyFont());
	}
}
