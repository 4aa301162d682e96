package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A generic tree item with a name, description and an icon.
 */
public abstract class NamedIconItem implements IconItem {
    public final String name;
    public String description;
    private final int ordinal;
    public ImageIcon icon;

    /**
	 * Instance counter used to order selection items.
	 */
	private static int instanceCounter;

	static {
        instanceCounter = 0;
    }

	/**
    * Constructs with the provided name, icons (provided through the icon
    * manager) and description.
    */
   public NamedIconItem(String name, IconFactory iconMan,
           String description) {
       super();
       // Creation order fixes the ordinal that compareTo sorts by.
       ordinal = instanceCounter++;
       assert name != null;
       assert iconMan != null;
       this.name = name;
       this.description = description;
       icon = iconMan.iconFor(this);
       assert icon != null;
   }

   /**
    * Constructs with the provided name, icon resource name and description.
    */
   public NamedIconItem(final String name, final String iconName, final String description) {
       super();
       ordinal = instanceCounter++;
       assert name != null;
       assert iconName != null;
       this.name = name;
       this.description = description;
       icon = Icons.load(this, iconName);
       assert icon != null;
   }

   /**
    * Get the name of this item.
    *
    * @return The name of this item.
    */
   public final String getName() {
       return name;
   }

   /**
    * Gets the description of this item.
    */
   public final String getDescription() {
       return description;
   }

   public final Icon getIcon() {
       return icon;
   }

   public final String getIconDescription() {
       return icon.getDescription();
   }

   /**
    * Returns the largest icon width and height among the children.
    */
   public final Dimension getIconSize() {
	   // Only children's icons count. With no children, the result is 0 x 0.
	   double maxHeight = 0.0;
	   double maxWidth = 0.0;
	   NamedIconItem[] children = getChildren();
       for (int i = 0; i < children.length; i++) {
       	maxHeight = Math.max(maxHeight,(double)children[i].getIcon().getIconHeight());
       	maxWidth = Math.max(maxWidth, (double)children[i].getIcon().getIconWidth());
       }

       return new Dimension((int) maxWidth, (int) maxHeight);
   }

   public final int getChildCount() {
       return getChildren().length;
   }

   /**
    * Gets the name of this item.
    */
   public String toString() {
       return name;
   }

   /**
    * Only the same instance is equal.
    */
   public boolean equals(Object users) {
       if (this == users) {
           return true;
       }

       return false;
   }

   /**
    * Orders items by their creation order.
    */
   public int compareTo(Object obj) {
       // Items created third and fifth give 2 - 4 = -2, so earlier items sort first. Any argument
       // that is not a NamedIconItem throws ClassCastException.
       return ordinal - ((NamedIconItem) obj).ordinal;
   }

   /**
    * Gets the child items.
    */
   public abstract NamedIconItem[] getChildren();

   /**
    * Update the icon and description.
    *
    * @param iconMan
    *            Factory providing the new icon.
    * @param description
    *            New description.
    */
   public final void updateIcon(final IconFactory iconMan,
           final String description) {
       icon = iconMan.iconFor(this);
       this.description = description;
   }
}
