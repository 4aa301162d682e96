/*
 * Defines a fixed set of tributary status values, each with a display name, an icon and a
 * description. All ten are created once in the static initializer, and the private constructor
 * allows no other instances. getChildren lists seven of them in an order that differs from their
 * declaration. TRIBUTARY_OUT_FAILURE, PRBS_ACTIVE and UNKNOWN are left out of that list.
 */
package unnamed;

public final class TributaryStatus extends NamedIconItem
{
    public static final TributaryStatus TRIBUTARY_OUT_OK;
    public static final TributaryStatus TRIBUTARY_OUT_FAILURE;
    public static final TributaryStatus TRIBUTARY_OUT_AIS;
    public static final TributaryStatus TRIBUTARY_IN_OK;
    public static final TributaryStatus TRIBUTARY_IN_LOS;
    public static final TributaryStatus TRIBUTARY_IN_AIS;
    public static final TributaryStatus LINE_LOOPBACK;
    public static final TributaryStatus RADIO_LOOPBACK;
    public static final TributaryStatus PRBS_ACTIVE;
    public static final TributaryStatus UNKNOWN;

    private TributaryStatus(String name, String icon, String description)
    {
        super(name, icon, description);
    }

    public final NamedIconItem[] getChildren()
    {
        // A new array is built on each call, so a caller that changes it affects no other caller.
        return (new NamedIconItem[] {
            TRIBUTARY_OUT_OK, TRIBUTARY_IN_OK, LINE_LOOPBACK, RADIO_LOOPBACK, TRIBUTARY_IN_LOS, TRIBUTARY_OUT_AIS, TRIBUTARY_IN_AIS
        });
    }

    static 
    {
        // The two OK values take their icons from Icons paths; the others name their image files
        // directly.
        TRIBUTARY_OUT_OK = new TributaryStatus("Tributary Out OK", Icons.LINE_FACING_OK.path, "No tributary output problems");
        TRIBUTARY_OUT_FAILURE = new TributaryStatus("Tributary Out Failure", "line_facing_fail.png", "Tributary output has failed");
        TRIBUTARY_OUT_AIS = new TributaryStatus("Tributary Out AIS", "line_facing_ais.png", "Tributary output is sending AIS");
        TRIBUTARY_IN_OK = new TributaryStatus("Tributary In OK", Icons.RADIO_FACING_OK.path, "No tributary input problems");
        TRIBUTARY_IN_LOS = new TributaryStatus("Tributary In LOS", "radio_facing_los.png", "Tributary has no input signal");
        TRIBUTARY_IN_AIS = new TributaryStatus("Tributary In AIS", "radio_facing_ais.png", "Tributary input is receiving AIS");
        LINE_LOOPBACK = new TributaryStatus("Line Facing Loopback", "line_facing_loopback.gif", "Line-facing loopback is activated");
        RADIO_LOOPBACK = new TributaryStatus("Radio Facing Loopback", "radio_facing_loopback.gif", "Radio-facing loopback is activated");
        PRBS_ACTIVE = new TributaryStatus("PRBS Test Active", "prbs_active.gif", "PRBS test is active on this tributary");
        UNKNOWN = new TributaryStatus("Unknown", "unknown_status.gif", "Unknown status");
    }
}
