package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for editing the alarm action destinations of an AlarmActionsModel. With no destinations,
 * only the empty message and the buttons show. Otherwise the list, the destination editor and the
 * trigger controls show.
 */
public final class AlarmActionsPanel extends BasePanel
{
  /** The AlarmActionsModel */
  private AlarmActionsModel model;

  /** Class used to enable/disable the ui */
  private final ComponentBinder enabler = new ComponentBinder();

  /** The destination selection list box */
  private final JList    destinationList = new JList();

  /** The destination add button */
  private final JButton  addButton       = new JButton();

  /** The destination remove button */
  private final JButton  removeButton    = new JButton();


  /** The destination remove all button */
  private final JButton  removeAllButton = new JButton();

  /** The destination editor panel */
  private final ToggleablePanel editPanel       = new ToggleablePanel();

  /** The scroll holder for the alarms editor */
  private final JScrollPane editScroll = new JScrollPane();

  /** The button panel */
  private final ToggleablePanel buttonPanel   = new ToggleablePanel();

  /** Class used to handle button and radio actions */
  private final ActionHandler    actionHandler = new ActionHandler();

  /** The list box label */
  private final JLabel listLabel   = new JLabel();

  /** The edit panel label */
  private final JLabel editLabel   = new JLabel();

  /** The empty display panel */
  private final ToggleablePanel emptyPanel = new ToggleablePanel(new BorderLayout());

  /** The default scroll viewport size */
  private static final Dimension scrollSize = new Dimension(50,50);

  /** The scroll holder for the list */
  private final JScrollPane listScrollPane = new JScrollPane();

  /** The current editor */
  private JComponent currentEditor = null;

  /** The information message panel */
  private final InfoPanel emptyMessage = new InfoPanel();

  /** The editor holder */
  private final ToggleablePanel  editorHolder = new ToggleablePanel(new  BorderLayout());

  /** The severity trigger radio button */
  private final JRadioButton equalOrHigherRadio  = new JRadioButton("Any alarms are equal or higher than:");

  /** The active alarms trigger radio button */
  private final JRadioButton activeRadio = new JRadioButton("These alarms are active:");

  /** The "Trigger output when" text label */
  private final JLabel triggerLabel = new JLabel("Trigger output when:");

  /** The default key for this model */
  public static final ConfigKey DEFAULT_KEY = new ConfigKey(ComponentType.allAlarmActionsModel,ConfigName.DEFAULT);

  /** Constructor */

  public AlarmActionsPanel()
  {
    // Set up the ui
    initComponents();
  }

  /**
   * Return ids of required models
   * @return An array of required model ids
   */
  public ConfigKey[] getRequiredKeys()
  {
    // Return our required models
    return new ConfigKey[] { DEFAULT_KEY };
  }

  /**
   * Attached method
   * @param params The parameters to attach
   */
  public void bind(ContextSource params)
  {
    // The model is assigned before attachModel. onModelChanged, release and every refresh use it
    // without a null check, so those must not run before attach.
    model = (AlarmActionsModel) params.getModel(DEFAULT_KEY);
    // Attach using the super class
    bindContext(params);
  }

  /**
   * Consume the model change notification
   * @param source The source of the event
   * @param message The event
   */
  public void onModelChanged(EventSource source, ChangeEvent4 message)
  {
    // Let the model generator update itself
    applyModelState();

    // Check for the model firing the message
    if (source==model)
    {
      // Refresh our display
      refreshAll();
    }


  }

  /**
   * Called to apply the current model state to this component */
  private void applyModelState()
  {

    // Check the enable state of the component
    enabler.setModelEnabled(model.isEnabled());
  }
  
 /**
  * Sets the enabled state of the panel
  * @param flag Set enabled state */
  public void setPanelEnabled(boolean flag)
  {
    // Do super stuff
    super.setPanelEnabled(flag);

    // Enable the components
    enabler.setAllEnabled(flag);
  }

  /**
   * Called to dispose of this component
   */
  public void dispose()
  {
    // Do super stuff
    super.dispose();

    // Clear enabler
    enabler.clear();

    // Detach from the model
    model.detach();



  }

