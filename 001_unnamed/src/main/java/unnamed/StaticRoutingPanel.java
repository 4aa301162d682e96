/*
 * Edits a terminal's static route table and its default gateway in one Swing panel. bind supplies
 * a route controller and a gateway model, and every later model-change callback re-enables the
 * controls and, when the controller is the event source, reloads the table and the gateway fields.
 * Table buttons forward to the controller's route operations. Gateway widgets write back into the
 * gateway model, but only once the next hop passes validation. The enablement manager tracks every
 * interactive widget so that one active flag and one panel-enabled flag can override the
 * per-widget states.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class StaticRoutingPanel extends BasePanel {

   /**
    * Applies the controller's column settings to the table on each refresh of its contents.
    */
   private final ColumnCellBinder routeTableUpdater = new ColumnCellBinder();

   private final CustomScrollPane routeScrollPane = new CustomScrollPane();
   private final DestinationJTable routeTable = new DestinationJTable();
   private final JPanel buttonPanel = new JPanel();
   private final JButton insertButton = new JButton();
   private final JButton removeButton = new JButton();
   private final JButton cutButton = new JButton();
   private final JButton copyButton = new JButton();
   private final JButton pasteButton = new JButton();
   private final JPanel fillerPanel = new JPanel();
   private final JCheckBox defaultGatewayCheckBox = new JCheckBox("Enable default gateway");
   private final JComboBox defaultGatewayInterface = new JComboBox();
   private final CustomSeparatorField defaultGatewayNextHop = new CustomSeparatorField();
   private final JLabel nextHopStatusLabel = new JLabel();

   /**
    * These two keys are what getRequiredKeys reports and what bind looks up, so each context entry
    * must hold the type it is cast to in bind.
    */
   private static final ConfigKey routeControllerKey = new ConfigKey(ComponentType.ipRoutingViewModel, ConfigName.standard);
   private static final ConfigKey gatewayModelKey = new ConfigKey(ComponentType.ipRoutingModel, ConfigName.standard);
   private static final ConfigKey[] keys = { routeControllerKey, gatewayModelKey };
   /**
    * One listener is shared by the five table buttons; handleAction tells them apart by the event
    * source.
    */
   private final ActionListener actionListener;
   private final JLabel tableLabel = new JLabel();
   /**
    * Created in initEditors, which the constructor runs before initComponents, and installed on
    * table columns on every refresh.
    */
   private ConditionalCellEditor routeColumnEditor;
   /**
    * Maps a route's true or false validity to an icon and tooltip for the validity column.
    */
   private ChoiceModel validityRenderer;
   /**
    * Both models stay null until bind runs, so refresh paths that dereference them need bind to
    * come first.
    */
   private RouteTablePanel routeController = null;
   private RouteTableModel gatewayModel = null;
   /**
    * Every control registered here is enabled only while the manager is active and the panel is
    * enabled, on top of its own per-widget flag.
    */
   private final ComponentBinder enablementManager = new ComponentBinder();
   private final JPanel defaultGatewayPanel = new JPanel(new GridBagLayoutLowMem());
   private final JLabel interfaceLabel = new JLabel("Interface:");
   private final JLabel nextHopLabel = new JLabel("Next Hop:");

   public StaticRoutingPanel() {
      // The anonymous class calls a static forwarder to reach the private handleAction of the
      // enclosing panel.
      actionListener = new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            StaticRoutingPanel.dispatchAction(StaticRoutingPanel.this, event);
         }
      };
      initEditors();
      initComponents();
   }

   private void initEditors() {
      routeColumnEditor = new ConditionalCellEditor();
      // the route controller decides per cell whether its value is valid
      routeColumnEditor.editableCondition = new Object() {
         // Columns 0, 1 and 3 use this editor, so whether those cells can be edited is decided row
         // by row by the controller.
         public final boolean test(int row, int column) {
            return StaticRoutingPanel.getRouteController(StaticRoutingPanel.this).isCellEditable(row, column);
         }
      };

      validityRenderer = new ChoiceModel();
      validityRenderer.addChoice(true, Icons.validIcon.iconFor(this), "Route is valid.");
      validityRenderer.addChoice(false, Icons.invalidIcon.iconFor(this), "Route is not valid and will not be written to radio.");
   }

   @Override
   public final ConfigKey[] getRequiredKeys() {
      return keys;
   }

   @Override
   public final void bind(ContextSource context) {
      // Models are stored before bindContext runs, so any change callback raised during binding
      // already finds them set.
      setModels((RouteTablePanel) context.get(routeControllerKey), (RouteTableModel) context.get(gatewayModelKey));
      bindContext(context);
   }

   @Override
   public final void clearState() {
      // Also resets the per-widget enablement flags; handleAction calls this before each table
      // operation.
      super.clearState();
      enablementManager.reset();
   }

   private void setModels(RouteTablePanel routeController, RouteTableModel gatewayModel) {
      Preconditions.checkNotNull(routeController, gatewayModel);
      this.routeController = routeController;
      this.gatewayModel = gatewayModel;
   }

   @Override
   public final void onModelChanged(EventSource source, ChangeEvent4 changeEvent) {
      // Enablement is recomputed for every event, but the table is only rebuilt when the route
      // controller raised it; gateway-model events alone change enablement only.
      updateEnablement();
      if (source == routeController) {
         refreshContents();
      }
   }

   @Override
   public final void refresh() {
      super.refresh();
      // Clearing first means the field stays empty when there is no pending route or the interface
      // has no gateway, instead of keeping a stale address.
      defaultGatewayNextHop.setText("");
      refreshGateway();
   }

   private void refreshContents() {
      // Nothing is refreshed while the controller is inactive; the table keeps its last contents
      // and updateEnablement disables it.
      if (routeController.isActive()) {
         // Swapping models only when they differ keeps the current table and selection model when
         // the controller still holds the same ones.
         if (routeTable.getModel() != routeController.getTableModel()) {
            routeTable.setModel(routeController.getTableModel());
            routeTable.setSelectionModel(routeController.getSelectionModel());
         }
         routeTableUpdater.update(routeController, routeTable);
         // Editors are reinstalled on every refresh, after the model may have been replaced;
         // column 2 gets none here.
         routeTable.setEditor(0, routeColumnEditor);
         routeTable.setEditor(1, routeColumnEditor);
         routeTable.setEditor(3, routeColumnEditor);
         routeTable.setEditor(4, validityRenderer);

         configureColumns();

         int rowCount = routeTable.getRowCount();
         int selectedRow = routeTable.getSelectedRow();
         // Snaps the selection to the first row when it is out of range or absent; for example 3
         // rows with row 3 selected (3 + 1 > 3) or none selected (-1) both select row 0, and an
         // empty table is left alone.
         if ((rowCount > 0) && ((selectedRow + 1) > rowCount) || ((rowCount > 0) && (selectedRow < 0))) {
            routeTable.setRowSelectionInterval(0, 0);
         }
         // Remove, cut and copy need a selected route; paste depends only on the controller's
         // clipboard state.
         enablementManager.setEnabled(removeButton, !routeController.getSelectionModel().isSelectionEmpty());
         enablementManager.setEnabled(cutButton, !routeController.getSelectionModel().isSelectionEmpty());
         enablementManager.setEnabled(copyButton, !routeController.getSelectionModel().isSelectionEmpty());
         enablementManager.setEnabled(pasteButton, routeController.canPaste());

         // The gateway section is reloaded on every table refresh, since the controller's events
         // are the only ones that call refreshContents.
         refreshGateway();
      }
   }

   private void configureColumns() {
      // Column 4 holds the validity icons set up by initEditors.
      routeTable.setColumnVisible(4, true);
      routeTable.setColumnWidth(2, 370, 5, true);
   }

   private void updateEnablement() {
      boolean active = routeController.isActive();
      // Drives the active flag of every registered widget from the controller's state.
      enablementManager.setActive(active);
   }

   @Override
   public final void setPanelEnabled(boolean panelEnabled) {
      super.setPanelEnabled(panelEnabled);
      // Passes the panel-wide flag to the enablement manager so registered widgets follow the
      // panel as well as their own flags.
      enablementManager.setEnabled(panelEnabled);
   }

   /**
    * Initialize the GUI objects in this panel.
    */
   private void initComponents() {
      enablementManager.register(routeTable);
      enablementManager.register(routeScrollPane);
      enablementManager.register(insertButton);
      enablementManager.register(removeButton);
      enablementManager.register(cutButton);
      enablementManager.register(copyButton);
      enablementManager.register(pasteButton);
      enablementManager.register(defaultGatewayCheckBox);
      enablementManager.register(interfaceLabel);
      enablementManager.register(nextHopLabel);
      enablementManager.register(defaultGatewayInterface);
      enablementManager.register(defaultGatewayNextHop);
      enablementManager.register(nextHopStatusLabel);
      // Starts inactive so nothing can be used before the controller reports itself active.
      enablementManager.setActive(false);

      tableLabel.setText("Static routes for this terminal:");
      tableLabel.setDisplayedMnemonic('s');
      tableLabel.setLabelFor(routeTable);

      routeScrollPane.setPreferredSize(new Dimension(60, 60));
      // The table sits in the scroll pane's viewport so its header and rows scroll together.
      routeScrollPane.getViewport().add(routeTable);
      routeTable.setName("StaticRoutingTable");
      routeTable.getTableHeader().setReorderingAllowed(false);

      insertButton.setText("Insert");
      insertButton.setMnemonic('n');
      insertButton.setToolTipText("Insert a new (blank) route");
      insertButton.addActionListener(actionListener);
      // Non-focusable buttons leave keyboard focus where it was, such as on the table, when
      // clicked.
      insertButton.setFocusable(false);
      insertButton.setName("InsertButton");

      removeButton.setText("Remove");
      removeButton.setMnemonic('r');
      removeButton.setToolTipText("Remove the selected route");
      removeButton.addActionListener(actionListener);
      removeButton.setFocusable(false);
      removeButton.setName("RemoveButton");

      cutButton.setText("Cut");
      cutButton.setMnemonic('u');
      cutButton.setToolTipText("Cut the selected route");
      cutButton.addActionListener(actionListener);
      cutButton.setFocusable(false);
      cutButton.setName("CutButton");

      copyButton.setText("Copy");
      copyButton.setMnemonic('y');
      copyButton.setToolTipText("Copy the selected route");
      copyButton.addActionListener(actionListener);
      copyButton.setFocusable(false);
      copyButton.setName("CopyButton");

      pasteButton.setText("Paste");
      pasteButton.setMnemonic('p');
      pasteButton.setToolTipText("Paste the previously cut/copied route");
      pasteButton.addActionListener(actionListener);
      pasteButton.setFocusable(false);
      pasteButton.setName("PasteButton");

      buttonPanel.setLayout(new GridBagLayoutLowMem());
      buttonPanel.add(insertButton, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(removeButton, new GridConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
      buttonPanel.add(cutButton, new GridConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(copyButton, new GridConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(pasteButton, new GridConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(fillerPanel, new GridConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      defaultGatewayCheckBox.setMnemonic('g');
      defaultGatewayCheckBox.setName("DefaultGatewayCheckBox");
      defaultGatewayCheckBox.setToolTipText("Enable this to configure a default gateway.");
      defaultGatewayCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // Only pushes the tick state into the gateway model; the rest of the gateway widgets
            // follow when the model is next refreshed into the panel.
            StaticRoutingPanel.getGatewayModel(StaticRoutingPanel.this).setEnabled(StaticRoutingPanel.getDefaultGatewayCheckBox(StaticRoutingPanel.this).isSelected());
         }
      });

      interfaceLabel.setLabelFor(defaultGatewayInterface);
      interfaceLabel.setDisplayedMnemonic('t');

      defaultGatewayInterface.setName("DefaultGatewayInterface");
      defaultGatewayInterface.setModel(new DefaultComboBoxModel());
      defaultGatewayInterface.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // Picking an interface re-enables the next-hop field and sets its text according to
            // that interface's gateway support, then tries to save the pair.
            boolean supportsGateway = ((NetworkInterface) StaticRoutingPanel.getDefaultGatewayInterface(StaticRoutingPanel.this).getSelectedItem()).getInterfaceType().supportsGateway();
            StaticRoutingPanel.setDefaultGatewayState(StaticRoutingPanel.this, StaticRoutingPanel.getGatewayModel(StaticRoutingPanel.this).isEnabled3(), supportsGateway);
            StaticRoutingPanel.setNextHopText(StaticRoutingPanel.this, supportsGateway);
            StaticRoutingPanel.saveDefaultGatewayFor(StaticRoutingPanel.this);
         }
      });

      nextHopLabel.setLabelFor(defaultGatewayNextHop);
      nextHopLabel.setDisplayedMnemonic('x');

      defaultGatewayNextHop.setName("DefaultGatewayNextHop");
      defaultGatewayNextHop.setColumns(9);
      // The field's own commit behaviour fires onChange, which reruns validation and saves when
      // the value is valid.
      defaultGatewayNextHop.selectAllOnFocus = true;
      defaultGatewayNextHop.commitOnExit = true;
      defaultGatewayNextHop.addListener(new FieldChangeListener() {
         public final void onChange(FieldChangeEvent event) {
            StaticRoutingPanel.saveDefaultGatewayFor(StaticRoutingPanel.this);
         }
      });
      // Starts with the valid icon until validateNextHop first runs.
      nextHopStatusLabel.setIcon(Icons.validIcon.iconFor(this));

      defaultGatewayPanel.add(defaultGatewayCheckBox, new GridConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
      defaultGatewayPanel.add(interfaceLabel, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 6), 0, 0));
      defaultGatewayPanel.add(defaultGatewayInterface, new GridConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 12), 0, 0));
      defaultGatewayPanel.add(nextHopLabel, new GridConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
      defaultGatewayPanel.add(defaultGatewayNextHop, new GridConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 12), 0, 0));
      defaultGatewayPanel.add(nextHopStatusLabel, new GridConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      defaultGatewayPanel.add(new FillerPanel(), new GridConstraints(10, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      defaultGatewayPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Default Gateway"), BorderFactory.createEmptyBorder(0, 6, 6, 6)));

      setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      setLayout(new GridBagLayoutLowMem());
      add(tableLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
      add(routeScrollPane, new GridConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
      add(buttonPanel, new GridConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(defaultGatewayPanel, new GridConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 0), 0, 0));
   }

   private void refreshGateway() {
      // The pending route may be null, in which case the combo gets only its interface list and
      // the next-hop text is left unchanged.
      RouteEntry defaultGatewayRoute = gatewayModel.getPendingRoute();

      updateInterfaceCombo(defaultGatewayRoute);
      loadNextHop(defaultGatewayRoute);

      // Validation reads the combo's selection, so it runs only once the combo has been refilled
      // and an item is selected.
      if (defaultGatewayInterface.getSelectedItem() != null) {
         validateNextHop();
      }

      // With no selected interface the gateway counts as unsupported, which blanks the next-hop
      // text and disables that field.
      boolean supportsGateway = defaultGatewayInterface.getSelectedItem() != null && ((NetworkInterface) defaultGatewayInterface.getSelectedItem()).getInterfaceType().supportsGateway();
      updateNextHopText(supportsGateway);
      setDefaultGatewayEnabled(gatewayModel.isEnabled3(), supportsGateway);
   }

   private void updateNextHopText(boolean supportsGateway) {
      if (gatewayModel.isEnabled3() && supportsGateway && defaultGatewayNextHop.getText().equals("")) {
         defaultGatewayNextHop.setText("0.0.0.0");
      }
      else if (!supportsGateway) {
         defaultGatewayNextHop.setText("");
      }
   }

   private void updateInterfaceCombo(RouteEntry defaultGatewayRoute) {
      // A fresh model is built from the gateway model's interface list on every call, so the list
      // always matches it.
      defaultGatewayInterface.setModel(new DefaultComboBoxModel(gatewayModel.getInterfaces()));
      if (defaultGatewayRoute == null) {
         return;
      }

      // Selection is by identity, so the route's interface must be one of the objects returned by
      // getInterfaces for it to appear selected.
      if (defaultGatewayInterface.getSelectedItem() != defaultGatewayRoute.networkInterface) {
         defaultGatewayInterface.getModel().setSelectedItem(defaultGatewayRoute.networkInterface);
      }
   }

   private void loadNextHop(RouteEntry defaultGatewayRoute) {
      if (defaultGatewayRoute == null) {
         return;
      }
      // Only interfaces that support a gateway load the route's address into the field; for others
      // the field keeps whatever text it already had.
      boolean supportsGateway = defaultGatewayRoute.networkInterface.getInterfaceType().supportsGateway();
      if (supportsGateway) {
         // Turns the field on ahead of setDefaultGatewayEnabled, which may turn it off again later
         // in refreshGateway.
         enablementManager.setEnabled(defaultGatewayNextHop, true);
         defaultGatewayNextHop.setText(defaultGatewayRoute.gateway.toString());
      }

   }

   private void saveDefaultGateway() {
      // An invalid next hop leaves the gateway model untouched; the field only turns red and the
      // status icon shows the error.
      if (validateNextHop()) {
         gatewayModel.setGatewayForInterface((NetworkInterface) defaultGatewayInterface.getSelectedItem(), defaultGatewayNextHop.getText());
      }
   }

   /**
    * Returns the model's verdict for the selected interface and typed text, and also paints the
    * field and status icon to match it.
    */
   private boolean validateNextHop() {
      boolean success = gatewayModel.isValidGateway((NetworkInterface) defaultGatewayInterface.getSelectedItem(), defaultGatewayNextHop.getText());

      defaultGatewayNextHop.setForeground(success ? Color.BLACK : Color.RED);
      nextHopStatusLabel.setIcon((success ? Icons.validIcon : Icons.invalidIcon).iconFor(this));
      nextHopStatusLabel.setToolTipText(success ? "Default gateway OK" : "Next hop is invalid for the default gateway. This will not be sent to the terminal.");

      return success;
   }

   private void setDefaultGatewayEnabled(boolean enabled, boolean supportsGateway) {
      // The checkbox mirrors the model; the next-hop label and field also need gateway support,
      // while the interface controls and status icon follow the enabled flag alone.
      defaultGatewayCheckBox.setSelected(enabled);
      enablementManager.setEnabled(interfaceLabel, enabled);
      enablementManager.setEnabled(defaultGatewayInterface, enabled);
      enablementManager.setEnabled(nextHopLabel, enabled && supportsGateway);
      enablementManager.setEnabled(defaultGatewayNextHop, enabled && supportsGateway);
      enablementManager.setEnabled(nextHopStatusLabel, enabled);
   }

   private void handleAction(ActionEvent event) {
      // Does nothing unless the panel is editable; the assert records that the buttons are only
      // expected to fire while the controller is active.
      if (this.editable) {
         assert (routeController.isActive());
         // Clears panel state before each table operation so no earlier enablement flags carry
         // over into the refresh that follows.
         clearState();
         // Sources are compared by identity; events from any other component are ignored.
         if (event.getSource() == insertButton) {
            routeController.addRoute();
         }
         else if (event.getSource() == removeButton) {
            routeController.deleteRoute();
         }
         else if (event.getSource() == cutButton) {
            routeController.cutRoute();
         }
         else if (event.getSource() == copyButton) {
            routeController.copyRoute();
         }
         else if (event.getSource() == pasteButton) {
            routeController.pasteRoute();
         }
      }
   }


   /**
    * The static forwarders below let anonymous listeners reach private members and methods through
    * an explicit panel argument.
    */
   public static void dispatchAction(StaticRoutingPanel e, ActionEvent event) {
      e.handleAction(event);
   }

   public static RouteTablePanel getRouteController(StaticRoutingPanel e) {
      return e.routeController;
   }

   public static JCheckBox getDefaultGatewayCheckBox(StaticRoutingPanel e) {
      return e.defaultGatewayCheckBox;
   }

   public static RouteTableModel getGatewayModel(StaticRoutingPanel e) {
      return e.gatewayModel;
   }

   public static JComboBox getDefaultGatewayInterface(StaticRoutingPanel e) {
      return e.defaultGatewayInterface;
   }

   /**
    * Used by the interface combo's listener, which passes the model's current enabled flag.
    */
   public static void setDefaultGatewayState(StaticRoutingPanel e, boolean enabled, boolean supportsGateway) {
      e.setDefaultGatewayEnabled(enabled, supportsGateway);
   }

   public static void setNextHopText(StaticRoutingPanel e, boolean supportsGateway) {
      e.updateNextHopText(supportsGateway);
   }

   /**
    * Shared by the interface combo and the next-hop field, so both save through the same
    * validation step.
    */
   public static void saveDefaultGatewayFor(StaticRoutingPanel e) {
      e.saveDefaultGateway();
   }

}
