/*
 * Holds the application's single theme object, whose construction sets the Metal look and feel
 * theme, turns off look-and-feel window decorations and sets tooltip delays. It also fills a
 * name-to-Color table from the theme and from fixed RGB values. The instance is created lazily by
 * getInstance, but loading the class already triggers it because groupBorder's initializer calls
 * getColor. Static helpers then hand out fonts, borders and small ready-made labels and panels.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class UiTheme {

	/**
	 * Declared first so it is already set when groupBorder's initializer reaches putColor and
	 * getColor.
	 */
	public static final boolean $assertionsDisabled = !(UiTheme.cachedClass == null ? (UiTheme.cachedClass = classForName("unnamed.UiTheme"))
			: UiTheme.cachedClass).desiredAssertionStatus();
	public static Class cachedClass;

	private final AppMetalTheme theme = new AppMetalTheme(null);
	private final Map colors = new HashMap();

	/**
	 * Predefined cursor type 12 is Cursor.HAND_CURSOR.
	 */
	public static final Cursor handCursor = Cursor
			.getPredefinedCursor(12);

	/**
	 * Style 0 is Font.PLAIN and 1 is Font.BOLD; sizes are in points.
	 */
	private static final Font plainFont = new Font("Dialog", 0, 11);
	private static final Font boldFont = new Font("Dialog", 1, 11);
	private static final Font tinyFont = new Font("Dialog", 0, 9);
	private static final Font microFont = new Font("Dialog", 0, 9);
	private static final Font compactFont = new Font("Dialog", 0, 10);
	private static final Font compactBoldFont = new Font("Dialog", 1, 10);
	private static final Font labelFont = new Font("Dialog", 0, 11);
	private static final Font labelBoldFont = new Font("Dialog", 1, 11);
	/**
	 * Declared above groupBorder, so this null assignment runs before getColor creates the
	 * instance. Declared below it, the assignment would discard the instance just created.
	 */
	private static UiTheme instance = null;

	/**
	 * A 2-pixel matte border on every side.
	 */
	public static final Border highlightBorder = BorderFactory
			.createMatteBorder(2, 2, 2, 2, new Color(0xeeee00));
	public static final Border emptyBorder = BorderFactory.createEmptyBorder(
			2, 2, 2, 2);
	// creates the shared instance, which installs the look and feel theme
	public static final Border groupBorder = BorderFactory
			.createEtchedBorder(
					getColor("SecondaryFour"),
					getColor("SecondaryTwo"));

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static UiTheme getInstance() {
		if (instance == null)
			instance = new UiTheme();
		return instance;
	}

	private UiTheme() {
		// The theme is installed as current before its colors are copied into the table.
		initTheme();
		putColor("Black", theme.getBlack());
		putColor("White", theme.getWhite());
		putColor("PrimaryOne", theme.primary1);
		putColor("PrimaryTwo", theme.primary2);
		putColor("PrimaryThree", theme.primary3);
		putColor("Highlight", theme.highlight);
		putColor("SecondaryOne", theme.secondary1);
		putColor("SecondaryTwo", theme.secondary2);
		putColor("SecondaryThree", theme.secondary3);
		// The theme's control highlight, used with SecondaryTwo for groupBorder's etched edges.
		putColor("SecondaryFour", theme.getControlHighlight());
		putColor("GrayHighlight", new ColorUIResource(245, 245, 245));
		putColor("Unavailable", new ColorUIResource(192, 192, 192));
		putColor("LiveDataValues", new ColorUIResource(0, 8, 191));
		putColor("StateCleared", new ColorUIResource(0, 255, 0));
		putColor("StateWarning", new ColorUIResource(0, 255, 255));
		putColor("StateMinor", new ColorUIResource(255, 255, 0));
		putColor("StateMajor", new ColorUIResource(255, 165, 0));
		putColor("StateCritical", new ColorUIResource(255, 0, 0));
		putColor("StateIndetermined",
				new ColorUIResource(128, 128, 128));
		putColor("StateInformation", new ColorUIResource(255, 255, 255));
		putColor("Error", new ColorUIResource(204, 0, 0));
		putColor("Warning", new ColorUIResource(255, 102, 0));
		putColor("Send",
				new Color(0xffff99));
	}

	private void putColor(String key, Color color) {
		// With assertions enabled, a null key or null color raises AssertionError; otherwise the
		// pair is stored, replacing any earlier color under that key.
		if ($assertionsDisabled || key != null) {
			if ($assertionsDisabled || (color instanceof Color))
				colors.put(key, color);
			else
				throw new AssertionError();
		} else {
			throw new AssertionError();
		}
	}

	public static Color getColor(String label) {

		final Color color;
		// An unknown key throws AssertionError when assertions are enabled and returns null when
		// they are disabled.
		if (getInstance().colors.containsKey(label))
			color = (Color) getInstance().colors.get(label);
		else {
			if (!$assertionsDisabled)
				throw new AssertionError("Color key " + label
						+ " is not known");
			color = null;
		}
		return color;
	}

	public static Font getThemeFont() {
		return getInstance().theme.controlFont;
	}

	public static Font getBoldDefaultFont() {
		// Style 1 is Font.BOLD, and a new font is derived on each call.
		return getInstance().theme.controlFont.deriveFont(1);
	}

	public static Font getDefaultFont() {
		return getInstance().theme.controlFont;
	}

	public static Font getPlainFont() {
		return plainFont;
	}

	public static Font getTinyFont() {
		return tinyFont;
	}

	public static Font getBoldFont() {
		return boldFont;
	}

	public static Font getMicroFont() {
		return microFont;
	}

	public static Font getCompactFont() {
		return compactFont;
	}

	public static Font getLabelFont() {
		return labelFont;
	}

	public static Font getLabelBoldFont() {
		return labelBoldFont;
	}

	private void initTheme() {
		// New frames and dialogs will use the platform's native window decorations instead of ones
		// drawn by the look and feel.
		setDecorated(false);
		MetalLookAndFeel.setCurrentTheme(theme);
		configureTooltips();
	}

	private static void setDecorated(boolean enabled) {
		JFrame.setDefaultLookAndFeelDecorated(enabled);
		JDialog.setDefaultLookAndFeelDecorated(enabled);
	}

	private static void configureTooltips() {
		// A dismiss delay of Integer.MAX_VALUE keeps a tooltip up as long as the pointer stays;
		// the initial and reshow delays are 400 ms.
		ToolTipManager.sharedInstance().setDismissDelay(0x7fffffff);
		ToolTipManager.sharedInstance().setInitialDelay(400);
		ToolTipManager.sharedInstance().setReshowDelay(400);
	}

	public static void setPadding(JComponent component) {
		component.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
	}

	public static JLabel createLabelWithText(Object caller, String text) {
		JLabel label = createLabel(caller);
		label.setText(text);
		return label;
	}

	public static JLabel createLabel(Object caller) {
		final JLabel label = new JLabel(Icons.PREFERENCE
				.forOwner(caller));
		label.setToolTipText("This setting is a "
				+ Branding.getApplicationShortName()
				+ " preference, "
				+ "and is not sent or stored on the node");
		return label;
	}

	public static void setTitledBorder(JComponent component, String title) {
		// The titled border sits outside, with 6 pixels of padding at the top and 12 on the other
		// sides inside it.
		component.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(title), BorderFactory.createEmptyBorder(6,
				12, 12, 12)));
	}

	public static JComponent createUnavailablePanel(Object caller) {
		final InfoPanel panel = new InfoPanel();
		panel.setMessage("Some module information currently unavailable.");
		panel.setFont(getThemeFont());
		panel.setIcon(Icons.UNAVAILABLE
				.forOwner(caller));
		return panel;
	}

	public static void disableDecoration(JDialog dialog, int decorationStyle) {
		JRootPane rootPane = dialog.getRootPane();
		// Style 0 is JRootPane.NONE, so the root pane draws no window decoration.
		rootPane.setWindowDecorationStyle(0);
	}

	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError with the original as its cause, for use
	 * in the static initializer.
	 */
	private static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

}
