/*
 * Fills one reused horizontal panel with icon labels separated by rigid gaps. It then pads the
 * panel with empty fillers up to the requested slot count. The panel's tooltip becomes an HTML
 * table listing each item's icon and description, or is cleared when there are no items. Each
 * build call removes the old contents and returns the same panel instance, so any earlier returned
 * value changes with it.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class IconRowBuilder
{
  private final JPanel panel = new JPanel();
  private Dimension cellSize;
  private int slotCount;
  private int gap;

  public IconRowBuilder()
  {
    this.panel.setLayout(new BoxLayout(this.panel, 0));
    this.panel.setDoubleBuffered(false);
  }

  public final JComponent build(NamedIconItem[] items, Dimension cellSize, int slotCount, int gap) {
    this.panel.removeAll();

    this.cellSize = cellSize;
    this.slotCount = slotCount;
    this.gap = gap;

    // Counts the labels added, so padding fills only the remaining slots. Example: three items and
    // five slots give two fillers; with null or no items, every slot gets a filler.
    int i = 0;
    HtmlBuilder html;
    if ((items != null) && (items.length > 0)) {
      html = new HtmlBuilder();
      html.beginHtml();
      html.beginRow();
      html.beginCell();
      html.beginTableWith("cellSpacing=0 cellPadding=3");
      html.beginTable();
      int last = items.length - 1;

      for (int j = 0; j < items.length; j++) {
        i++;
        // Only the last item gets no gap after it, so the gaps sit strictly between labels.
        String[] cells = addItem(items[j], j == last, html);
        html.addRow(cells);
      }

      html.endTable();
      html.endCell();
      html.endRow();
      html.endTable();
      html.endHtml();

      this.panel.setToolTipText(html.getHtml());
    } else {
      this.panel.setToolTipText(null);
    }

    addPadding(i);

    return this.panel;
  }

  // Fills the remaining slots with empty panels of the cell size.
  private void addPadding(int used) {
    // When the items already fill or exceed slotCount, the loop adds nothing.
    for (int i = used; i < this.slotCount; i++) {
      JPanel filler = new JPanel();
      filler.setOpaque(false);
      filler.setPreferredSize(this.cellSize);
      this.panel.add(filler);
    }
  }

  private String[] addItem(NamedIconItem item, boolean last, HtmlBuilder html)
  {
    String description = "";

    JLabel label = new JLabel();
    label.setOpaque(false);
    label.setVerticalAlignment(0);

    if (item != null) {
      label.setIcon(item.getIcon());
      description = item.getDescription();
    }

    this.panel.add(label);
    addGap(last);

    // Each tooltip row holds the icon cell, a 20-wide spacer cell and the description. A null item
    // leaves its label empty and its description blank.
    return new String[] { HtmlBuilder.plainCell(iconCell(item)), HtmlBuilder.emptyCellWithWidth(20), HtmlBuilder.plainCell(description) };
  }

  private static String iconCell(NamedIconItem item)
  {
    // Only ImageIcon icons get an image tag, built from the item's icon description; other icon
    // types leave the cell empty.
    if ((item.getIcon() instanceof ImageIcon)) {
      String iconDescription = item.getIconDescription();
      return HtmlBuilder.imageTag(iconDescription);
    }
    return "";
  }

  private void addGap(boolean last) {
    if (!last)
      this.panel.add(Box.createRigidArea(new Dimension(this.gap, 0)));
  }
}
