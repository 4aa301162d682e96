/*
 * Modal dialog that edits a working copy of an aggregation SlotArray rather than the model itself.
 * Each call to show copies the model into the copy. The switch-port panel, the weights panel and
 * the Reset button all change only the copy. OK copies it back into the model, and Cancel hides
 * the dialog and leaves the model as it was. A change listener on the copy keeps the OK button
 * enabled only while the copy reports itself valid.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public final class AggregationDialog {
  private final JDialog dialog;
  private final SlotArray aggregationModel;
  private final SlotArray workingCopy;
  private final JButton okButton;
  private final MnemonicAllocator buttonRegistry;
  private AggregationWeightsPanel weightsModel;

  public AggregationDialog(JFrame owner, SlotArray aggregationModel)
  {
    Component component;
    JButton restoreDefaultsButton;
    DialogButtons buttonPanel;
    JPanel pane;
    buttonRegistry = new MnemonicAllocator();
    this.aggregationModel = aggregationModel;
    // The copy is built on the same host as the model, so copyFrom can move slots between the two
    // in either direction.
    workingCopy = new SlotArray(aggregationModel.host);
    weightsModel = new AggregationWeightsPanel(workingCopy, buttonRegistry);
    CircuitPanel circuitPanel = new CircuitPanel(workingCopy, true);
    // Any edit to the copy, whether from either panel or from Reset, re-evaluates whether OK may
    // be pressed.
    workingCopy.addListener(new ChangeListener3() {
      public final void onChange(ChangeEvent2 event) {
        triggerUpdateOk(AggregationDialog.this);
      }
    });
    dialog = new JDialog(owner, "Edit Aggregation", true);
    // create reset button
    restoreDefaultsButton = new JButton("Reset");
    // Registering with the allocator gives Reset the R key mnemonic. The weights panel also
    // registers its buttons here, so the mnemonics come from one shared pool.
    buttonRegistry.allocateButton(restoreDefaultsButton, KeyEvent.VK_R);
    restoreDefaultsButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        triggerReset(AggregationDialog.this);
      }
    });
    // create panel containing ok and cancel buttons
    buttonPanel = new DialogButtons(dialog);
    buttonPanel.buttonPanel.setBorder(BorderFactory.createEmptyBorder(18, 0, 0, 0));
    buttonPanel.addButton(restoreDefaultsButton);
    buttonPanel.addSpacer();
    okButton = buttonPanel.addOkButton(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        triggerConfirm(AggregationDialog.this);
      }
    });
    buttonPanel.addCancelButton(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        triggerCancel(AggregationDialog.this);
      }
    });
    // create panel to house all components
    UiTheme.setPadding(pane = new JPanel(new BorderLayout()));
    pane.add(wrapWithTitle(circuitPanel.panel, "Switch Ports"), BorderLayout.NORTH);
    component = wrapWithTitle(weightsModel.contentPanel, "Aggregation Weights");
    pane.add(component, BorderLayout.CENTER);
    pane.add(buttonPanel.buttonPanel, BorderLayout.SOUTH);
    Container contentPane = dialog.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(pane, BorderLayout.CENTER);
    DialogUtils.prepareDialog(dialog);
    dialog.setResizable(false);
  }

  private void resetWorkingCopy()
  {
    // Reset changes only the working copy, so pressing Cancel afterwards still leaves the model
    // untouched.
    workingCopy.resetSlots();
  }

  private static Component wrapWithTitle(JComponent component, String title)
  {
    JPanel panel = new JPanel(new BorderLayout());
    UiTheme.setTitledBorder(component, title);
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  public final void show()
  {
    // The copy is refreshed from the model on every show, so edits abandoned with Cancel do not
    // reappear when the dialog is opened again.
    workingCopy.copyFrom(aggregationModel);
    // The OK state is recomputed here because copyFrom may not have fired a change event for the
    // new contents.
    updateOkEnabled();
    DialogUtils.centerWindow(dialog);
    dialog.setVisible(true);
  }

  private void confirm()
  {
    // The dialog is hidden first and the model is written after. Because the dialog is modal, the
    // caller of show resumes only once the dialog is hidden.
    dialog.setVisible(false);
    commit();
  }

  private void cancel()
  {
    dialog.setVisible(false);
  }

  private void commit()
  {
    aggregationModel.copyFrom(workingCopy);
  }

  private void updateOkEnabled()
  {
    // An invalid copy disables OK, so the model can only receive a copy that passed isValid.
    okButton.setEnabled(workingCopy.isValid());
  }

  /**
   * These static forwarders let the anonymous listeners call the private methods.
   */
  public static void triggerUpdateOk(AggregationDialog p)
  {
    p.updateOkEnabled();
  }

  public static void triggerReset(AggregationDialog p)
  {
    p.resetWorkingCopy();
  }

  public static void triggerConfirm(AggregationDialog p)
  {
    p.confirm();
  }

  public static void triggerCancel(AggregationDialog p)
  {
    p.cancel();
  }
}
