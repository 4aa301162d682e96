/*
 * A fixed set of plug-in slot states. Each has a short label, a longer description, an icon and a
 * numeric code from 0 to 7 used for lookup.
 */
package unnamed;

public final class PluginStatus extends LookupEnum implements 
StatusItem {

  public final static PluginStatus CHECKING = new PluginStatus(
    "Checking ...",
    "Checking the plug-in type", Icons.PENDING, 0);
  
  public final static PluginStatus OK = new PluginStatus("OK",
    "Plug-in is ready", Icons.OK, 1);
  
  public final static PluginStatus MISSING = new PluginStatus(
    "Missing",
    "No plug-in detected in the slot", Icons.ERROR, 2);
  
  public final static PluginStatus MISMATCH = new PluginStatus(
    "Mismatch",
    "The plug-in type detected in the slot is different from what was expected",
    Icons.ERROR, 3);
  
  public final static PluginStatus INVALID_SETTINGS = new PluginStatus(
    "Invalid Settings",
    "The configuration settings for the plug-in are incorrect", Icons.ERROR, 4);
    
  public final static PluginStatus INCOMPATIBLE_HW_SW = new PluginStatus(
      "Incompatible Hw/Sw",
      "The hardware of the plug-in is incompatible with the" +
      " node software. Upgrade the node software to resolve this problem.",
      Icons.ERROR, 5);

  public final static PluginStatus UNEXPECTED = new PluginStatus(
      "Unexpected",
      "A plug-in has been detected when one was not expected", Icons.ERROR, 6);
  
  public final static PluginStatus INCOMPATIBLE = new PluginStatus(
      "Incompatible",
      "A plug-in type that is not supported for the slot has been detected", Icons.ERROR, 7);

  private final String description;

  /**
   * The short label and the code go to LookupEnum, and the icon is fetched from the factory once,
   * here. A null description is rejected.
   */
  private PluginStatus( String name, String desc, IconFactory imgFactory,
      int code ) {
    super( name, code, imgFactory.getIcon());

    Preconditions.checkNotNull( desc);
    this.description = desc;
  }

  /**
   * Returns the long description, not the short label passed to the superclass.
   */
  public final String getName() {
    return this.description;
  }

  /**
   * Maps a code back to its constant through LookupEnum, so 2 gives MISSING.
   */
  public static PluginStatus forOrdinal( int ordinal ) {
    return ( PluginStatus)LookupEnum.fromCode( PluginStatus.class, ordinal);
  }

}
