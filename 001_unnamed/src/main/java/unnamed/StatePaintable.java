package unnamed;

import java.awt.Graphics;

/**
 * A component whose enabled state and painting are handled by a StatePainter: the painter sets
 * the component's own enabled state, has it paint itself and repaints it.
 */
public interface StatePaintable
{
	void setEnabledState(boolean enabled);

	/**
	 * StatePainter.paint hands all of its painting to this method.
	 */
	void paintFocusRing(Graphics graphics);

	void repaint();
}
