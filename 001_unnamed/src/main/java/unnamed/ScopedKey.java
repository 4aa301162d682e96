/*
 * Key made of a required DecimalRange scope and a name; a null scope throws NullPointerException.
 * Equality compares scope alone, so two keys with equal scopes but different names are equal.
 */
package unnamed;

public class ScopedKey implements Cell
{
  public final DecimalRange scope;
  public final String name;

  public ScopedKey(DecimalRange scope, String name)
  {
    if (scope == null)
    {
      throw new NullPointerException();
    }
    this.scope = scope;
    this.name = name;
  }

  public boolean equals(Object other)
  {
    if (this == other)
    {
      return true;
    }
    if (!(other instanceof ScopedKey))
    {
      return false;
    }
    ScopedKey that = (ScopedKey)other;

    if (this.scope != null ? !this.scope.equals(that.scope) : that.scope != null)
    {
      return false;
    }
    return true;
  }
}
