/*
 * Edits unit protection settings. A warning label is shown when protection is not connected;
 * otherwise a titled group holds an enable check box, this unit's role, the partner's role, two
 * read-only IP fields and a protection type list. bind stores the two models named by
 * getRequiredKeys. onModelChanged then enables controls by the state model's readiness, reloads
 * the type list and switches between warning and group. ActionHandler turns user actions into
 * role, clear or type writes on the state model. addListeners and removeListeners bracket activate
 * and deactivate.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ProtectionPanel2
   extends BasePanel {

   /**
    * Null until bind runs. onModelChanged and the handler paths that write to the model
    * dereference it, so bind must come before any model event or user action.
    */
   private PrimarySecondaryUnit protectionModel = null;
   /**
    * Source of the entries that refreshProtectionTypes copies into protectionTypeCombo.
    */
   private CapabilityList partnerModel;
   /**
    * Listed first by getRequiredKeys; bind casts whatever the source returns for it to
    * PrimarySecondaryUnit.
    */
   private static final ConfigKey enableKey =
      new ConfigKey(ComponentType.unitProtectionModel, ConfigName.CONFIG);
   /**
    * Listed second by getRequiredKeys; bind casts its value to CapabilityList.
    */
   private static final ConfigKey typeKey =
      new ConfigKey(ComponentType.unitProtectionCapabilityModel, ConfigName.CONFIG);
   /**
    * Groups the ten components registered in buildUi so their enabled state can be set together.
    * It starts disabled and then follows the state model's readiness through updateEditorState.
    */
   private final ComponentBinder enabler = new ComponentBinder();
   private final JLabel infoMessageLabel = new JLabel();
   private final JCheckBox enableProtectionCheck = new JCheckBox();
   private final JLabel thisUnitLabel = new JLabel();
   private final JTextField thisIpAddressField = new JTextField();
   private final JComboBox thisUnitCombo = new JComboBox();
   private final JLabel partnerUnitLabel = new JLabel();
   private final JTextField partnerIpAddressField = new JTextField();
   /**
    * Read-only. updatePartnerField sets its text to the role opposite the one picked in
    * thisUnitCombo.
    */
   private final JTextField partnerUnitField = new JTextField();
   private final JLabel protectionTypeLabel = new JLabel();
   private final JComboBox protectionTypeCombo = new JComboBox();
   /**
    * One listener instance is shared by all four action sources, so removeListeners detaches
    * exactly what addListeners attached.
    */
   private final ActionHandler handler = new ActionHandler();
   /**
    * refreshVisibility registers it on the state model as a status listener.
    */
   private final ModelListener modelListener = new ProtectionPanel2$ModelListener(this, null);
   /**
    * Built in buildUi. It is shown only while the state model reports a connection, in place of
    * infoMessageLabel.
    */
   private JPanel protectionPanel;
   
   
   public ProtectionPanel2() {

      // All components already exist from their field initialisers, so buildUi only configures and
      // places them; the models arrive later through bind.
      buildUi();
   }
   
   
   public final ConfigKey[] getRequiredKeys() {
      
      // Returns a new array on each call, in the order bind reads the keys.
      return new ConfigKey[]{enableKey, typeKey};
   }
   
   
   public final void bind(ContextSource source) {

      // Either cast throws ClassCastException if the source holds another type under that key.
      setModels((PrimarySecondaryUnit)source.get(enableKey),
         (CapabilityList)source.get(typeKey));
      // The models are stored first, so onModelChanged can use them if binding raises an event.
      bindContext(source);
   }
   
   
   private void setModels(PrimarySecondaryUnit stateModel, CapabilityList partnerTypes) {
      
      Preconditions.requireNonNull(stateModel, partnerTypes);
      protectionModel = stateModel;
      partnerModel = partnerTypes;
   }

   
   public final void onModelChanged(EventSource source, ChangeEvent4 event) {
      
      // Runs for every event source, so enablement tracks readiness even when only the type list
      // model changes. The type list and visibility are refreshed only for state model events.
      updateEditorState();
      if (source == protectionModel) {
         refreshProtectionTypes();
         refreshVisibility();
      }
   }
   
   
   private void refreshVisibility() {
      
      // Until the state model is ready, the current visibility and listeners are left as they are.
      if (!protectionModel.isReady()) {
         return ;
      }
      // Connected shows the group and hides the warning; not connected does the reverse. For
      // example, isConnected false leaves only "Unit protection is not available." visible.
      boolean factStored = protectionModel.isConnected();
      infoMessageLabel.setVisible(!factStored);
      protectionPanel.setVisible(factStored);
      // The action listeners are detached before the status listener is registered and reattached
      // after it. addListeners removes before adding, so each control ends up holding the handler
      // once.
      removeListeners();
      protectionModel.addStatusListener(modelListener);
      addListeners();
   }
   
   
   private void updateEditorState() {

      // Switches all ten registered components at once. setControlsEnabled can later narrow this
      // to eight of them.
      enabler.setEnabled(protectionModel.isReady());
   }
   
   
   public final void activate() {
      
      // Listeners go on before base activation and come off before base deactivation.
      // refreshVisibility can still reattach them while the panel is inactive.
      addListeners();
      super.activate();
   }
   
   
   public final void deactivate() {
      
      removeListeners();
      super.deactivate();
   }
   
   
   public final void setPanelEnabled(boolean enable) {
      
      super.setPanelEnabled(enable);
      // Applied after the base class so the registered components follow the requested state too.
      enabler.setEnabledAll(enable);
   }

   
   public final void dispose() {
      
      // Components are unregistered from the binder before the base class disposes the panel.
      enabler.unregisterAll();
      super.dispose();
   }
   
   
   public final void addListeners() {
      
      // Swing keeps duplicate action listeners, so removing first stops a control from firing the
      // handler twice when activate and refreshVisibility both call this.
      removeListeners();
      enableProtectionCheck.addActionListener(handler);
      thisUnitCombo.addActionListener(handler);
      partnerUnitField.addActionListener(handler);
      protectionTypeCombo.addActionListener(handler);
   }
   
   
   public final void removeListeners() {
      
      enableProtectionCheck.removeActionListener(handler);
      thisUnitCombo.removeActionListener(handler);
      partnerUnitField.removeActionListener(handler);
      protectionTypeCombo.removeActionListener(handler);
   }
   
   
   private void buildUi() {

      enabler.register(infoMessageLabel);
      enabler.register(enableProtectionCheck);
      enabler.register(thisUnitCombo);
      enabler.register(partnerUnitField);
      enabler.register(protectionTypeLabel);
      enabler.register(protectionTypeCombo);
      enabler.register(thisUnitLabel);
      enabler.register(thisIpAddressField);
      enabler.register(partnerUnitLabel);
      enabler.register(partnerIpAddressField);
      // Everything starts disabled until updateEditorState sees a ready state model.
      enabler.setEnabled(false);
      
      infoMessageLabel.setIcon(Icons.WARNING.getIcon(this));
      infoMessageLabel.setText("Unit protection is not available.");
      
      enableProtectionCheck.setText("Enable Unit Protection");
      enableProtectionCheck.setMnemonic('n');
      enableProtectionCheck.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 2));
      enableProtectionCheck.setName("enableProtectionCheck");
      
      // These two literals are the only roles. isPrimary and updatePartnerField rely on exactly
      // these strings.
      thisUnitCombo.setModel(new DefaultComboBoxModel(new Object[]{"Primary Unit", 
         "Secondary Unit"}));
      thisUnitCombo.setName("thisUnitCombo");
      thisUnitCombo.setFont(UiTheme.getThemeFont());
      
      partnerUnitField.setName("partnerUnitCombo");
      partnerUnitField.setEditable(false);
      partnerUnitField.setMargin(new Insets(2, 2, 2, 0));
      
      thisUnitLabel.setText("This Unit:");
      thisUnitLabel.setDisplayedMnemonic('U');
      thisUnitLabel.setLabelFor(thisUnitCombo);
      
      thisIpAddressField.setColumns(10);
      thisIpAddressField.setEditable(false);
      thisIpAddressField.setName("thisIpAddressField");
      thisIpAddressField.setToolTipText("This Unit IP address is set on the "
         + "Networking Configuration screen");
      
      partnerUnitLabel.setText("Partner Unit:");
      partnerUnitLabel.setDisplayedMnemonic('A');
      // This label points at the partner IP field, not at partnerUnitField.
      partnerUnitLabel.setLabelFor(partnerIpAddressField);
      
      partnerIpAddressField.setColumns(10);
      partnerIpAddressField.setEditable(false);
      partnerIpAddressField.setName("partnerIpAddressField");
      partnerIpAddressField.setToolTipText("The Partner Unit IP address will be "
       + "automatically set when the protection cable is connected");
      
      protectionTypeLabel.setText("Protection Type:");
      protectionTypeLabel.setDisplayedMnemonic('P');
      protectionTypeLabel.setLabelFor(protectionTypeCombo);
      
      protectionTypeCombo.setName("protectionTypeCombo");
      protectionTypeCombo.setFont(UiTheme.getThemeFont());
      
      protectionPanel = new JPanel();
      protectionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
         .createTitledBorder("Protection Configuration"), 
         BorderFactory.createEmptyBorder(12, 12, 12, 12)));
      protectionPanel.setLayout(new GridBagLayoutLowMem());
      protectionPanel.add(enableProtectionCheck, 
         new GridConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 
            0, new Insets(0, 0, 12, 0), 0, 0));
      protectionPanel.add(thisUnitLabel, new GridConstraints(0, 2, 1, 1, 
         0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
      protectionPanel.add(thisIpAddressField, new GridConstraints(1, 2, 1, 1, 
         0.0D, 0.0D, 18, 1, new Insets(0, 0, 6, 6), 0, 0));
      protectionPanel.add(thisUnitCombo, new GridConstraints(2, 2, 1, 1, 0.0D, 0.0D,
         18, 0, new Insets(0, 0, 6, 0), 0, 0));
      protectionPanel.add(partnerUnitLabel, 
         new GridConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, 
         new Insets(0, 0, 6, 12), 0, 0));
      protectionPanel.add(partnerIpAddressField, new GridConstraints(1, 3, 1, 1, 0.0D,
         0.0D, 18, 1, new Insets(0, 0, 6, 6), 0, 0));
      protectionPanel.add(partnerUnitField, new GridConstraints(2, 3, 1, 1, 0.0D, 0.0D,
         18, 2, new Insets(0, 0, 6, 0), 0, 0));
      protectionPanel.add(protectionTypeLabel, 
         new GridConstraints(0, 4, 1, 1, 0.0D, 0.0D, 18, 0, 
         new Insets(0, 0, 6, 12), 0, 0));
      protectionPanel.add(protectionTypeCombo, 
         new GridConstraints(1, 4, 2, 1, 0.0D, 0.0D, 18, 0, 
         new Insets(0, 0, 6, 0), 0, 0));
      // The FillerPanel is the only child of protectionPanel given 1.0 in both double arguments of
      // GridConstraints.
      protectionPanel.add(new FillerPanel(), 
         new GridConstraints(9, 9, 2, 1, 1.0D, 1.0D, 18, 1, 
         new Insets(0, 0, 0, 0), 0, 0));
      
      // The outer panel holds infoMessageLabel, protectionPanel and a filler. Once
      // refreshVisibility has run, only one of the first two is visible.
      setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      setLayout(new GridBagLayoutLowMem());
      add(infoMessageLabel, 
         new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 2, 
         new Insets(0, 0, 12, 0), 0, 0));
      add(protectionPanel, 
         new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 2, 
         new Insets(0, 0, 12, 0), 0, 0));
      add(new FillerPanel(), 
         new GridConstraints(10, 10, 1, 1, 1.0D, 1.0D, 18, 1, 
         new Insets(0, 0, 0, 0), 0, 0));
   }
   
   
   private void refreshProtectionTypes() {
      
      // The combo model is rebuilt only when the entry count differs or any entry fails equals
      // against the combo's item at the same index. For example, the same three entries in the
      // same order keep the model and its selection; a reorder replaces it, and a new
      // DefaultComboBoxModel selects its first entry.
      Object[] options = partnerModel.getItems().toArray();
      boolean refreshContent = false;
      if (options.length != protectionTypeCombo.getModel().getSize()) {
         refreshContent = true;
      } else {
         for (int i = 0; i < options.length; i++) {
            Object option;
            if (!(option = options[i]).equals(protectionTypeCombo.getItemAt(i))) {
               refreshContent = true;
            }
         }
      }
      if (refreshContent) {
         DefaultComboBoxModel model = new DefaultComboBoxModel(options);
         protectionTypeCombo.setModel(model);
      }
   }
   
   
   private void updatePartnerField() {
      
      // For example, "Primary Unit" selected shows "Secondary Unit"; any other selection,
      // including null, shows "Primary Unit".
      if (isPrimary(thisUnitCombo.getSelectedItem())) {
         partnerUnitField.setText("Secondary Unit");
      } else {
         partnerUnitField.setText("Primary Unit");
      }
   }
   
   
   private static boolean isPrimary(Object selection) {
      
      // Compares references, not equals. This holds for the combo's own entry because equal string
      // literals are interned by Java; a null selection gives false.
      if ("Primary Unit" == selection) {
         return true;
      }
      return false;
   }
   
   
   private void setControlsEnabled(boolean enabled) {

      // Only eight components change here. enableProtectionCheck and infoMessageLabel keep their
      // state, so the box can be ticked again after it was unticked.
      enabler.setEnabled(thisUnitLabel, enabled);
      enabler.setEnabled(thisIpAddressField, enabled);
      enabler.setEnabled(thisUnitCombo, enabled);
      enabler.setEnabled(partnerUnitLabel, enabled);
      enabler.setEnabled(partnerIpAddressField, enabled);
      enabler.setEnabled(partnerUnitField, enabled);
      enabler.setEnabled(protectionTypeLabel, enabled);
      enabler.setEnabled(protectionTypeCombo, enabled);
   }
   
   
   private void applySelection() {
      
      // Writes true for "Primary Unit" and false for anything else.
      protectionModel.setPrimary(isPrimary(thisUnitCombo.getSelectedItem()));
   }


   /**
    * This and the static methods below let ActionHandler reach private members of its owner.
    */
   public static JComboBox getThisUnitCombo(ProtectionPanel2 panel) {

      return panel.thisUnitCombo;
   }

   public static void updatePartnerFieldOf(ProtectionPanel2 panel) {

      panel.updatePartnerField();
   }

   public static void applySelectionOf(ProtectionPanel2 panel) {

      panel.applySelection();
   }

   public static JCheckBox getEnableCheckBox(ProtectionPanel2 panel) {

      return panel.enableProtectionCheck;
   }

   public static void setControlsEnabledOf(ProtectionPanel2 panel, boolean enabled) {

      panel.setControlsEnabled(enabled);
   }

   public static PrimarySecondaryUnit getProtectionModel(ProtectionPanel2 panel) {

      return panel.protectionModel;
   }

   public static JComboBox getTypeCombo(ProtectionPanel2 panel) {

      return panel.protectionTypeCombo;
   }

   public static ComponentBinder getLayoutHelper(ProtectionPanel2 panel) {

      return panel.enabler;
   }

   public static JTextField getThisIpField(ProtectionPanel2 panel) {

      return panel.thisIpAddressField;
   }

   public static JTextField getPartnerIpField(ProtectionPanel2 panel) {

      return panel.partnerIpAddressField;
   }

   
   /**
    * Dispatches by comparing the event source with three controls. partnerUnitField is also
    * registered, but it matches no branch, so its actions change nothing.
    */
   private final class ActionHandler
      implements ActionListener, ChangeListener5 {

      /**
       * The enclosing panel, captured once so every branch can pass it to the static accessors.
       */
      private final ProtectionPanel2 owner;
      
      
      private ActionHandler() {

         owner = ProtectionPanel2.this;
      }
      
      
      /**
       * Empty, so ChangeListener5 events are ignored.
       */
      public final void stateChanged(ChangeEvent3 event) {}
      
      
      public final void actionPerformed(ActionEvent event) {
         
         // On a role change, the partner text is updated first and then the new role is written to
         // the model.
         if (event.getSource() == getThisUnitCombo(owner)) {
            updatePartnerFieldOf(owner);
            applySelectionOf(owner);
         } else if (event.getSource() == getEnableCheckBox(owner)) { 
            // Ticking enables the eight controls and writes the current role. Unticking disables
            // them and clears the unit in the model.
            setControlsEnabledOf(owner, getEnableCheckBox(owner).isSelected());
            if (getEnableCheckBox(owner).isSelected()) {
               applySelectionOf(owner);
            } else {
               getProtectionModel(owner).clearUnit();
            }
         } else if (event.getSource() == getTypeCombo(owner)) {
            // The cast relies on the combo holding ProtectionType entries, as copied from
            // partnerModel by refreshProtectionTypes.
            getProtectionModel(owner).setProtection((ProtectionType)
               getTypeCombo(owner).getSelectedItem());
         }
      }
   }
}
