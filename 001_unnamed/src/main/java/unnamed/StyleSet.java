/*
 * Builds a legend: a bordered grid panel titled "Legend:" with one swatch-and-label cell per
 * LabelStyle, stacked vertically or laid out horizontally depending on the layout mode.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class StyleSet {
  public static int ALIGN_LEFT = 0;
  public static int ALIGN_RIGHT = 1;
  public JPanel panel;
  private int layoutMode;

  public StyleSet(int layoutMode) {
    panel = new JPanel(new GridBagLayoutManager());
    this.layoutMode = layoutMode;

    panel.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEtchedBorder(),
      BorderFactory.createEmptyBorder(6, 6, 6, 6)));

    // Add title, "Legend:"
    JLabel title = new JLabel("Legend:");
    panel.add(title, GridBagUtil.createFullCell(0, 0, 1, 1, 0., 0., 18,
			      0, new Insets(0, 0, 0, 12)));
  }

  public final void addEntry(LabelStyle labelStyle) {
    // This local panel holds one entry's swatch and label and is then placed into the outer field
    // panel.
    JPanel panel = new JPanel(new GridBagLayoutManager());

    {
      JPanel swatch = new JPanel();
      swatch.setMinimumSize(new Dimension(12, 12));
      swatch.setBackground(labelStyle.color);
      swatch.setBorder(BorderFactory.createLineBorder(Color.BLACK));

      panel.add(swatch, GridBagUtil.createCompactCell(0, 0));

      JLabel label = new JLabel(labelStyle.label);
      panel.add(label, GridBagUtil.createWeightedCell(1, 0, new Insets(0, 3, 0, 0)));
    }

    // ALIGN_LEFT puts entries in column 0 below the title. Any other mode puts them in row 0 to
    // the right of the title with an 8-pixel gap. For example, index 2 goes to row 3 or to column
    // 3.
    if (layoutMode == ALIGN_LEFT) {
      this.panel.add(panel, GridBagUtil.createCellWithInsets(0, labelStyle.index + 1, new Insets(0, 0, 0, 0)));
    }
    else {
      this.panel.add(panel, GridBagUtil.createCellWithInsets(labelStyle.index + 1, 0, new Insets(0, 8, 0, 0)));
    }
  }
}