  /**
   * Called to refresh the state of the components in sync with
   * the destinations in the model */
  private void refreshAll()
  {

    // Get the current selection
    int selection = model.getSelectedIndex();

    // Set the list data to the destination list
    destinationList.setListData(model.getDestinations());
    // setListData replaces the list model and clears its selection. onSelectionChanged ignores the
    // resulting -1, so the index read above still holds the model's choice and is restored below.
    destinationList.repaint();
    destinationList.revalidate();

    // Check there are destinations
    if (hasDestinations())
    {
      // Set the selection to what it was
      showSelection(selection);

      // Refresh the editor
      refreshEditor();
      
      // Set the trigger type
      equalOrHigherRadio.setSelected(model.isSeverityTrigger());
      // Both radios share one ButtonGroup, where only setting a button to true changes the group,
      // so each radio is set explicitly to keep the two opposite.
      activeRadio.setSelected(!model.isSeverityTrigger());
    }
    else showSelection(AlarmActionsModel.getEmptySelectionIndex());

    // Set the editing mode based on destination availability
    setEditingMode(hasDestinations());

    // Enable the buttons
    updateButtons();
  }

  /**
   * Called to refresh our editor
   */
  private void refreshEditor()
  {
      // Remove the editor
      editorHolder.removeAll();

      // Add it again to refresh its contents
      editorHolder.add(model.getSeverityEditor(),BorderLayout.CENTER);

      // Repaint
      editorHolder.repaint();

      // Revalidate layout
      editorHolder.revalidate();

    }

  /**
   * Called to show the selection
   * @param index The index to select */
  private void showSelection(int index)
  {
    // Select the item in the list
    destinationList.setSelectedIndex(index);

    // The editors come from the model, which bind supplies after initComponents
    if (model == null) return;

    // Now get the editor component
    JComponent editor = model.getAlarmsEditor();

    // Set the destination editor
    setEditor(model.getDestinationEditor());

    // Replace the viewport contents
    editScroll.getViewport().removeAll();
    // The alarms editor goes into editScroll whatever the index is; with no destinations,
    // setEditingMode hides it.
    editScroll.getViewport().add(editor);

  }

  /**
   * Called to update the button states based on the list state
   * */
  private void updateButtons()
  {

    // Check if we can add
    boolean canAdd = model.canAddDestination();

    // Enable the add buttons
    enabler.setComponentEnabled(addButton,canAdd);

    // Enable the remove alls if we have actions
    enabler.setComponentEnabled(removeAllButton,hasDestinations());

    // Enable the remove if we have an action
    enabler.setComponentEnabled(removeButton,hasDestinations());

    // Check if we can add
    if (canAdd) addButton.setToolTipText("Add a new alarm action destination.");

    // We can not add so set the tooltip accordingly
    else addButton.setToolTipText("The destination limit has been reached.  No more destinations can be added.");


  }

  /**
   * Leaves the editing mode
   */
  public void clearState() {
    // Do super stuff
    super.clearState();

    // Cancel editing mode
    setEditingMode(false);
  }

  /**
   * Sets the panel in edit mode or in the "empty set mode"
   * @param editable True for editable action set */
  private void setEditingMode(boolean editable)
  {
    // In edit mode we show the list, the edit panel and the buttons. In empty
    // mode we show just the empty panel and the buttons. Show or hide them according to
    // the mode
    emptyPanel.setVisible(!editable);
    // These components show only while there is at least one destination; otherwise emptyPanel
    // takes their place.
    editLabel.setVisible(editable);
    editPanel.setVisible(editable);
    editScroll.setVisible(editable);

    activeRadio.setVisible(editable);
    equalOrHigherRadio.setVisible(editable);
    editorHolder.setVisible(editable);
    triggerLabel.setVisible(editable);
    
    // This reads the radio, not the model, so the radios must be set before this runs, as
    // refreshAll does. With the severity trigger only the severity editor is enabled, otherwise
    // only the alarms editor scroll.
    boolean equalOrHiger = equalOrHigherRadio.isSelected();
    enabler.setComponentEnabled(editorHolder, equalOrHiger);
    enabler.setComponentEnabled(editScroll, !equalOrHiger);
    
  }

  /** Check if there are destinations in the model
   *
   */
  private boolean hasDestinations()
  {
    if (model.getDestinationCount()>0) return true;
    return false;
  }

  /**
   * Called to set the editor
   * @param editor The editor to set
   */
  private void setEditor(JComponent editor)
  {
    // Check we are the current editor
    if (currentEditor==editor) return;

    // Check the old one
    if (currentEditor!=null) enabler.remove(currentEditor);

    // The old one and the new one are not the same so update
    currentEditor = editor;

    // Enable the current editor
    enabler.add(currentEditor);

    // Remove the editor
    editPanel.removeAll();

    // Add it again
    editPanel.add(editor,BorderLayout.CENTER);

    // Repaint
    editPanel.repaint();

    // Revalidate layout
    editPanel.revalidate();

  }

