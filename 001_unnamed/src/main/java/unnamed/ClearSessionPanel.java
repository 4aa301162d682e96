/*
 * Builds a small toggleable panel holding a Clear button and an info label; pressing the button
 * calls start() on the given tracker group, and the label tells the user that only this session's
 * results are cleared.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class ClearSessionPanel extends ToggleablePanel
{
  private final JButton clearButton = new JButton("Clear");

  public ClearSessionPanel(final TrackerGroup trackerGroup, MnemonicAllocator allocator)
  {
    setLayout(new GridBagLayoutLowMem());

    allocator.allocateButton(this.clearButton);
    this.clearButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        trackerGroup.start();
      }
    });
    // The 18-pixel right inset keeps the button apart from the label placed in column 1.
    add(this.clearButton, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 0, 18)));

    add(new JLabel("Results are only cleared for this session.", Icons.INFO.getIcon(), 2), GridBagUtil.createCell(1, 0));
  }
}
