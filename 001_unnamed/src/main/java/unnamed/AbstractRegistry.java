package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * This should be the base class of any registry used to look up object types from
 * their name and values.
 */
public abstract class AbstractRegistry  implements Registrable {

  // --------------------------------------------------------------------------
  // Fields
  // --------------------------------------------------------------------------

  /** The registered entries. */
  private final List entries;

  // --------------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------------

  /**
   * Constructs an instance of <code>AbstractRegistry</code>.
   */
  protected AbstractRegistry(){
    // Entries are kept in registration order.
    entries=new ArrayList();
  }
  // --------------------------------------------------------------------------
  // Registrable methods
  // --------------------------------------------------------------------------

  /**
   * Registers a card type.
   *
   * @param aType the card type to register.
   * @param subName the name suffix
   */
  public final void register(final CardType aType, final String subName)
  {
    // There is no duplicate check, so a type registered twice gives two entries; a null aType
    // throws NullPointerException.
    final RegistryEntry entry = new RegistryEntry(aType, aType.getEventRange(), aType.category, subName);
    entries.add(entry);
  }
}
