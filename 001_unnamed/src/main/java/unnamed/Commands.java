/*
 * Defines a closed set of 54 protocol descriptors as constants. The constructor is private, so no
 * other instances exist, and each constant hands its code, label, value tag and width to
 * IdentifiedRecord together with the same three fixed arguments. Codes run without gaps from 21001
 * to 21054, so a new constant takes the next free code.
 */
package unnamed;

/**
 * The commands and attributes of the terminal that are not capabilities: port and ring settings,
 * quarter-hour history buckets, plug-in and sensor queries, DHCP server settings. Each carries its
 * protocol code, the value's kind (the ASN.1 tag of an integer, octet string, IP address, 64-bit
 * counter or real) and its width in bytes, the longest one for strings. Two commands are equal
 * when their codes are equal.
 */
public final class Commands extends IdentifiedRecord
{
	/**
	 * The tag bytes are standard ASN.1 and SNMP identifiers: 0x02 universal INTEGER, 0x04
	 * universal OCTET STRING, 0x09 universal REAL, 0x40 the application IpAddress type and 0x46
	 * the application Counter64 type.
	 */
	private static final byte INTEGER = 0x02;
	private static final byte OCTET_STRING = 0x04;
	private static final byte REAL = 0x09;
	private static final byte IP_ADDRESS = 0x40;
	private static final byte COUNTER64 = 0x46;
	/**
	 * Every INTEGER command is given width 4 and every REAL or COUNTER64 command width 8, so only
	 * the octet strings carry a width of their own.
	 */
	public static final Commands AUTO_NEGOTIATED = new Commands(21001, "Auto negotiated", INTEGER, 4);
	public static final Commands CARD_TYPE = new Commands(21002, "Card type", INTEGER, 4);
	public static final Commands CHANNEL_RSTP_COST = new Commands(21003, "Channel RSTP cost", INTEGER, 4);
	public static final Commands CHANNEL_RSTP_ENABLE = new Commands(21004, "Channel RSTP enable", INTEGER, 4);
	public static final Commands CHANNEL_RSTP_PRIORITY = new Commands(21005, "Channel RSTP priority", INTEGER, 4);
	/**
	 * The label calls this a ring circuit count, though the constant's name leaves out the ring.
	 */
	public static final Commands CIRCUIT_COUNT = new Commands(21006, "Ring circuit count", INTEGER, 4);
	public static final Commands DUPLEX = new Commands(21007, "Duplex", INTEGER, 4);
	public static final Commands ENABLE_FLAGS = new Commands(21008, "Enable flags", INTEGER, 4);
	public static final Commands LINK_UP = new Commands(21009, "Link up", INTEGER, 4);
	public static final Commands MDIX = new Commands(21010, "MDIX", INTEGER, 4);
	/**
	 * For an octet string the width is the longest value, here a module name of at most 32 bytes,
	 * not a fixed size.
	 */
	public static final Commands MODULE_NAME = new Commands(21011, "Module name", OCTET_STRING, 32);
	public static final Commands MODULE_TYPE = new Commands(21012, "Module type", INTEGER, 4);
	public static final Commands ODU_STATUS = new Commands(21013, "ODU status", INTEGER, 4);
	public static final Commands OUTPUT_TYPE = new Commands(21014, "Output type", INTEGER, 4);
	public static final Commands PHYSICAL_TYPE = new Commands(21015, "Physical type", INTEGER, 4);
	public static final Commands PLUGIN_STATUS = new Commands(21016, "Plug-in status", INTEGER, 4);
	public static final Commands PLUG_IN_QUERY = new Commands(21017, "Plug-in query", INTEGER, 4);
	public static final Commands PLUG_IN_TYPE = new Commands(21018, "Plug-in type", INTEGER, 4);
	/**
	 * The QHOUR commands mix kinds: second and block counts are INTEGER, the error ratio, BER and
	 * RSL statistics are REAL with width 8, and the bucket time is an 11-byte string.
	 */
	public static final Commands QHOUR_G826_AVAILABLE_SECONDS = new Commands(21019, "QHour G.826 available seconds", INTEGER, 4);
	public static final Commands QHOUR_G826_BACKGROUND_BLOCK_ERRORS = new Commands(21020, "QHour G.826 background block errors", INTEGER, 4);
	public static final Commands QHOUR_G826_BACKGROUND_BLOCK_ERRORS_RATIO = new Commands(21021, "QHour G.826 background block errors ratio", REAL, 8);
	public static final Commands QHOUR_G826_ERRORED_BLOCKS = new Commands(21022, "QHour G.826 errored blocks", INTEGER, 4);
	public static final Commands QHOUR_G826_ERRORED_SECONDS = new Commands(21023, "QHour G.826 errored seconds", INTEGER, 4);
	public static final Commands QHOUR_G826_SEVERELY_ERRORED_SECONDS = new Commands(21024, "QHour G.826 severely errored seconds", INTEGER, 4);
	/**
	 * It has the same 11-byte limit as UNWRAP_TIME_OF_DAY.
	 */
	public static final Commands QHOUR_G826_TIME = new Commands(21025, "QHour G.826 time", OCTET_STRING, 11);
	public static final Commands QHOUR_G826_UNAVAILABLE_SECONDS = new Commands(21026, "QHour G.826 unavailable seconds", INTEGER, 4);
	public static final Commands QHOUR_INACCURATE = new Commands(21027, "QHour inaccurate", INTEGER, 4);
	public static final Commands QHOUR_INVALID = new Commands(21028, "QHour invalid", INTEGER, 4);
	public static final Commands QHOUR_RX_BER_MAX = new Commands(21029, "QHour Rx BER max", REAL, 8);
	public static final Commands QHOUR_RX_BER_MEAN = new Commands(21030, "QHour Rx BER mean", REAL, 8);
	public static final Commands QHOUR_RX_BER_MIN = new Commands(21031, "QHour Rx BER min", REAL, 8);
	public static final Commands QHOUR_RX_FRAME_LOSS_SECONDS = new Commands(21032, "QHour Rx frame loss seconds", INTEGER, 4);
	public static final Commands QHOUR_RX_RSL_MAX = new Commands(21033, "QHour Rx RSL max", REAL, 8);
	public static final Commands QHOUR_RX_RSL_MEAN = new Commands(21034, "QHour Rx RSL mean", REAL, 8);
	public static final Commands QHOUR_RX_RSL_MIN = new Commands(21035, "QHour Rx RSL min", REAL, 8);
	public static final Commands REPORT = new Commands(21036, "Sensor report", INTEGER, 4);
	public static final Commands RWPR_ENABLE = new Commands(21037, "RWPR enable", INTEGER, 4);
	/**
	 * Frame, error and collision counts use COUNTER64 with 8 bytes, so they can exceed the 32-bit
	 * range of the INTEGER commands.
	 */
	public static final Commands RX_ERRORS = new Commands(21038, "Rx errors", COUNTER64, 8);
	public static final Commands RX_FRAME_COUNT = new Commands(21039, "Rx frame count", COUNTER64, 8);
	public static final Commands SPEED = new Commands(21040, "Speed", INTEGER, 4);
	public static final Commands STATE = new Commands(21041, "State", INTEGER, 4);
	public static final Commands SUBSCRIBE = new Commands(21042, "Sensor subscribe", INTEGER, 4);
	public static final Commands TX_COLLISIONS = new Commands(21043, "Tx collisions", COUNTER64, 8);
	public static final Commands TX_FRAME_COUNT = new Commands(21044, "Tx frame count", COUNTER64, 8);
	/**
	 * The ring commands use integers for counts and modes and an 11-byte string for the time of
	 * day.
	 */
	public static final Commands UNWRAP_DURATION = new Commands(21045, "Ring unwrap duration", INTEGER, 4);
	public static final Commands UNWRAP_MODE = new Commands(21046, "Ring unwrap mode", INTEGER, 4);
	public static final Commands UNWRAP_TIME_OF_DAY = new Commands(21047, "Ring unwrap time of day", OCTET_STRING, 11);
	public static final Commands WRAP_MODE = new Commands(21048, "Ring wrap mode", INTEGER, 4);
	/**
	 * The lower-case constants follow the upper-case ones and continue the code sequence from
	 * 21049.
	 */
	public static final Commands dailyG826LastChangeIndex = new Commands(21049, "Daily G.826 last change index", INTEGER, 4);
	public static final Commands dhcpEnable = new Commands(21050, "DHCP enable", INTEGER, 4);
	/**
	 * The DHCP address range and mask are IP_ADDRESS values of 4 bytes each, the size of an IPv4
	 * address.
	 */
	public static final Commands dhcpFirstAddress = new Commands(21051, "DHCP first address", IP_ADDRESS, 4);
	public static final Commands dhcpLastAddress = new Commands(21052, "DHCP last address", IP_ADDRESS, 4);
	public static final Commands dhcpSubnetMask = new Commands(21053, "DHCP subnet mask", IP_ADDRESS, 4);
	public static final Commands qHourG826LastChangeIndex = new Commands(21054, "QHour G.826 last change index", INTEGER, 4);

	/**
	 * Every constant passes -1, true and Options.DEFAULT to IdentifiedRecord; a command that
	 * needed other values there would need another constructor.
	 */
	private Commands(int code, String label, byte kind, int width)
	{
		super(code, label, kind, width, -1, true, Options.DEFAULT);
	}
}
