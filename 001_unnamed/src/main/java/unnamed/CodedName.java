package unnamed;

/** An item that has a code and a name. */
public class CodedName {
  // --------------------------------------------------------------------------
  // Fields
  // --------------------------------------------------------------------------

  /** The code. */
  public final int code;

  /** The name. */
  public final String name;
  // --------------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------------

  /**
   * Create an item with the given code and name.
   *
   * @param code the code for the item.
   * @param name a human readable description of the item.
   */
  public CodedName(final int code, final String name) {
    // Checked only when assertions are enabled; otherwise a null name is kept and prints as
    // "null".
    assert name != null;
    this.code = code;
    this.name = name;
  }


  /**
   * get the value of this item as a String.
   *
   * @return the string representation of this object.
   */
  public String toString() {
    // Code 3 with name "Alarm" gives "Alarm:3".
    return name + ":" + code;
  }

  // --------------------------------------------------------------------------
  // Equalitable
  // --------------------------------------------------------------------------

  /**
   * @return a value based on the code.
   */
  public int hashCode() {
    // Uses the code alone, matching equals, which ignores the name.
    return code;
  }

  /**
   * Items are equal if they are of the same class and have the same code.
   *
   * @param other object to compare with.
   *
   * @return <code>true</code> if the other object is of the same class
   *         with the same code, <code>false</code> otherwise.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // getClass rather than instanceof, so a subclass never equals a base instance with the same
    // code.
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    final CodedName feature = (CodedName)other;
    if (code != feature.code) {
      return false;
    }
    return true;
  }


  /**
   * Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the original as its
   * cause.
   */
  public static Class classForName(final String name){ //Class.forName wrapper
    try { return Class.forName(name); } catch (ClassNotFoundException x) { throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(x)); } }
}
