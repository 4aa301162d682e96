/*
 * Registry entry built from a card type, its event range, its category and a name suffix, as
 * created by AbstractRegistry.register.
 */
package unnamed;

import java.util.HashMap;

//An entry in the registry.
public final class RegistryEntry {

  // --------------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------------

  public RegistryEntry(final CardType type, final EventOidRange range, final CardCategory category, final String suffix){
    new HashMap<>();
  }
}
