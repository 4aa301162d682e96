/*
 * Declares the shared icon set as static IconFactory constants, each of which loads its image
 * while the Icons class initializes, so the first use of Icons loads every image. load resolves a
 * name once and caches it, scale derives resized copies, and Group keeps an ordered run of
 * factories such as an animation. All loading goes through one map guarded by one lock, so every
 * holder of a name sees the same ImageIcon.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;

/**
 * The application's icon set. Images are loaded once per name from the owner's class resources;
 * a name with no resource gets a blank transparent placeholder whose size is the number at the
 * end of the name (16 when there is none). The description of every icon is its name.
 */
public final class Icons {

	/**
	 * Maps each image name to its one ImageIcon and is the lock for load. It must stay declared
	 * above the constants, because static fields initialize in text order and each constant's
	 * constructor calls load, which would otherwise find the map still null. Entries are never
	 * removed, so a name keeps the first image found for it.
	 */
	private static final Map cache = new HashMap();

	/**
	 * An ordered set of icons, such as the still image and the frames of an animation.
	 */
	public static final class Group {

		private final IconFactory[] members;

		/**
		 * The array is stored as given, so its order is the group's order; the factories group
		 * lists the still image first, then frames 1 to 8.
		 */
		public Group(IconFactory[] members) {
			this.members = members;
		}

		/**
		 * Hands out a copy, so callers cannot reorder the group through it; the IconFactory
		 * objects inside are shared, not copied.
		 */
		public IconFactory[] all() {
			return (IconFactory[]) members.clone();
		}
	}

