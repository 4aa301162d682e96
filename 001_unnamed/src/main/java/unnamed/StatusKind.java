/*
 * Wraps each status item in one StatusKind holding its short name, full name and icon, and keeps a
 * static map from item to kind so fromSource can translate an item back. The boolean predicates
 * classify kinds by identity against fixed groups of constants.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public final class StatusKind implements NamedIcon2 {
  /**
   * Declared before the constants so it already exists when their constructors call register;
   * placed below them, the first constructor would find a null map.
   */
  private static final Map registry = new HashMap();

  public static final StatusKind CHECKING = new StatusKind(PluginStatus.CHECKING);
  public static final StatusKind OK = new StatusKind(PluginStatus.OK);
  public static final StatusKind MISSING = new StatusKind(PluginStatus.MISSING);
  public static final StatusKind MISMATCH = new StatusKind(PluginStatus.MISMATCH);

  static {
    // Registered for lookup only; no constant refers to it.
    new StatusKind(PluginStatus.INVALID_SETTINGS);
  }

  public static final StatusKind INCOMPATIBLE_HW_SW = new StatusKind(PluginStatus.INCOMPATIBLE_HW_SW);
  public static final StatusKind UNEXPECTED = new StatusKind(PluginStatus.UNEXPECTED);
  public static final StatusKind INCOMPATIBLE = new StatusKind(PluginStatus.INCOMPATIBLE);
  public static final StatusKind WAITING_ODU = new StatusKind(OduStatus.WAITING_ODU);
  public static final StatusKind CHECKING_ODU = new StatusKind(OduStatus.CHECKING_ODU);
  public static final StatusKind ODU_MISSING = new StatusKind(OduStatus.ODU_MISSING);
  public static final StatusKind ODU_OK = new StatusKind(OduStatus.OK);
  public static final StatusKind UNKNOWN = new StatusKind(UnknownStatus.INSTANCE);

  public final String label;
  public final String description;
  private Icon icon;

  private StatusKind(StatusItem source) {
    Preconditions.requireAll(source);
    this.label = source.getShortName();
    this.description = source.getName();
    this.icon = source.getIcon();
    register(source, this);
  }

  public final String getName() {
    return description;
  }

  public final Icon getIcon() { return icon; }

  /**
   * Lookup relies on the item's equals and hashCode; an item never passed to the constructor
   * throws IllegalArgumentException.
   */
  public static final StatusKind fromSource(StatusItem source) {
    StatusKind result;
    if ((result = (StatusKind) registry.get(source)) == null) {
      throw new IllegalArgumentException("Unknown status source: " + source + "!");
    }
    return result;
  }

  private static void register(StatusItem source, StatusKind kind) {
    Preconditions.requireAll(source, kind);
    registry.put(source, kind);
  }

  /**
   * The predicates overlap: OK and ODU_OK satisfy both isRunning and needsAttention, and
   * ODU_MISSING both isFault and needsAttention, while UNKNOWN and the INVALID_SETTINGS kind
   * satisfy none.
   */
  public final boolean isHealthy() {
    return this == CHECKING || this == CHECKING_ODU || this == WAITING_ODU;
  }

  public final boolean isRunning() {
    return this == OK || this == ODU_OK;
  }

  public final boolean isFault() {
    return this == MISSING || this == MISMATCH || this == ODU_MISSING || this == UNEXPECTED;
  }

  public final boolean needsAttention() {
    return this == OK || this == ODU_OK || this == ODU_MISSING || this == CHECKING_ODU || this == WAITING_ODU;
  }

  public final boolean isWarning() {
    return this == INCOMPATIBLE || this == INCOMPATIBLE_HW_SW;
  }

  /**
   * A label L with description D prints as L (D).
   */
  public final String toString() {
    return label + " (" + description + ")";
  }
}
