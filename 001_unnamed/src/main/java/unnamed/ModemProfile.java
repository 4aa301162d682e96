/*
 * Defines the modem profile enumeration values and the EnumProperty that describes them. Unknown
 * and Auto are held in constants, and the remaining profiles are only constructed in the static
 * block.
 */
package unnamed;

public class ModemProfile
    extends LookupEnum
{
    public static final EnumProperty modemProfileProperty = new EnumProperty( "Modem Profile", ModemProfile.class );

    /**
     * The private constructor limits the values to those created in this class.
     */
    private ModemProfile(String name, int value) { super( name, value ); }


    public static final ModemProfile unknownProfile = new ModemProfile( "Unknown", 0 );
    public static final ModemProfile autoProfile = new ModemProfile( "Auto", 1 );

    static
    {
        new ModemProfile( "Standard (RAC 30)", 2 );
        new ModemProfile( "RAC 30v3 Compatible", 3 );
        new ModemProfile( "Standard (RAC 10)", 4 );
        new ModemProfile( "Standard (RAC 40)", 5 );
        new ModemProfile( "Legacy (RAC 40)", 6 );
    }
}