	/**
	 * Each constant's image is loaded during initialization of Icons, in this order, by its
	 * IconFactory constructor; a missing resource yields the placeholder rather than an error.
	 */
	public static final IconFactory ABOUT = new IconFactory("about16.gif");
	public static final IconFactory ACTIVE = new IconFactory("active16.gif");
	public static final IconFactory ACTIVE_BRANCH = new IconFactory("active_branch16.gif");
	public static final IconFactory ACTIVE_BRANCH_CHANGED = new IconFactory("active_branch_changed16.gif");
	public static final IconFactory ACTIVE_CHANGED = new IconFactory("active_changed16.gif");
	public static final IconFactory ACTIVE_CHANGED_CRITICAL = new IconFactory("active_changed_critical16.gif");
	public static final IconFactory ACTIVE_CHANGED_MAJOR = new IconFactory("active_changed_major16.gif");
	public static final IconFactory ACTIVE_CHANGED_MINOR = new IconFactory("active_changed_minor16.gif");
	public static final IconFactory ACTIVE_CHANGED_WARNING = new IconFactory("active_changed_warning16.gif");
	public static final IconFactory ACTIVE_CRITICAL = new IconFactory("active_critical16.gif");
	public static final IconFactory ACTIVE_MAJOR = new IconFactory("active_major16.gif");
	public static final IconFactory ACTIVE_MINOR = new IconFactory("active_minor16.gif");
	public static final IconFactory ACTIVE_WARNING = new IconFactory("active_warning16.gif");
	public static final IconFactory AUXILIARY = new IconFactory("auxiliary16.gif");
	public static final IconFactory BACK = new IconFactory("back16.gif");
	public static final IconFactory BUS = new IconFactory("bus16.gif");
	public static final IconFactory BUS_FACING = new IconFactory("bus_facing16.gif");
	public static final IconFactory CHECKING_PLUG_IN = new IconFactory("checking_plug_in16.gif");
	public static final IconFactory CONFIGURATION_PROBLEM = new IconFactory("configuration_problem16.gif");
	public static final IconFactory COPY = new IconFactory("copy16.gif");
	public static final IconFactory CUT = new IconFactory("cut16.gif");
	public static final IconFactory DATA = new IconFactory("data16.gif");
	public static final IconFactory DEFAULT = new IconFactory("default16.gif");
	public static final IconFactory DIAGNOSTICS_ACTIVE = new IconFactory("diagnostics_active16.gif");
	public static final IconFactory DROP_UNTAGGED = new IconFactory("drop_untagged16.gif");
	public static final IconFactory DUAL_DIVERSITY = new IconFactory("dual_diversity16.gif");
	public static final IconFactory DUAL_PROTECTED_LINK = new IconFactory("dual_protected_link16.gif");
	public static final IconFactory EMBEDDED = new IconFactory("embedded16.gif");
	public static final IconFactory EMPTY_SLOT = new IconFactory("empty_slot16.gif");
	public static final IconFactory END_SEGMENT = new IconFactory("end_segment16.gif");
	public static final IconFactory ERROR = new IconFactory("error16.gif");
	public static final IconFactory FAILURE = new IconFactory("failure16.gif");
	public static final IconFactory FALLBACK = new IconFactory("fallback16.gif");
	public static final IconFactory FAN = new IconFactory("fan16.gif");
	public static final IconFactory FILL_SELECTION = new IconFactory("fill_selection16.gif");
	public static final IconFactory FILTER = new IconFactory("filter16.gif");
	public static final IconFactory FORWARD = new IconFactory("forward16.gif");
	public static final IconFactory HELP = new IconFactory("help16.gif");
	public static final IconFactory HOT_STANDBY = new IconFactory("hot_standby16.gif");
	public static final IconFactory INACTIVE = new IconFactory("inactive16.gif");
	public static final IconFactory INACTIVE_CHANGED = new IconFactory("inactive_changed16.gif");
	public static final IconFactory INDOOR_UNIT = new IconFactory("indoor_unit16.gif");
	public static final IconFactory INFO = new IconFactory("info16.gif");
	public static final IconFactory LICENSED = new IconFactory("licensed16.gif");
	public static final IconFactory LINE_FACING = new IconFactory("line_facing16.gif");
	public static final IconFactory LINE_FACING_OK = new IconFactory("line_facing_ok16.gif");
	public static final IconFactory LINK = new IconFactory("link16.gif");
	public static final IconFactory LOADING = new IconFactory("loading16.gif");
	public static final IconFactory LOOPBACK = new IconFactory("loopback16.gif");
	public static final IconFactory MIXED_BRIDGE = new IconFactory("mixed_bridge16.gif");
	public static final IconFactory MODULE_FAILURE = new IconFactory("module_failure16.gif");
	public static final IconFactory NEW_LICENSE = new IconFactory("new_license16.gif");
	public static final IconFactory NODE_CONTROLLER = new IconFactory("node_controller16.gif");
	public static final IconFactory NODE_PROTECTION = new IconFactory("node_protection16.gif");
	public static final IconFactory NONE = new IconFactory("none16.gif");
	public static final IconFactory NON_PROTECTED = new IconFactory("non_protected16.gif");
	public static final IconFactory NOTE = new IconFactory("note16.gif");
	public static final IconFactory NOTICE_ICONS = new IconFactory("notice16.gif");
	public static final IconFactory NOT_LICENSED = new IconFactory("not_licensed16.gif");
	public static final IconFactory OK = new IconFactory("ok16.gif");
	public static final IconFactory OUTDOOR_UNIT = new IconFactory("outdoor_unit16.gif");
	public static final IconFactory PASTE = new IconFactory("paste16.gif");
	public static final IconFactory PENDING = new IconFactory("pending16.gif");
	public static final IconFactory PLUG_IN_INCORRECT = new IconFactory("plug_in_incorrect16.gif");
	public static final IconFactory POINT = new IconFactory("point16.gif");
	public static final IconFactory PREFERENCE = new IconFactory("preference16.gif");
	public static final IconFactory PREFERENCES = new IconFactory("preferences16.gif");
	public static final IconFactory PRIMARY_RX_FROM_EITHER = new IconFactory("primary_rx_from_either16.gif");
	public static final IconFactory PRIMARY_RX_FROM_PRIMARY = new IconFactory("primary_rx_from_primary16.gif");
	public static final IconFactory PRIMARY_RX_FROM_SECONDARY = new IconFactory("primary_rx_from_secondary16.gif");
	public static final IconFactory PROGRESS = new IconFactory("progress16.gif");
	public static final IconFactory PROTECTED_DATA = new IconFactory("protected_data16.gif");
	public static final IconFactory PROTECTED_LINK = new IconFactory("protected_link16.gif");
	public static final IconFactory PROTECTION_CABLE_UNPLUGGED = new IconFactory("protection_cable_unplugged16.gif");
	public static final IconFactory RADIO_ACCESS = new IconFactory("radio_access16.gif");
	public static final IconFactory RADIO_FACING_OK = new IconFactory("radio_facing_ok16.gif");
	public static final IconFactory RADIO_PATH_DOWN = new IconFactory("radio_path_down16.gif");
	public static final IconFactory REFRESH = new IconFactory("refresh16.gif");
	public static final IconFactory REPLACEMENT_REQUIRED = new IconFactory("replacement_required16.gif");
	public static final IconFactory RESET = new IconFactory("reset16.gif");
	public static final IconFactory RING = new IconFactory("ring16.gif");
	public static final IconFactory RING_MARKER = new IconFactory("ring_marker16.gif");
	public static final IconFactory RING_OVERLAY = new IconFactory("ring_overlay16.gif");
	public static final IconFactory RING_VIEW = new IconFactory("ring_view16.gif");
	public static final IconFactory RING_WRAPPED = new IconFactory("ring_wrapped16.gif");
	public static final IconFactory SECONDARY_RX_FROM_EITHER = new IconFactory("secondary_rx_from_either16.gif");
	public static final IconFactory SECONDARY_RX_FROM_PRIMARY = new IconFactory("secondary_rx_from_primary16.gif");
	public static final IconFactory SECONDARY_RX_FROM_SECONDARY = new IconFactory("secondary_rx_from_secondary16.gif");
	public static final IconFactory SEGMENT = new IconFactory("segment16.gif");
	public static final IconFactory SEGMENT_SELECTED = new IconFactory("segment_selected16.gif");
	public static final IconFactory SEND = new IconFactory("send16.gif");
	public static final IconFactory SEND_NEW = new IconFactory("send_new16.gif");
	public static final IconFactory SPARE_LICENSE = new IconFactory("spare_license16.gif");
	public static final IconFactory STATUS = new IconFactory("status16.gif");
	public static final IconFactory STOP = new IconFactory("stop16.gif");
	public static final IconFactory SYSTEM_FAILURE = new IconFactory("system_failure16.gif");
	public static final IconFactory SYSTEM_SUMMARY = new IconFactory("system_summary16.gif");
	public static final IconFactory SYSTEM_WARNING = new IconFactory("system_warning16.gif");
	public static final IconFactory TAG_ALL = new IconFactory("tag_all16.gif");
	public static final IconFactory TAG_UNTAGGED = new IconFactory("tag_untagged16.gif");
	/**
	 * TRANSPARENT and TRANSPARENT_ICON both name transparent16.gif and so resolve to one shared
	 * ImageIcon.
	 */
	public static final IconFactory TRANSPARENT = new IconFactory("transparent16.gif");
	public static final IconFactory TRANSPARENT_BRIDGE = new IconFactory("transparent_bridge16.gif");
	public static final IconFactory TRANSPARENT_ICON = new IconFactory("transparent16.gif");
	public static final IconFactory TRIBUTARY = new IconFactory("tributary16.gif");
	public static final IconFactory UNAVAILABLE = new IconFactory("unavailable16.gif");
	public static final IconFactory UNTAG_LAYER_ICON = new IconFactory("untag_layer16.gif");
	public static final IconFactory UNTAG_VLAN_ICON = new IconFactory("untag_vlan16.gif");
	public static final IconFactory VLAN_BRIDGE = new IconFactory("vlan_bridge16.gif");
	public static final IconFactory WARNING = new IconFactory("warning16.gif");
	/**
	 * WARNING, WARNING_ICON and, further down, warning and warningIcon all name warning16.gif, so
	 * load hands each of them the same cached ImageIcon instance.
	 */
	public static final IconFactory WARNING_ICON = new IconFactory("warning16.gif");
	public static final IconFactory autoNegotiationResolved = new IconFactory("auto_negotiation_resolved16.gif");
	public static final IconFactory autoNegotiationUnresolved = new IconFactory("auto_negotiation_unresolved16.gif");
	/**
	 * With no resource this placeholder would be 116 pixels square, since placeholder reads all
	 * three digits before the dot, not just 16; channel2Icon likewise gives 216 and port1Icon to
	 * port4Icon give 116 to 416.
	 */
	public static final IconFactory channel1Icon = new IconFactory("channel116.gif");
	public static final IconFactory channel2Icon = new IconFactory("channel216.gif");
	public static final IconFactory defaultItem = new IconFactory("default_item16.gif");
	/**
	 * errorIcon repeats ERROR's file; likewise info, infoIcon and INFO, invalid and invalidIcon,
	 * notice and NOTICE_ICONS, ok and OK, valid and validIcon each share one cached icon.
	 */
	public static final IconFactory errorIcon = new IconFactory("error16.gif");
	public static final IconFactory info = new IconFactory("info16.gif");
	public static final IconFactory infoIcon = new IconFactory("info16.gif");
	public static final IconFactory invalid = new IconFactory("invalid16.gif");
	public static final IconFactory invalidIcon = new IconFactory("invalid16.gif");
	public static final IconFactory invalidItem = new IconFactory("invalid_item16.gif");
	public static final IconFactory linkDown = new IconFactory("link_down16.gif");
	public static final IconFactory linkUp = new IconFactory("link_up16.gif");
	public static final IconFactory moduleSelect = new IconFactory("module_select16.gif");
	public static final IconFactory notice = new IconFactory("notice16.gif");
	public static final IconFactory ok = new IconFactory("ok16.gif");
	public static final IconFactory port1Icon = new IconFactory("port116.gif");
	public static final IconFactory port2Icon = new IconFactory("port216.gif");
	public static final IconFactory port3Icon = new IconFactory("port316.gif");
	public static final IconFactory port4Icon = new IconFactory("port416.gif");
	public static final IconFactory problem = new IconFactory("problem16.gif");
	public static final IconFactory rollback = new IconFactory("rollback16.gif");
	public static final IconFactory sntpFailedIcon = new IconFactory("sntp_failed16.gif");
	public static final IconFactory sntpInactiveIcon = new IconFactory("sntp_inactive16.gif");
	public static final IconFactory sntpUpdatedIcon = new IconFactory("sntp_updated16.gif");
	public static final IconFactory sntpUpdatingIcon = new IconFactory("sntp_updating16.gif");
	public static final IconFactory txOffRxOff = new IconFactory("tx_off_rx_off16.gif");
	public static final IconFactory txOffRxOn = new IconFactory("tx_off_rx_on16.gif");
	public static final IconFactory txOnRxOff = new IconFactory("tx_on_rx_off16.gif");
	public static final IconFactory txOnRxOn = new IconFactory("tx_on_rx_on16.gif");
	public static final IconFactory txRxUnknown = new IconFactory("tx_rx_unknown16.gif");
	public static final IconFactory valid = new IconFactory("valid16.gif");
	public static final IconFactory validIcon = new IconFactory("valid16.gif");
	public static final IconFactory warning = new IconFactory("warning16.gif");
	public static final IconFactory warningIcon = new IconFactory("warning16.gif");

