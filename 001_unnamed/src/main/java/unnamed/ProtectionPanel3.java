/*
 * Shows protection controls for one selected protection node, plus a replaceable detail view below
 * them. setSelection shows the panel, titles its border from the node, passes the node to the
 * inner control panel and enables the detail area only for modifiable nodes. The control panel's
 * buttons forward the node it holds to a ProtectionHandler to protect, break or swap. contentPanel
 * always holds the control panel, and detailPanel holds the component of the current DetailView.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public final class ProtectionPanel3 extends ToggleablePanel {

  private final ControlPanel controlPanel;
  private final ToggleablePanel detailPanel = new ToggleablePanel();
  private final ToggleablePanel contentPanel = new ToggleablePanel(new BorderLayout());
  /**
   * Last detail shown. setDetail compares against it to skip rebuilding, and refreshDetail closes
   * it.
   */
  private DetailView currentDetail;

  public ProtectionPanel3(final ProtectionHandler protectionHandler) {
    // Must be created before buildLayout, because initPanels places this panel into contentPanel.
    controlPanel = new ControlPanel(protectionHandler);

    buildLayout();
  }

  /** Buttons to protect a node, break its protection or swap its sides. */
  private final class ControlPanel extends ToggleablePanel {

    private JButton protectButton = new JButton("Protect...");
    private JButton disprotectButton = new JButton("Break protection");
    private JButton swapButton = new JButton("Swap Primary and Secondary");
    private ProtectionHandler owner;
    /**
     * Stays null until setNode receives a non-null node; a null argument leaves the previous node
     * in place.
     */
    private ProtectionNode node;

    ControlPanel(ProtectionHandler protectionHandler) {
      owner = protectionHandler;
      initButtons();
    }

    private void initButtons() {
      protectButton.setName("protectButton");
      protectButton.setMnemonic('p');
      disprotectButton.setName("disprotectButton");
      disprotectButton.setMnemonic('b');
      swapButton.setName("swapButton");
      swapButton.setMnemonic('s');

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayoutLowMem());

      buttonPanel.add(protectButton, new GridConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(disprotectButton, new GridConstraints(1, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      buttonPanel.add(swapButton, new GridConstraints(0, 2, 2, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0));

      setLayout(new GridBagLayoutLowMem());
      add(buttonPanel, new GridConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      // Each handler reads the node when clicked, so it acts on whatever setNode stored last.
      disprotectButton.addActionListener(new ActionListener() {

        public final void actionPerformed(ActionEvent event) {
          getOwner().breakProtection(getNode());
        }
      });
      protectButton.addActionListener(new ActionListener() {

        public final void actionPerformed(ActionEvent event) {
          getOwner().protect(getNode());
        }
      });
      swapButton.addActionListener(new ActionListener() {

        public final void actionPerformed(ActionEvent event) {
          getOwner().swapPrimarySecondary(getNode());
        }
      });
    }

    public final void hidePanel() {
      setVisible(false);
    }

    /**
     * A null node only hides the panel. Otherwise break and swap follow canModify, protect needs
     * at least one candidate, and the swap label switches to East and West when the protection's
     * counterpart is reversed.
     */
    public final void setNode(ProtectionNode p) {
      if (p == null) {
        setVisible(false);
        return;
      }
      this.node = p;
      setVisible(true);
      setComponentEnabled(disprotectButton, node.canModify());
      setComponentEnabled(protectButton, node.getCandidates().length > 0);
      setComponentEnabled(swapButton, node.canModify());

      if (node.getProtection().getCounterpartReverse()) {
        swapButton.setText("Swap East and West");
      }
      else {
        swapButton.setText("Swap Primary and Secondary");
      }
    }

    public final ProtectionNode getNode() {
      return node;
    }

    public final ProtectionHandler getOwner() {
      return owner;
    }
  }

  /**
   * node must not be null: updateBorder calls its methods before the control panel's own null
   * check runs.
   */
  public final void setSelection(ProtectionNode node) {
    setVisible(true);
    updateBorder(node);
    controlPanel.setNode(node);
    showPanel(controlPanel);
    detailPanel.setEnabled(node.canModify());
  }

  private void updateBorder(ProtectionNode node) {
    String label = LabelFormat2.formatLabel(node.getName(), node.getDescription());
    // Requires the node's protection to be a NamedIconItem, whose icon goes into the border.
    ImageIcon img = ((NamedIconItem) node.getProtection()).icon;

    setBorder(new TitledBorder2(label + " - Protection Controls", img));
  }

  public final void hideControls() {
    controlPanel.hidePanel();
    setVisible(false);
  }

  private void buildLayout() {
    initPanels();
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayoutLowMem());
    panel.add(new FillerPanel(), GridBagUtil.createDefaultCell(0, 1));
    panel.add(detailPanel, GridBagUtil.createCell(1, 0));
    setLayout(new GridBagLayoutLowMem());
    add(contentPanel, GridBagUtil.createFullCell(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(12, 12, 0, 0)));
    add(new FillerPanel(), new GridConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 90));
    add(panel, GridBagUtil.createWeightedCell(3, 0, new Insets(0, 12, 6, 12)));
  }

  private void initPanels() {
    detailPanel.setVisible(true);
    showPanel(controlPanel);
  }

  /**
   * Removes the old child before adding the new one; repaint and revalidate make Swing lay out and
   * draw the swapped content.
   */
  private void showPanel(ToggleablePanel panel) {
    contentPanel.removeAll();
    contentPanel.add(panel, BorderLayout.CENTER);
    contentPanel.repaint();
    contentPanel.revalidate();
  }

  public final void setDetail(DetailView detail) {
    // Compares by identity, so passing the same DetailView again does nothing. A null detail that
    // differs from the current one throws at getComponent.
    if (detail != currentDetail) {
      currentDetail = detail;
      detailPanel.removeAll();
      detailPanel.setLayout(new GridBagLayoutLowMem());
      detailPanel.add(detail.getComponent(), GridBagUtil.createCell(0, 0));
      detailPanel.repaint();
      detailPanel.revalidate();
    }
  }

  /**
   * Only closes the current detail; it stays referenced and displayed until setDetail replaces it.
   */
  public final void refreshDetail() {
    if (currentDetail != null) {
      currentDetail.close();
    }
  }
}
