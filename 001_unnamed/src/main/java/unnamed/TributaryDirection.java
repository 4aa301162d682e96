/*
 * Defines tributary directions as lookup enum entries, each pairing a display name with a numeric
 * code; the static block also creates an unnamed code-0 entry, then builds the EnumType for this
 * class.
 */
package unnamed;

public class TributaryDirection extends LookupEnum {

    public static final EnumType directionType;
    public static final TributaryDirection LINE_FACING;
    public static final TributaryDirection BUS_FACING;

    static {
        new TributaryDirection("None", 0);
        LINE_FACING = new TributaryDirection("Line Facing", 1);
        BUS_FACING = new TributaryDirection("Bus Facing", 2);
        directionType = new EnumType("TributaryDircetion", TributaryDirection.class);
    }



    private TributaryDirection(final String displayName, final int n) {
        super(displayName, n);
    }
}
