/*
 * Shared icon constants for the application frame; each one hands its image name to IconFactory
 * and also keeps it readable in fileName.
 */
package unnamed;

/**
 * Icons of the application frame: connection state and notices. fileName is the image name.
 */
public class AppIcon extends IconFactory {

	public static final AppIcon INFO = new AppIcon("info16.gif");
	public static final AppIcon UNAVAILABLE = new AppIcon("unavailable16.gif");
	public static final AppIcon LINK_WARNING = new AppIcon("link_warning16.gif");
	public static final AppIcon LINK_OK = new AppIcon("link_ok16.gif");
	public static final AppIcon LINK_OK_BLINK = new AppIcon("link_ok_blink16.gif");
	public static final AppIcon LINK_OPEN = new AppIcon("link_open16.gif");
	public static final AppIcon LINK_BLINK = new AppIcon("link_blink16.gif");

	/**
	 * Holds the same string passed to the superclass constructor, for code that needs the name
	 * rather than the icon.
	 */
	public final String fileName;

	public AppIcon(String fileName) {
		super(fileName);
		this.fileName = fileName;
	}
}
