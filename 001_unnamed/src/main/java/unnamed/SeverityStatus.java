package unnamed;

/**
 * Represents the status of a severity level in the MAEC. Each status is a
 * NamedIconItem to allow for a visual representation for the user.
 */
public class SeverityStatus extends NamedIconItem
{
  // Status Severity =====================================================================================
  public static final SeverityStatus replacementRequired =
    new SeverityStatus(
      "Replacement Required",
      Icons.REPLACEMENT_REQUIRED,
      "Plug-in needs replacing",
      Severity.CRITICAL);
  public static final SeverityStatus radioPathDown =
    new SeverityStatus(
      "Radio path down",
      Icons.RADIO_PATH_DOWN,
      "Radio path is down",
      Severity.CRITICAL);
  public static final SeverityStatus systemFailure =
    new SeverityStatus(
      "System failure",
      Icons.SYSTEM_FAILURE,
      "Failure in the transport system",
      Severity.CRITICAL);
  public static final SeverityStatus systemWarning =
    new SeverityStatus(
      "System warning",
      Icons.SYSTEM_WARNING,
      "Problem detected in the transport system",
      Severity.CRITICAL);
  public static final SeverityStatus configurationProblem =
    new SeverityStatus(
      "Configuration problem",
      Icons.CONFIGURATION_PROBLEM,
      "Software configuration problem",
      Severity.CRITICAL);
  public static final SeverityStatus diagnosticsActive =
    new SeverityStatus(
      "Diagnostics Active",
      Icons.DIAGNOSTICS_ACTIVE,
      "Diagnostic mode or test mode is active",
      Severity.CRITICAL);
  public static final SeverityStatus plugInIncorrect =
    new SeverityStatus(
      "Plug-in Incorrect",
      Icons.PLUG_IN_INCORRECT,
      "Plug-in missing, not the expected type, or not ready",
      Severity.MAJOR);
  public static final SeverityStatus checkingPlugIn =
    new SeverityStatus(
      "Checking plug-in",
      Icons.CHECKING_PLUG_IN,
      "Checking the plug-in (can take up to 2 minutes)",
      Severity.INDETERMINATE);
  public static final SeverityStatus protectionCableUnplugged =
    new SeverityStatus(
      "Protection cable unplugged",
      Icons.PROTECTION_CABLE_UNPLUGGED,
      "Protection cable unplugged",
      Severity.CRITICAL);
  public static final SeverityStatus ringWrapped =
    new SeverityStatus(
      "Ring wrapped",
      Icons.RING_WRAPPED,
      "Ring wrapped",
      Severity.NORMAL);
  public static final SeverityStatus moduleFailure =
    new SeverityStatus(
      "Module Failure",
      Icons.MODULE_FAILURE,
      "Software has failed on this module",
      Severity.INDETERMINATE);
  /**
   * This status reuses the MODULE_FAILURE icon, so the two look the same and differ only by name
   * and description.
   */
  public static final SeverityStatus moduleNotResponding = new SeverityStatus(
      "Module not responding",
      Icons.MODULE_FAILURE,
      "The module is not responding",
      Severity.INDETERMINATE);

  /**
   * The severity of the status contained in this SeverityStatus.
   */
  private final Severity severity;

  /**
   * Private constructor for a SeverityStatus object. New objects can only be
   * created from within this class to enforce a closed system.
   */
  private SeverityStatus( String name,
                          IconFactory icon,
                          String description,
                          Severity severity )
  {
    super( name, icon, description );
    this.severity = severity;
  }

  /**
   * Provides an array with a subset of the SeverityStatus objects.
   */
  public final NamedIconItem[] getChildren()
  {
    // A new array is built on every call, so callers can change it without affecting others. It
    // holds only the first seven statuses. checkingPlugIn, protectionCableUnplugged, ringWrapped,
    // moduleFailure and moduleNotResponding are never returned.
    NamedIconItem[] items = {
        replacementRequired,
        radioPathDown,
        systemFailure,
        systemWarning,
        configurationProblem,
        diagnosticsActive,
        plugInIncorrect };
    return items;
  }

  /**
   * Obtains the Severity for this SeverityStatus instance.
   *
   * @return The severity that this object represents.
   */
  public final Severity getSeverity()
  {
    // The assertion runs only when assertions are enabled. The constructor never rejects a null
    // severity.
    assert severity != null;

    return severity;
  }

  /**
   * Obtains the maximum severity contained within this list of SeverityStatus
   * objects. Entries that are not SeverityStatus objects, including null
   * values, are ignored.
   */
  public static Severity maxSeverity(NamedIconItem[] list)
  {
    // If the list has nothing, it is safe to presume that there are no
    // conditions set at all.
    if (list.length == 0) {
      // An empty array gives NORMAL. A non-empty array with no SeverityStatus entries (for example
      // all nulls) gives INDETERMINATE instead. A null array throws at list.length.
      return Severity.NORMAL;
    }

    // The initial severity set is to be the most insignificant one.
    Severity initial = Severity.INDETERMINATE;
    Severity current;
    SeverityStatus temp;

    for(int i = 0; i < list.length; i++) {
      // If the status is not valid, skip that status
      if (!(list[i] instanceof SeverityStatus))
        continue;
      temp = (SeverityStatus)list[i];
      current = temp.getSeverity();
      // Ranking relies on Severity.compareTo, and the starting value is INDETERMINATE. So for a
      // non-empty list the result is never ranked below INDETERMINATE, even if every entry ranks
      // lower.
      if (current.compareTo(initial) > 0)
        initial = current;
    }

    return initial;
  }
}
