/*
 * Wraps a Swing button so that each click writes Integer 1 into the model holder. The model field
 * is public and starts unset, so callers must assign it before the first click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public final class ActionButton {
  public JButton button;
  public ValueHolder model;

  public ActionButton(String caption, String toolTip) {
    button = new JButton();
    button.setText(caption);
    button.setToolTipText(toolTip);
    button.setName("button");
    button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent p0) {
        // The model is read at click time rather than captured in the constructor, so assigning or
        // replacing it later takes effect on the next click.
        getModel(ActionButton.this).setValue(new Integer(1));
      }
    });
  }

  public final void addButtonTo(MnemonicAllocator m) {
    m.allocateButton(button);
  }

  public final void setButtonEnabled(boolean yes) {
    button.setEnabled(yes);
  }

  public static ValueHolder getModel(ActionButton t) {
    return t.model;
  }
}