	/** The still image of the activity switch, then its eight animation frames. */
	public static final Group factories = new Group(new IconFactory[] {
		new IconFactory("switch16.gif"),
		new IconFactory("switch_frame1_16.gif"),
		new IconFactory("switch_frame2_16.gif"),
		new IconFactory("switch_frame3_16.gif"),
		new IconFactory("switch_frame4_16.gif"),
		new IconFactory("switch_frame5_16.gif"),
		new IconFactory("switch_frame6_16.gif"),
		new IconFactory("switch_frame7_16.gif"),
		new IconFactory("switch_frame8_16.gif")
	});

	private Icons() {
	}

	/**
	 * Returns the cached icon for the name, or resolves it once: the resource is looked up from
	 * the owner's class, and a missing resource becomes a placeholder, so this never returns null.
	 * Lookup and insertion happen under one lock, so two threads asking for the same new name get
	 * the same object.
	 */
	public static ImageIcon load(Object owner, String name) {
		synchronized (cache) {
			ImageIcon icon = (ImageIcon) cache.get(name);
			if (icon == null) {
				// A Class owner is used as is, any other object stands for its runtime class, and
				// null falls back to Icons itself; IconFactory passes itself, so the constants
				// resolve against IconFactory's class.
				Class c = owner == null ? Icons.class : (owner instanceof Class ? (Class) owner : owner.getClass());
				// A name without a leading slash resolves relative to that class's package, as
				// Class.getResource does.
				URL url = c.getResource(name);
				// Both branches set the ImageIcon description to the name, which scale and the
				// greyed variant carry over.
				icon = url != null ? new ImageIcon(url, name) : placeholder(name);
				// Placeholders are cached too, so a missing resource is searched for only once per
				// name and every later caller gets the same transparent image.
				cache.put(name, icon);
			}
			return icon;
		}
	}

