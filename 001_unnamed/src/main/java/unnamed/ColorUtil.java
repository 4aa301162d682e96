package unnamed;

import java.awt.Color;

/**
 * Colour arithmetic for highlighting: a pale tint of a colour to fill behind text drawn in that
 * colour.
 */
public final class ColorUtil
{
	private static final float TINT = 0.85f;

	private ColorUtil()
	{
	}

	/**
	 * The colour mixed with 85% white; alpha is kept.
	 */
	public static Color tint(Color color)
	{
		return new Color(mix(color.getRed()), mix(color.getGreen()), mix(color.getBlue()), color.getAlpha());
	}

	private static int mix(int component)
	{
		// Never above 255: 0 gives round(216.75) = 217, 100 gives round(231.75) = 232, and 255
		// stays 255.
		return Math.round(component + (255 - component) * TINT);
	}
}
