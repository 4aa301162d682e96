/*
 * Defines the fixed set of modem capacity settings, each with a display name, an optional
 * description, a capacity family, a channel count and a numeric code passed to LookupEnum. The
 * static block builds the descriptor first and then every value. Most values are held by no field
 * and are reached by code through getByIndex, which looks them up under this class. The class
 * object used for both is loaded by name once and cached in thisClass.
 */
package unnamed;

public class ModemCapacity extends LookupEnum
{
    /**
     * The family of the carried channels; OTHER for settings with no channel count, such as
     * Unknown, the Ethernet rates and 1xOC192.
     */
    public final Capacity family;
    /**
     * Channels of the family; 0 whenever the family is OTHER.
     */
    public final int count;
    /**
     * Extra text for the setting; null for every value but code 51, which carries an HTML note.
     */
    public final String description;
    /**
     * Null until first needed, then holds the class from loadClass; getByIndex and the static
     * block each fill it on first use.
     */
    public static Class thisClass;
    public static final EnumDescriptor LABEL;
    public static final ModemCapacity UNKNOWN;
    public static final ModemCapacity SIXTEEN_E1;
    public static final ModemCapacity FOUR_E1;
    public static final ModemCapacity ONE_OC192;

    /**
     * name goes to LookupEnum and name2 becomes description; a null family fails the precondition
     * check.
     */
    private ModemCapacity(String name, String name2, Capacity family, int count, int code)
    {
        super(name, code);
        Preconditions.checkNotNull(family);
        description = name2;
        this.family = family;
        this.count = count;
    }

    /**
     * The index is the value's code, not its size or place: getByIndex(2) gives SIXTEEN_E1 (E1, 16
     * channels), while FOUR_E1 has code 31 although it carries fewer channels.
     */
    public static ModemCapacity getByIndex(int index)
    {
        return (ModemCapacity)fromCode(thisClass == null? (thisClass = loadClass("unnamed.ModemCapacity")): thisClass, index);
    }

    public static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class is raised as an error rather than a checked exception, with the
            // lookup failure kept as its cause, so callers need no try block.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

    static 
    {
        // The descriptor is built before any value, under the same cached class.
        LABEL = new EnumDescriptor("Modem Capacity Setting", thisClass == null? thisClass = loadClass("unnamed.ModemCapacity"): thisClass);
        // Codes run from 0 to 52 without gaps but do not follow family or count, since later codes
        // add sizes that fall between earlier ones.
        UNKNOWN = new ModemCapacity("Unknown", null, Capacity.OTHER, 0, 0);
        new ModemCapacity("8xE1", null, Capacity.E1, 8, 1);
        SIXTEEN_E1 = new ModemCapacity("16xE1", null, Capacity.E1, 16, 2);
        new ModemCapacity("32xE1", null, Capacity.E1, 32, 3);
        new ModemCapacity("4xDS1", null, Capacity.DS1, 4, 4);
        new ModemCapacity("8xDS1", null, Capacity.DS1, 8, 5);
        new ModemCapacity("12xDS1", null, Capacity.DS1, 12, 6);
        new ModemCapacity("28xDS1", null, Capacity.DS1, 28, 7);
        new ModemCapacity("1xE3", null, Capacity.E3, 1, 8);
        new ModemCapacity("2xE3", null, Capacity.E3, 2, 9);
        new ModemCapacity("3xE3", null, Capacity.E3, 3, 10);
        new ModemCapacity("4xE3", null, Capacity.E3, 4, 11);
        new ModemCapacity("5xE3", null, Capacity.E3, 5, 12);
        new ModemCapacity("6xE3", null, Capacity.E3, 6, 13);
        new ModemCapacity("7xE3", null, Capacity.E3, 7, 14);
        new ModemCapacity("8xE3", null, Capacity.E3, 8, 15);
        new ModemCapacity("1xDS3", null, Capacity.DS3, 1, 16);
        new ModemCapacity("2xDS3", null, Capacity.DS3, 2, 17);
        new ModemCapacity("3xDS3", null, Capacity.DS3, 3, 18);
        new ModemCapacity("4xDS3", null, Capacity.DS3, 4, 19);
        new ModemCapacity("5xDS3", null, Capacity.DS3, 5, 20);
        new ModemCapacity("6xDS3", null, Capacity.DS3, 6, 21);
        new ModemCapacity("1xSTM1", null, Capacity.STM1, 1, 22);
        new ModemCapacity("2xSTM1", null, Capacity.STM1, 2, 23);
        new ModemCapacity("10BaseT", null, Capacity.OTHER, 0, 24);
        new ModemCapacity("100BaseT", null, Capacity.OTHER, 0, 25);
        new ModemCapacity("1GigEth", null, Capacity.OTHER, 0, 26);
        new ModemCapacity("14xDS1", null, Capacity.DS1, 14, 27);
        new ModemCapacity("16xDS1", null, Capacity.DS1, 16, 28);
        new ModemCapacity("1xOC3", null, Capacity.OC3, 1, 29);
        new ModemCapacity("2xOC3", null, Capacity.OC3, 2, 30);
        FOUR_E1 = new ModemCapacity("4xE1", null, Capacity.E1, 4, 31);
        new ModemCapacity("48xE1", null, Capacity.E1, 48, 32);
        new ModemCapacity("64xE1", null, Capacity.E1, 64, 33);
        new ModemCapacity("56xDS1", null, Capacity.DS1, 56, 34);
        new ModemCapacity("84xDS1", null, Capacity.DS1, 84, 35);
        new ModemCapacity("75xE1", null, Capacity.E1, 75, 36);
        ONE_OC192 = new ModemCapacity("1xOC192", null, Capacity.OTHER, 0, 37);
        new ModemCapacity("5xE1", null, Capacity.E1, 5, 38);
        new ModemCapacity("10xE1", null, Capacity.E1, 10, 39);
        new ModemCapacity("20xE1", null, Capacity.E1, 20, 40);
        new ModemCapacity("40xE1", null, Capacity.E1, 40, 41);
        new ModemCapacity("52xE1", null, Capacity.E1, 52, 42);
        new ModemCapacity("32xDS1", null, Capacity.DS1, 32, 43);
        new ModemCapacity("70xDS1", null, Capacity.DS1, 70, 44);
        new ModemCapacity("100xDS1", null, Capacity.DS1, 100, 45);
        new ModemCapacity("106xE1", null, Capacity.E1, 106, 46);
        new ModemCapacity("127xDS1", null, Capacity.DS1, 127, 47);
        new ModemCapacity("27xE1", null, Capacity.E1, 27, 48);
        new ModemCapacity("61xDS1", null, Capacity.DS1, 61, 49);
        new ModemCapacity("93xE1", null, Capacity.E1, 93, 50);
        new ModemCapacity("1xSTM1 +", "<html>Enhanced Gain - <font style=\"color:#800000\">RAC30v3 Only</font></html>", Capacity.STM1, 1, 51);
        new ModemCapacity("100xE1", null, Capacity.E1, 100, 52);
    }
}
