package unnamed;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * One icon of a ring segment, visible while its condition holds.
 */
final class RingNodeView$IconLayer extends JLabel
{
	private final DisplayCondition condition;

	RingNodeView$IconLayer(Icon icon, DisplayCondition condition)
	{
		super(icon);
		this.condition = condition;
		// Centred on both axes so that stacked layers line up in the OverlayLayout.
		setAlignmentX(0.5f);
		setAlignmentY(0.5f);
		// Visibility matches the condition from the moment the layer is built.
		update();
	}

	void update()
	{
		setVisible(condition.isShown());
	}
}