 /**
  * Called to initialise the components */
 private void initComponents()
 {
    // Add our components to the enabler
   enabler.add(listLabel);
   enabler.add(editLabel);
   enabler.add(addButton);
   enabler.add(removeAllButton);
   enabler.add(removeButton);
   enabler.add(destinationList);
   enabler.add(listScrollPane);
   enabler.add(editPanel);
   enabler.add(editScroll);
   enabler.add(activeRadio);
   enabler.add(equalOrHigherRadio);
   enabler.add(editorHolder);
   enabler.add(emptyMessage);
   enabler.add(triggerLabel);

   // Disable all for now
   enabler.setAllEnabled(false);

   // Set up the buttons
   addButton.setText("Add");
   addButton.setMnemonic('A');
   addButton.addActionListener(actionHandler);

   removeButton.setText("Remove");
   removeButton.setMnemonic('R');
   removeButton.addActionListener(actionHandler);
   // The remove tooltips never change; only the add button's tooltip depends on the destination
   // limit, in updateButtons.
   removeButton.setToolTipText("Remove the selected alarm action destination.");

   removeAllButton.setText("Remove All");
   // 'V' is used because 'R' is already the Remove mnemonic. The mnemonics A, R, V, L, T, n and t
   // across this panel are all distinct.
   removeAllButton.setMnemonic('V');
   removeAllButton.addActionListener(actionHandler);
   removeAllButton.setToolTipText("Remove all alarm action destinations.");


   // Set the selection mode of the list
   destinationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

   // Set the cell renderer
   destinationList.setCellRenderer(new ReportCellRenderer());

   // Set the selection handling
   destinationList.addListSelectionListener(new SelectionHandler());

   // Set the prefered rows
   destinationList.setVisibleRowCount(3);

   // Configure the edit panel layout manager
   editPanel.setLayout(new BorderLayout());

   // Add a dummy component
   editPanel.add(new JLabel(" "),BorderLayout.CENTER);

   // Show the empty selection
   showSelection(AlarmActionsModel.getEmptySelectionIndex());

   listLabel.setText("Alarm Action Destinations:");
   // Through setLabelFor, the mnemonic moves focus to the destination list; the edit label does
   // the same for the edit panel.
   listLabel.setDisplayedMnemonic('L');
   listLabel.setLabelFor(destinationList);

   editLabel.setText("Edit Current Destination:");
   editLabel.setDisplayedMnemonic('T');
   editLabel.setLabelFor(editPanel);
  
   // Set up the button group and common action handling for the terminal type radio
   ButtonGroup group = new ButtonGroup();
   // The group keeps at most one trigger radio selected. Neither is selected at construction, so
   // the first setEditingMode enables the alarms editor scroll, not the severity editor.
   group.add(equalOrHigherRadio);
   group.add(activeRadio);
   // Both radios report to onActionPerformed, which stores equalOrHigherRadio's state as the
   // model's severity trigger.
   equalOrHigherRadio.addActionListener(actionHandler);
   equalOrHigherRadio.setMnemonic('n');
   equalOrHigherRadio.setFont(UiTheme.getThemeFont());
   equalOrHigherRadio.setToolTipText("This will trigger the selected destination output when the terminal severity is greater or equal to the selected severity");
  
   activeRadio.addActionListener(actionHandler);
   activeRadio.setMnemonic('t');
   activeRadio.setFont(UiTheme.getThemeFont());
   activeRadio.setToolTipText("This will trigger the selected destination output when any of the selected alarms are active");
  
   // Set the layout manager
   buttonPanel.setLayout(new GridBagLayoutLowMem());

   // Add the add button
   buttonPanel.add(addButton,new GridConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,6),0,0));

   // Add the remove button
   buttonPanel.add(removeButton,new GridConstraints(1,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,6),0,0));

   // Add the remove all button
   buttonPanel.add(removeAllButton,new GridConstraints(2,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

   // Add the filler panel
   buttonPanel.add(new FillerPanel(),new GridConstraints(3,0,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

   // Set the message in the empty display
   emptyMessage.setMessage("No alarm actions defined. Press add to create a new alarm action.\n\n" +
                           Branding.getProductName() + " alarms can activate an alarm output anywhere within an " +
                           Branding.getProductName() + " network. " +
                           "Alarm actions define the location of the alarm output and the trigger conditions " +
                           "that activate it.");

   // Set the icon for the empty message
   emptyMessage.setIcon(Icons.INFO.getIcon(this));
   emptyMessage.setFont(UiTheme.getThemeFont());

   // Add the message to the empty panel
   emptyPanel.add(emptyMessage,BorderLayout.NORTH);

   // Add etched border
   emptyPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(12,12,12,12)));

   // Hide it
   emptyPanel.setVisible(false);

   // Set the list into the scroll pane
   listScrollPane.getViewport().add(destinationList);
   listScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
   // A 50x50 preferred size stops a long list or a large editor from widening the panel; the
   // scroll panes show bars instead.
   listScrollPane.setPreferredSize(scrollSize);

   // Configure the edit scroll pane
   editScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
   editScroll.setPreferredSize(scrollSize);

   // Set the layout manager
   setLayout(new GridBagLayoutLowMem());

   // Add empty border
   setBorder(BorderFactory.createEmptyBorder(12,12,12,12));

   // Layout the components
   // Add the label
   add(listLabel,new GridConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));

   // Add the list box
   add(listScrollPane,new GridConstraints(0,1,1,5,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,12,0),0,0));

   add(buttonPanel,new GridConstraints(0,6,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
   // emptyPanel is added below over the cells used by the editing components from here on;
   // setEditingMode keeps only one of the two sets visible.
   add(editPanel,new GridConstraints(1,1,2,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,12,18,0),0,0));
   add(triggerLabel,new GridConstraints(1,2,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,12,6,0),0,0));
   add(equalOrHigherRadio,new GridConstraints(1,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,12,0,0),0,0));
   // editorHolder holds the model's severity editor, which refreshEditor removes and adds again on
   // every refresh with destinations.
   add(editorHolder,new GridConstraints(2,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,12,0,0),0,0));
   add(activeRadio,new GridConstraints(1,4,2,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,12,6,0),0,0));

   // Add the edit scroll holder
   add(editScroll,new GridConstraints(1,5,2,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,12,12,0),0,0));

   // Add the empty panel
   add(emptyPanel,new GridConstraints(1,1,2,5,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,12,12,0),0,0));

   // Set the editing mode
   setEditingMode(false);

 }

  /**
   * Called when the selection has changed
   */
  private void onSelectionChanged()
  {
    // Get the selection index
    int selection = destinationList.getSelectedIndex();

    // Check that is valid
    if (selection!=-1)
    {
      // Update the model with the selected index
      model.setSelectedIndex(selection);
    }
  }

 /**
  * Called to perform an action
  * @param action The action event */
 public void onActionPerformed(ActionEvent action)
 {
   // Add source ?
   if (action.getSource()==addButton) model.addDestination();

   // Check the remove source
   else if(action.getSource()==removeButton) model.removeSelectedDestination();

   // Check the remove all
   else if (action.getSource()==removeAllButton) model.removeAllDestinations();

   // Check the trigger radio buttons
   else if (action.getSource()==activeRadio||action.getSource()==equalOrHigherRadio)
   {
     // Update the model
     model.setSeverityTrigger(equalOrHigherRadio.isSelected());
   }
   /* Update the scroll position so that it is pointing at the selected item */
   scrollToSelection();
 }

 /**
  * Ensures that the selected item is visible if it is offscreen.
  */
 private void scrollToSelection() {
   // Get the current selection
   int selection = model.getSelectedIndex();

   // Check that is valid
   if (selection!=-1)
   {
     // Get an rectangle from the list
     Rectangle  bounds = destinationList.getCellBounds(selection,selection);

     // Check if the bounds is null
     if (bounds!=null)
     {
       // Scroll to visible
       destinationList.scrollRectToVisible(bounds);
     }
   }
 }

 /** Forwards a list selection change to the panel */
 public static void onListSelection(AlarmActionsPanel panel, ListSelectionEvent event)
 {
   panel.onSelectionChanged();
 }

 /** Scrolls the panel's list to the selected destination */
 public static void scrollListToSelection(AlarmActionsPanel panel)
 {
   panel.scrollToSelection();
 }

 /* Inner classes designed to handle events passed to AlarmActions panel */
 private class SelectionHandler implements ListSelectionListener {
   /**
    * This runs for every selection event, including the -1 from a cleared list, which
    * onSelectionChanged ignores.
    */
   public void valueChanged(ListSelectionEvent event) {onListSelection(AlarmActionsPanel.this, event);}
 }
 private class ActionHandler implements ActionListener {
   /**
    * All three buttons and both radios share this one handler; onActionPerformed tells them apart
    * by source.
    */
   public void actionPerformed(ActionEvent event) {AlarmActionsPanel.this.onActionPerformed(event);}
 }

}
