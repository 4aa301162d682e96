/*
 * Builds a panel with an "active" area and a bordered find-and-activate area. The
 * find-and-activate area holds a top slot, a scrolling destination table, a bottom slot and an
 * activate button, and the slots are filled from a LoopbackCircuitPanel controller taken from the
 * bound context. bind must run before model events arrive, because onModelChanged and the update
 * methods dereference the controller. On each model change, every registered component is enabled
 * only while the panel is shown and the controller is active. Events from the controller also
 * re-sync the table models, the child views and the column renderers.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for finding and activating circuit loopbacks.
 */
public final class LoopbackPanel2 extends BasePanel {

  /**
   * Stays null until bind sets it, so any model event delivered before binding would fail here.
   */
  private LoopbackCircuitPanel controller = null;

  /**
   * Components registered here are switched on or off together by updateVisibility; views swapped
   * in later must be registered again to join the group.
   */
  private final ComponentBinder enabler = new ComponentBinder();
  private final DestinationJTable table = new DestinationJTable();
  private final JScrollPane tableScroll = new JScrollPane();
  
  private static final ConfigKey controllerKey = new ConfigKey(
      ComponentType.busLoopbackViewModel, ConfigName.CONTROLLER);
  /**
   * The only required key; bind looks the controller up by it.
   */
  private static final ConfigKey[] activateKeys = { controllerKey };

  private final JComponent topPanel = new JPanel();
  private final JComponent activePanel = new JPanel();
  private final JComponent bottomPanel = new JPanel();
  
  private JButton activateButton = new JButton("Activate Selected");
  private JPanel findAndActivatePanel = new JPanel();
  /**
   * These three placeholders are registered in initLayout so the enabler covers them before
   * binding; updateChildPanels replaces them with the controller's own panels.
   */
  private JComponent statusLabel = new JPanel();
  private JComponent activeView = new JPanel();
  private JComponent statusView = new JPanel();

  public LoopbackPanel2() {
    initLayout();
  }

  public final ConfigKey[] getRequiredKeys() {
    return activateKeys;
  }

  public final void bind(ContextSource context) {
    // A value of another type under the key fails this cast, and checkNotNull in setController
    // rejects a missing one.
    setController((LoopbackCircuitPanel) context.get(controllerKey));
    bindContext(context);
  }

  private void setController(LoopbackCircuitPanel controller) {
    Preconditions.checkNotNull(controller);
    this.controller = controller;
  }

  public final void onModelChanged(EventSource src, ChangeEvent4 event) {
    updateVisibility();
    // Enablement is refreshed for events from any source, but the view is rebuilt only for events
    // from the controller.
    if (src == controller)
      updateView();
  }

  private void updateView() {

    if (controller.isActive()) {
      // update selection model in case of change
      if (table.getModel() != controller.getTableModel()) 
        table.setModel(controller.getTableModel());
      if (table.getSelectionModel() != controller.getSelectionModel())
        table.setSelectionModel(controller.getSelectionModel());

      // Child panels are replaced first so that the slots below receive the controller's current
      // panels instead of the previous ones.
      updateChildPanels();
      // Each slot is emptied and refilled, then repainted and revalidated so Swing lays out the
      // new child.
      topPanel.removeAll();
      topPanel.add(statusView, BorderLayout.CENTER);
      topPanel.repaint();
      topPanel.revalidate();
      activePanel.removeAll();
      activePanel.add(activeView, BorderLayout.CENTER);
      activePanel.repaint();
      activePanel.revalidate();
      bottomPanel.removeAll();
      bottomPanel.add(statusLabel, BorderLayout.CENTER);
      bottomPanel.repaint();
      bottomPanel.revalidate();
      // One renderer instance is shared by columns 0 to 3, so the controller's table must have at
      // least four columns or getColumn throws.
      table.configureColumn(0, 300, 10, true);
      BaseCellRenderer cellRenderer = new BaseCellRenderer(UiTheme.getColor("Highlight"), 3);
      table.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
      table.getColumnModel().getColumn(1).setCellRenderer(cellRenderer);
      table.getColumnModel().getColumn(2).setCellRenderer(cellRenderer);
      table.getColumnModel().getColumn(3).setCellRenderer(cellRenderer);
      updateButtons();
    }
  }

