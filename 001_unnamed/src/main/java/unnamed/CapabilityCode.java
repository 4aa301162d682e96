package unnamed;

/**
 * The attributes of the terminal that models read and write, each with its protocol code. Two
 * codes are equal when their numbers are equal; the label attributes also carry their longest
 * length. The capability lists that a capability set reads are coded names.
 */
public final class CapabilityCode extends IdentifiedRecord
{
	public static final CapabilityCode ADDRESS = new CapabilityCode(20001, "Address");
	public static final CapabilityCode ADDRESS_LEARNING = new CapabilityCode(20002, "Address learning");
	public static final CapabilityCode AGGREGATED = new CapabilityCode(20003, "Aggregated");
	public static final CapabilityCode AIS_TRANSMIT = new CapabilityCode(20004, "AIS transmit");
	public static final CapabilityCode ALARM_INDEX = new CapabilityCode(20005, "Alarm index");
	public static final CapabilityCode ALARM_STATE = new CapabilityCode(20006, "Alarm state");
	public static final CapabilityCode AUX_ASYNC_TYPE = new CapabilityCode(20007, "Auxiliary async type");
	public static final CapabilityCode AUX_CLOCK_SOURCE = new CapabilityCode(20008, "Auxiliary clock source");
	public static final CapabilityCode AUX_COMMISSIONED = new CapabilityCode(20009, "Auxiliary commissioned");
	public static final CapabilityCode AUX_NAME = new CapabilityCode(20010, "Auxiliary name");
	public static final CapabilityCode AUX_OPERAND_ONE = new CapabilityCode(20011, "Auxiliary operand one");
	public static final CapabilityCode AUX_OPERAND_TWO = new CapabilityCode(20012, "Auxiliary operand two");
	public static final CapabilityCode AUX_PARITY = new CapabilityCode(20013, "Auxiliary parity");
	public static final CapabilityCode AUX_PORT_COUNT = new CapabilityCode(20014, "Auxiliary port count");
	public static final CapabilityCode AUX_PORT_TYPE = new CapabilityCode(20015, "Auxiliary port type");
	public static final CapabilityCode AUX_RATE = new CapabilityCode(20016, "Auxiliary rate");
	public static final CapabilityCode AUX_RX_CLOCK_PHASE = new CapabilityCode(20017, "Auxiliary Rx clock phase");
	public static final CapabilityCode AUX_TX_CLOCK_PHASE = new CapabilityCode(20018, "Auxiliary Tx clock phase");
	public static final CodedName BAUD_RATE = new CodedName(20019, "Baud rate");
	public static final CapabilityCode BER_VALUE = new CapabilityCode(20020, "BER value");
	public static final CapabilityCode CAPABILITY_ID = new CapabilityCode(20021, "Capability id");
	public static final CodedName CAPABILITY_LIST = new CodedName(20022, "Capability list");
	public static final CapabilityCode CAPABILITY_VALUE = new CapabilityCode(20023, "Capability value");
	public static final CapabilityCode CAPACITY = new CapabilityCode(20024, "Capacity");
	public static final CapabilityCode CARD_ID = new CapabilityCode(20025, "Card id");
	public static final CapabilityCode CARD_NAME = new CapabilityCode(20026, "Card name");
	public static final CapabilityCode CHANNEL_PRIORITY = new CapabilityCode(20027, "Channel priority");
	public static final CapabilityCode COUNT = new CapabilityCode(20028, "Count");
	public static final CapabilityCode DAC_BACKPLANE_PORTS = new CapabilityCode(20029, "DAC backplane ports");
	public static final CapabilityCode DAC_BACKPLANE_TYPE = new CapabilityCode(20030, "DAC backplane type");
	public static final CapabilityCode DAC_TC_PORTS = new CapabilityCode(20031, "DAC TC ports");
	public static final CodedName DATA_BITS = new CodedName(20032, "Data bits");
	public static final CapabilityCode DAY_G826_AVAILABLE_SECONDS = new CapabilityCode(20033, "Day G.826 available seconds");
	public static final CapabilityCode DAY_G826_BACKGROUND_BLOCK_ERRORS = new CapabilityCode(20034, "Day G.826 background block errors");
	public static final CapabilityCode DAY_G826_BACKGROUND_BLOCK_ERRORS_RATIO = new CapabilityCode(20035, "Day G.826 background block errors ratio");
	public static final CapabilityCode DAY_G826_ERRORED_BLOCKS = new CapabilityCode(20036, "Day G.826 errored blocks");
	public static final CapabilityCode DAY_G826_ERRORED_SECONDS = new CapabilityCode(20037, "Day G.826 errored seconds");
	public static final CapabilityCode DAY_G826_SEVERELY_ERRORED_SECONDS = new CapabilityCode(20038, "Day G.826 severely errored seconds");
	public static final CapabilityCode DAY_G826_TIME = new CapabilityCode(20039, "Day G.826 time");
	public static final CapabilityCode DAY_G826_UNAVAILABLE_SECONDS = new CapabilityCode(20040, "Day G.826 unavailable seconds");
	public static final CapabilityCode DAY_INACCURATE = new CapabilityCode(20041, "Day inaccurate");
	public static final CapabilityCode DAY_INVALID = new CapabilityCode(20042, "Day invalid");
	public static final CapabilityCode DAY_RX_BER_MAX = new CapabilityCode(20043, "Day Rx BER max");
	public static final CapabilityCode DAY_RX_BER_MEAN = new CapabilityCode(20044, "Day Rx BER mean");
	public static final CapabilityCode DAY_RX_BER_MIN = new CapabilityCode(20045, "Day Rx BER min");
	public static final CapabilityCode DAY_RX_FRAME_LOSS_SECONDS = new CapabilityCode(20046, "Day Rx frame loss seconds");
	public static final CapabilityCode DAY_RX_RSL_MAX = new CapabilityCode(20047, "Day Rx RSL max");
	public static final CapabilityCode DAY_RX_RSL_MEAN = new CapabilityCode(20048, "Day Rx RSL mean");
	public static final CapabilityCode DAY_RX_RSL_MIN = new CapabilityCode(20049, "Day Rx RSL min");
	public static final CapabilityCode ENABLED_STATE = new CapabilityCode(20050, "Enabled state");
	public static final CapabilityCode ETHERNET_DAY_INVALID_BIN = new CapabilityCode(20051, "Ethernet day invalid bin");
	public static final CapabilityCode ETHERNET_DAY_LAST_INDEX = new CapabilityCode(20052, "Ethernet day last index");
	public static final CapabilityCode ETHERNET_DAY_TIMESTAMP = new CapabilityCode(20053, "Ethernet day timestamp");
	public static final CapabilityCode ETHERNET_HISTORY_DAILY_PACKED = new CapabilityCode(20054, "Ethernet history daily packed");
	public static final CapabilityCode ETHERNET_HISTORY_QHOUR_PACKED = new CapabilityCode(20055, "Ethernet history quarter hour packed");
	public static final CapabilityCode ETHERNET_QHOUR_INVALID_BIN = new CapabilityCode(20056, "Ethernet quarter hour invalid bin");
	public static final CapabilityCode ETHERNET_QHOUR_LAST_INDEX = new CapabilityCode(20057, "Ethernet quarter hour last index");
	public static final CapabilityCode ETHERNET_QHOUR_TIMESTAMP = new CapabilityCode(20058, "Ethernet quarter hour timestamp");
	public static final CapabilityCode EVENT_DESCRIPTION = new CapabilityCode(20059, "Event description");
	public static final CapabilityCode EVENT_DETAIL = new CapabilityCode(20060, "Event detail");
	public static final CapabilityCode EVENT_FLAGS = new CapabilityCode(20061, "Event flags");
	public static final CapabilityCode EVENT_NAME = new CapabilityCode(20062, "Event name");
	public static final CapabilityCode EVENT_NOTIFY = new CapabilityCode(20063, "Event notify");
	public static final CapabilityCode EVENT_OID = new CapabilityCode(20064, "Event OID");
	public static final CapabilityCode EVENT_SEVERITY = new CapabilityCode(20065, "Event severity");
	public static final CapabilityCode EVENT_SOURCE = new CapabilityCode(20066, "Event source");
	public static final CapabilityCode EVENT_TIMEOUT = new CapabilityCode(20067, "Event timeout");
	public static final CapabilityCode EVENT_VARIABLES = new CapabilityCode(20068, "Event variables");
	public static final CapabilityCode FRAME_LOSS_SECONDS = new CapabilityCode(20069, "Frame loss seconds");
	public static final CapabilityCode G826_COUNTERS = new CapabilityCode(20070, "G.826 counters");
	public static final CapabilityCode HEART_BEAT = new CapabilityCode(20071, "Heart beat");
	public static final CapabilityCode INTEGER_VALUE = new CapabilityCode(20072, "Integer value");
	public static final CapabilityCode IP_ADDRESS = new CapabilityCode(20073, "IP address");
	public static final CapabilityCode LAG_AVAILABLE = new CapabilityCode(20074, "LAG available");
	public static final CapabilityCode LINE_RECEIVE = new CapabilityCode(20075, "Line receive");
	public static final CapabilityCode LINE_TRANSMIT = new CapabilityCode(20076, "Line transmit");
	public static final CapabilityCode LINK_STATUS_PROPAGATION = new CapabilityCode(20077, "Link status propagation");
	public static final CapabilityCode LINK_STATUS_PROPAGATION_AVAILABLE = new CapabilityCode(20078, "Link status propagation available");
	public static final CapabilityCode MAX_PACKET_SIZE_LIMIT = new CapabilityCode(20079, "Max packet size limit");
	public static final CapabilityCode MODULATION = new CapabilityCode(20080, "Modulation");
	public static final CapabilityCode MODULE_TYPE = new CapabilityCode(20081, "Module type");
	public static final CapabilityCode MONITOR_SCALE = new CapabilityCode(20082, "Monitor scale");
	public static final CapabilityCode MONITOR_VALUE = new CapabilityCode(20083, "Monitor value");
	public static final CapabilityCode OCTET_STRING = new CapabilityCode(20084, "Octet string");
	public static final CapabilityCode OPERATION_MODE = new CapabilityCode(20085, "Operation mode");
	public static final CodedName PARITY = new CodedName(20086, "Parity");
	public static final CapabilityCode PORT_MAX_PACKET_SIZE = new CapabilityCode(20087, "Port max packet size");
	public static final CapabilityCode PORT_PRIORITY_CAPABILITY = new CapabilityCode(20088, "Port priority capability");
	public static final CapabilityCode PORT_PRIORITY_MODE = new CapabilityCode(20089, "Port priority mode");
	public static final CapabilityCode PRIMARY_LABEL = new CapabilityCode(20090, "Primary label", 32);
	public static final CapabilityCode PROFILE = new CapabilityCode(20091, "Profile");
	public static final CapabilityCode RADIO_RECEIVE = new CapabilityCode(20092, "Radio receive");
	public static final CapabilityCode RADIO_TRANSMIT = new CapabilityCode(20093, "Radio transmit");
	public static final CapabilityCode RAPID_TC_FAILURE_DETECTION = new CapabilityCode(20094, "Rapid TC failure detection");
	public static final CapabilityCode RMON_ES_DATA = new CapabilityCode(20095, "RMON ES data");
	public static final CapabilityCode RMON_GE_DATA = new CapabilityCode(20096, "RMON GE data");
	public static final CapabilityCode ROW_KEY = new CapabilityCode(20097, "Row key");
	public static final CapabilityCode SECONDARY_LABEL = new CapabilityCode(20098, "Secondary label", 32);
	public static final CapabilityCode SITE_NAME = new CapabilityCode(20099, "Site name");
	public static final CodedName STOP_BITS = new CodedName(20100, "Stop bits");
	public static final CapabilityCode SUSPEND = new CapabilityCode(20101, "Suspend");
	public static final CapabilityCode TERMINAL_NAME = new CapabilityCode(20102, "Terminal name");
	public static final CapabilityCode TRIBUTARY_CAPACITY = new CapabilityCode(20103, "Tributary capacity");
	public static final CapabilityCode TRIBUTARY_COUNT = new CapabilityCode(20104, "Tributary count");
	public static final CapabilityCode TRIBUTARY_INDEX = new CapabilityCode(20105, "Tributary index");
	public static final CapabilityCode TRIBUTARY_MAP_INDEX = new CapabilityCode(20106, "Tributary map index");
	public static final CapabilityCode TRIBUTARY_MAX_CAPACITY = new CapabilityCode(20107, "Tributary max capacity");
	public static final CapabilityCode TRIBUTARY_MIN_CAPACITY = new CapabilityCode(20108, "Tributary min capacity");
	public static final CapabilityCode TRIBUTARY_PATH_MODE = new CapabilityCode(20109, "Tributary path mode");
	public static final CapabilityCode TRIBUTARY_PATH_STYLE = new CapabilityCode(20110, "Tributary path style");
	public static final CapabilityCode TRIBUTARY_PATH_TYPE = new CapabilityCode(20111, "Tributary path type");
	public static final CapabilityCode TRIBUTARY_PAYLOAD = new CapabilityCode(20112, "Tributary payload");
	public static final CapabilityCode TRIB_PM_CRC_ERRORS = new CapabilityCode(20113, "Tributary PM CRC errors");
	public static final CapabilityCode TRIB_PM_FRAME_ALIGNMENT_ERRORS = new CapabilityCode(20114, "Tributary PM frame alignment errors");
	public static final CapabilityCode TRIB_PM_START_TIME = new CapabilityCode(20115, "Tributary PM start time");
	public static final CapabilityCode TX_LIMIT = new CapabilityCode(20116, "Tx limit");
	public static final CapabilityCode VLAN_MEMBERSHIP = new CapabilityCode(20117, "VLAN membership");
	public static final CapabilityCode VLAN_TABLE = new CapabilityCode(20118, "VLAN table");
	public static final CapabilityCode WEIGHT = new CapabilityCode(20119, "Weight");
	public static final CapabilityCode clientAddress = new CapabilityCode(20120, "Client address");
	public static final CapabilityCode ethernetPortState = new CapabilityCode(20121, "Ethernet port state");
	public static final CapabilityCode modemProfile = new CapabilityCode(20122, "Modem profile");
	public static final CapabilityCode portConfig = new CapabilityCode(20123, "Port config");
	public static final CapabilityCode remoteContextId = new CapabilityCode(20124, "Remote context id");
	public static final CapabilityCode remoteIpAddress = new CapabilityCode(20125, "Remote IP address");
	public static final CapabilityCode ringUnwrapDurationPrimary = new CapabilityCode(20126, "Ring unwrap duration primary");
	public static final CapabilityCode ringUnwrapDurationSecondary = new CapabilityCode(20127, "Ring unwrap duration secondary");
	public static final CapabilityCode routeDest = new CapabilityCode(20128, "Route dest");
	public static final CapabilityCode routeIfIndex = new CapabilityCode(20129, "Route if index");
	public static final CapabilityCode routeMask = new CapabilityCode(20130, "Route mask");
	public static final CapabilityCode routeNextHop = new CapabilityCode(20131, "Route next hop");
	public static final CapabilityCode routeStatus = new CapabilityCode(20132, "Route status");
	public static final CapabilityCode rwprCost = new CapabilityCode(20133, "RWPR cost");
	public static final CapabilityCode rwprEnable = new CapabilityCode(20134, "RWPR enable");
	public static final CapabilityCode rwprPriority = new CapabilityCode(20135, "RWPR priority");
	public static final CapabilityCode tributaryMonitorDirection = new CapabilityCode(20136, "Tributary monitor direction");
	public static final CapabilityCode tributaryMonitorEnabled = new CapabilityCode(20137, "Tributary monitor enabled");

	/** The longest value the terminal accepts, in characters; 0 where there is no limit. */
	public final int maxLength;

	private CapabilityCode(int code, String label)
	{
		this(code, label, 0);
	}

	private CapabilityCode(int code, String label, int maxLength)
	{
		super(code, label, -1);
		this.maxLength = maxLength;
	}
}
