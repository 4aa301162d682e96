/*
 * Defines a closed set of three bridge modes, Transparent, Mixed and VLAN, as constants made by a
 * private constructor, and toString returns the mode's display name.
 */
package unnamed;

public final class BridgeMode {

   public static final BridgeMode TRANSPARENT = new BridgeMode("Transparent", Icons.TRANSPARENT_BRIDGE);
   public static final BridgeMode MIXED = new BridgeMode("Mixed", Icons.MIXED_BRIDGE);
   public static final BridgeMode VLAN = new BridgeMode("VLAN", Icons.VLAN_BRIDGE);
   private String name;

   private BridgeMode(String name, IconFactory icon) {
      this.name = name;
   }

   public String toString() {
      return this.name;
   }

}