  private void updateButtons() {
    // Depends on the row count, not on the selection: with 0 rows the button is disabled even when
    // the selection listener fires.
    boolean enableButtons = controller.getTableModel().getRowCount() > 0;
    enabler.setEnabled(statusView, true);
    enabler.setEnabled(activateButton, enableButtons);
  }

  private void updateChildPanels() {
    // The old views are unregistered before being replaced, so the enabler stops toggling panels
    // that are no longer shown.
    enabler.unregister(statusLabel);
    enabler.unregister(statusView);
    enabler.unregister(activeView);
    statusLabel = controller.getStatusLabel();
    statusView = controller.getFilterPanel();
    activeView = controller.getViewPanel();
    enabler.register(statusLabel);
    enabler.register(statusView);
    enabler.register(activeView);
  }

  private void updateVisibility() {
    // Uses the inherited shown flag; for example, with shown true but an inactive controller,
    // everything stays disabled.
    enabler.setEnabled(shown && controller.isActive());
  }

  public final void setPanelVisible(boolean isVisible) {
    super.setPanelVisible(isVisible);
    updateVisibility();
  }

  private void initLayout() {

    enabler.register(table);
    enabler.register(tableScroll);
    enabler.register(activePanel);
    enabler.register(findAndActivatePanel);
    enabler.register(topPanel);
    enabler.register(bottomPanel);
    enabler.register(activateButton);
    enabler.register(statusView);
    enabler.register(statusLabel);
    enabler.register(activeView);
    // Everything starts disabled until a model change finds the panel shown and the controller
    // active.
    enabler.setEnabled(false);

    activePanel.setLayout(new BorderLayout());
    topPanel.setLayout(new BorderLayout());
    bottomPanel.setLayout(new BorderLayout());

    // general table settings
    table.setPreferredScrollableViewportSize(new Dimension(100, 100));
    table.getSelectionModel().addListSelectionListener(new SelectionListener());

    tableScroll.getViewport().setView(table);
    tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    
    // find and activate panel
    findAndActivatePanel.setLayout(new GridBagLayoutLowMem());
    // With arguments in GridBagConstraints order, the top slot spans two columns in row 0 and the
    // table spans two columns in row 1, taking all spare space. Row 2 puts the bottom slot on the
    // left and the button on the right.
    findAndActivatePanel.add(topPanel, new GridConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 12, 0), 0, 0));
    findAndActivatePanel.add(tableScroll, new GridConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 12, 0), 0, 0));
    findAndActivatePanel.add(bottomPanel, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    findAndActivatePanel.add(activateButton, new GridConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
    new Insets(0, 0, 0, 0), 0, 0));
    findAndActivatePanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Find and Activate Circuit Loopback"),
        BorderFactory.createEmptyBorder(12, 12, 12, 12)));

    // configure display panels
    setLayout(new GridBagLayoutLowMem());
    // The active area keeps its natural height in row 0, while the find-and-activate area in row 1
    // absorbs extra space.
    add(activePanel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(12, 12, 12, 12), 0, 0));
    add(findAndActivatePanel, new GridConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 12, 12, 12), 0, 0));
    
    activateButton.setMnemonic('a');
    activateButton.addActionListener(new ActivateListener());

    activePanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Active Circuit Loopback"),
        BorderFactory.createEmptyBorder(6, 6, 6, 6)));
    
  }

  private class SelectionListener implements ListSelectionListener {

    public final void valueChanged(ListSelectionEvent e) {
      // Skips the intermediate events fired while a selection is still being dragged.
      if (!e.getValueIsAdjusting())
        updateButtons();
    }

  }

  private class ActivateListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
      // Uses the controller set by bind, so the button must not be usable before binding;
      // initLayout leaves it disabled.
      controller.applyCircuitSelection();
    }

  }

}