	/**
	 * Same lookup and caching as load.
	 */
	public static ImageIcon getIcon(Object owner, String name) {
		return load(owner, name);
	}

	/**
	 * Builds a new, uncached icon on each call and keeps the source icon's description. Sizes
	 * round to nearest and are at least 1: a 16 by 16 icon at scale 1.5 becomes 24 by 24, while at
	 * 0.02 the product 0.32 rounds to 0 and is raised to 1.
	 */
	public static ImageIcon scale(float scale, ImageIcon icon) {
		// A zero or negative scale likewise ends at 1 by 1.
		int w = Math.max(1, Math.round(icon.getIconWidth() * scale));
		int h = Math.max(1, Math.round(icon.getIconHeight() * scale));
		return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH), icon.getDescription());
	}

	/**
	 * Makes the image for a missing resource: a transparent square, since a new TYPE_INT_ARGB
	 * image starts with every pixel at zero alpha.
	 */
	private static ImageIcon placeholder(String name) {
		// The size digits must end right before the last dot, or at the end of the name when there
		// is no dot.
		int end = name.lastIndexOf('.');
		if (end < 0)
			end = name.length();
		int start = end;
		// Walks left over the digits, so for about16.gif the run is 16, and for
		// switch_frame1_16.gif the underscore stops it at 16 rather than 116.
		while (start > 0 && Character.isDigit(name.charAt(start - 1)))
			start--;
		int size = 16;
		// Only runs of one to three digits count, which also keeps parseInt far from overflow; no
		// digits, or four or more, leave 16, and a run of 0 is raised to 1 by Math.max.
		if (start < end && end - start <= 3)
			size = Math.max(1, Integer.parseInt(name.substring(start, end)));
		// The name becomes the description, matching icons loaded from a resource.
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), name);
	}
}
