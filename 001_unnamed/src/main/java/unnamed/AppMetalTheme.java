package unnamed;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The application's Metal theme: its colors and control font are public so that UiTheme can
 * register them by name, and every text role of the look and feel uses the one plain control font.
 */
public final class AppMetalTheme extends DefaultMetalTheme
{
	/**
	 * Public so that UiTheme can register the colors by name; ColorUIResource values are
	 * immutable.
	 */
	public final ColorUIResource primary1 = new ColorUIResource(102, 102, 153);
	public final ColorUIResource primary2 = new ColorUIResource(153, 153, 204);
	public final ColorUIResource primary3 = new ColorUIResource(204, 204, 255);
	public final ColorUIResource highlight = new ColorUIResource(255, 255, 204);
	public final ColorUIResource secondary1 = new ColorUIResource(102, 102, 102);
	public final ColorUIResource secondary2 = new ColorUIResource(153, 153, 153);
	public final ColorUIResource secondary3 = new ColorUIResource(204, 204, 204);
	/**
	 * One plain Dialog font at size 11 serves the control, system, user and menu text roles.
	 */
	public final FontUIResource controlFont = new FontUIResource("Dialog", Font.PLAIN, 11);

	/**
	 * The argument is not read; UiTheme passes null.
	 */
	public AppMetalTheme(Object unused)
	{
	}

	public String getName()
	{
		return "Application";
	}

	protected ColorUIResource getPrimary1()
	{
		return primary1;
	}

	protected ColorUIResource getPrimary2()
	{
		return primary2;
	}

	protected ColorUIResource getPrimary3()
	{
		return primary3;
	}

	protected ColorUIResource getSecondary1()
	{
		return secondary1;
	}

	protected ColorUIResource getSecondary2()
	{
		return secondary2;
	}

	protected ColorUIResource getSecondary3()
	{
		return secondary3;
	}

	/**
	 * Widens the inherited protected getter to public, and returns the inherited color unchanged.
	 */
	public ColorUIResource getBlack()
	{
		return super.getBlack();
	}

	/**
	 * Widens the inherited protected getter to public, and returns the inherited color unchanged.
	 */
	public ColorUIResource getWhite()
	{
		return super.getWhite();
	}

	/**
	 * Text highlight uses the pale highlight field (255, 255, 204), not a primary color.
	 */
	public ColorUIResource getTextHighlightColor()
	{
		return highlight;
	}

	public FontUIResource getControlTextFont()
	{
		return controlFont;
	}

	public FontUIResource getSystemTextFont()
	{
		return controlFont;
	}

	public FontUIResource getUserTextFont()
	{
		return controlFont;
	}

	public FontUIResource getMenuTextFont()
	{
		return controlFont;
	}
}
