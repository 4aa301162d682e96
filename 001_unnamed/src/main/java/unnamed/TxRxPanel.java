/*
 * Builds a grid panel with read-only Tx and Rx online text fields beside three lock views: Tx
 * online, Rx online and Rx source. The two constructor flags fix the layout once. The redundant
 * flag drops the center panel, picks a different set of mnemonics and pins the Tx text to a fixed
 * value. The showLabels flag decides whether the labels and text fields are added at all. After
 * construction, callers fill in text and hand components to the lock views through the setters,
 * which never rebuild the grid.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel that contains the Tx Online and Rx Online fields.
 */
public final class TxRxPanel extends ToggleablePanel
{
  private final JLabel txOnlineLabel = new JLabel();
  private final JLabel rxOnlineLabel = new JLabel();
  private final JTextField txOnlineField = new JTextField();
  private final JTextField rxOnlineField = new JTextField();
  /**
   * Only the Rx online lock is built without a LockSelector control; it gets its component later
   * through setRxLockComponent.
   */
  private final SwitchableView
    txOnlineLock = new SwitchableView("<html>Tx Online<br>Lock:</html>", new LockSelector("Tx Online Lock").control),
    rxOnlineLock = new SwitchableView("<html>Rx Online<br>Lock:</html>"),
    rxSourceLock = new SwitchableView("<html>Rx Source<br>Lock:</html>", new LockSelector("Rx Source Lock").control);
  /**
   * This panel is placed in the grid only when redundant is false, so components given to
   * setCenterComponent in redundant mode are not shown.
   */
  private final ToggleablePanel centerPanel = new ToggleablePanel(new BorderLayout());
  private final boolean redundant;
  private final boolean showLabels;

  public TxRxPanel(boolean redundant, boolean showLabels)
  {
    // Both flags must be assigned before buildLayout runs, because it reads them to choose the
    // mnemonics and which components to add.
    this.redundant = redundant;
    this.showLabels = showLabels;
    buildLayout();
  }

  /**
   * In redundant mode newValue is ignored and the field keeps the fixed text set in buildLayout.
   * Otherwise newValue.toString() is shown, so a null value throws NullPointerException.
   */
  public final void setTxOnlineText(Object newValue)
  {
    (redundant? txOnlineField: txOnlineField).setText(redundant? "Primary and Secondary": newValue.toString());
  }

  public final void setRxOnlineText(Object newValue)
  {
    rxOnlineField.setText(newValue.toString());
  }

  public final void setTxLockComponent(Component c)
  {
    // The primary view is shown only when the panel is not redundant, the same rule buildLayout
    // applies at startup.
    txOnlineLock.setShowPrimary(!redundant);
    txOnlineLock.setPrimaryView(c);
  }

  public final void setRxLockComponent(Component c)
  {
    rxOnlineLock.setPrimaryView(c);
  }

  public final void setRxSourceLock(Component c, boolean isPrimary)
  {
    rxSourceLock.setShowPrimary(isPrimary);
    rxSourceLock.setPrimaryView(c);
  }

  public final void setCenterComponent(JComponent c)
  {
    // Removing everything first keeps at most one component in the center, so repeated calls
    // replace rather than stack.
    centerPanel.removeAll();
    centerPanel.add(c, BorderLayout.CENTER);
  }

  private void buildLayout()
  {
    txOnlineLabel.setText("Tx Online:");
    rxOnlineLabel.setText("Rx Online:");
    txOnlineField.setEditable(false);
    rxOnlineField.setEditable(false);
    txOnlineField.setName("TxOnlineTextField");
    rxOnlineField.setName("RxOnlineTextField");
    txOnlineField.setForeground(UiTheme.getColor("LiveDataValues"));
    rxOnlineField.setForeground(UiTheme.getColor("LiveDataValues"));
    txOnlineField.setColumns(12);
    rxOnlineField.setColumns(12);
    txOnlineLock.contentPanel.setName("txLockComponent");
    rxOnlineLock.contentPanel.setName("rxLockComponent");
    rxSourceLock.contentPanel.setName("rxSourceComponent");

    // set mnemonics for fields
    if(redundant)
    {
      // Redundant and non-redundant panels use different mnemonic letters.
      txOnlineLock.setMnemonic('x');
      rxOnlineLock.setMnemonic('l');
      rxSourceLock.setMnemonic('u');
    }
    else
    {
      txOnlineLock.setMnemonic('t');
      rxOnlineLock.setMnemonic('r');
      rxSourceLock.setMnemonic('o');
    }

    // layout components
    setLayout(new GridBagLayoutLowMem());
    if(! redundant)
    {
      add(centerPanel, new GridConstraints(
          0, 0, 4, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,12,0), 0, 0));
    }
    // When showLabels is false, the labels and text fields are never added, so the text setters
    // still update them but nothing is displayed.
    if(showLabels)
    {
      add(txOnlineLabel, new GridConstraints(
        0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,12), 0, 0));
      add(txOnlineField, new GridConstraints(
        1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,24), 0, 0));
      add(rxOnlineLabel, new GridConstraints(
        2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,12), 0, 0));
      add(rxOnlineField, new GridConstraints(
        3, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,24), 0, 0));
    }
    add(txOnlineLock.label, new GridConstraints(
      0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,12), 0, 0));
    add(txOnlineLock.contentPanel, new GridConstraints(
      1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,24), 0, 0));
    add(rxOnlineLock.label, new GridConstraints(
      2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,12), 0, 0));
    add(rxOnlineLock.contentPanel, new GridConstraints(
      3, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    add(rxSourceLock.label, new GridConstraints(
      2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,12), 0, 0));
    add(rxSourceLock.contentPanel, new GridConstraints(
      3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
    // This filler is the only constraint here with nonzero weights and BOTH fill, so it takes up
    // the spare space.
    add(new FillerPanel(), new GridConstraints(
        10, 10, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));

    // initialise visible properties
    txOnlineLock.setShowPrimary(! redundant);
    if(redundant)
    {
      txOnlineField.setText("Primary and Secondary");
    }
  }
}
