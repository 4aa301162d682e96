/*
 * Defines the fixed set of four path kinds as singletons. The private constructor prevents any
 * other instances, so identity comparison and the inherited equals both work, and toString gives
 * the display name.
 */
package unnamed;

public final class PathKind
{
  public static final PathKind none = new PathKind("None");
  public static final PathKind primary = new PathKind("Primary");
  public static final PathKind secondary = new PathKind("Secondary");
  public static final PathKind protection = new PathKind("Protection");
  public String name;

  private PathKind(String name) {
    this.name = name;
  }

  public final String toString() {
    return this.name;
  }
}
