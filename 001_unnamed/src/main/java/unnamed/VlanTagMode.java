/*
 * Three VLAN tagging modes as LookupEnum constants, each with a name, a code from 0 to 2, an icon
 * built from its IconFactory when the class loads, and a description. forIndex finds a constant by
 * code through fromCode and casts it back to this type.
 */
package unnamed;

public class VlanTagMode extends LookupEnum {

    public String description;
    public static final VlanTagMode TRANSPARENT = new VlanTagMode(
            "Transparent",
            0,
            Icons.TRANSPARENT_ICON,
            "No change to VLAN IDs."
    );
    public static final VlanTagMode UNTAG_VLAN_ID = new VlanTagMode(
            "Untag VLAN ID",
            1,
            Icons.UNTAG_VLAN_ICON,
            "The port VLAN ID is stripped off. Frames with a different VLAN ID are not affected."
    );
    public static final VlanTagMode UNTAG_FIRST_LAYER = new VlanTagMode(
            "Untag First Layer",
            2,
            Icons.UNTAG_LAYER_ICON,
            "One level of VLAN ID tagging is stripped off."
    );

    public VlanTagMode(String name, int index, IconFactory iconFactory, String description) {
        super(name, index, iconFactory.create());
        this.description = description;
    }

    public static VlanTagMode forIndex(int i) {
        return (VlanTagMode) fromCode(VlanTagMode.class, i);
    }
}
