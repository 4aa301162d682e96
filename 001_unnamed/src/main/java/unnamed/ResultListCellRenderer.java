/*
 * Renders each Connectable in a list as a NameLabelPanel showing its type icon, full name and
 * direction suffix, with one panel reused for every row.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public final class ResultListCellRenderer extends DefaultListCellRenderer {
   private final NameLabelPanel cell = new NameLabelPanel();

   public ResultListCellRenderer() {
      this.cell.setOpaque(true);
   }

   public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The superclass call sets this label's colours for selection and focus, which the panel
      // copies below; a null value gets the plain label back.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if(value == null) {
         return this;
      } else {
         Connectable item = (Connectable)value;
         this.cell.setIcon(item.getType().getIcon());
         this.cell.setCustomName(item.getFullName());
         this.cell.setSuffix(item.getDirectionLabel());
         this.cell.setForeground(this.getForeground());
         this.cell.setBackground(this.getBackground());
         // Clearing the fixed size lets getPreferredSize measure the new content instead of
         // returning the previous row's size. The height is then raised to at least 24, so 18
         // becomes 24 and 30 stays 30.
         this.cell.setPreferredSize((Dimension)null);
         Dimension preferredSize = this.cell.getPreferredSize();
         this.cell.setPreferredSize(new Dimension(preferredSize.width, Math.max(24, preferredSize.height)));
         return this.cell;
      }
   }
}
