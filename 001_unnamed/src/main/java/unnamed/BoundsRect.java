package unnamed;

import java.awt.geom.Rectangle2D;

/**
 * A rectangle in double coordinates that a panel sets while it paints and tests mouse positions
 * against; getRight is the x just past its right edge.
 */
public class BoundsRect extends Rectangle2D.Double
{
	public final double getRight()
	{
		// For example, x 10 and width 5 give 15.
		return x + width;
	}
}
