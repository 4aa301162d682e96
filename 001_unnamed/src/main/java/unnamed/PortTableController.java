/*
 * Builds and drives the Ethernet port table. The constructor subscribes to the InterfaceModel and
 * the ProfileTableModel, and initialize sets the spinner limits, builds the table through a
 * PortTableAdapter and selects the first row. buildColumns fills the shared labels map from column
 * index to name, which the adapter uses to route cell reads and writes. Model events refresh the
 * spinner and the palette combo, discard pending table edits and update the view, while spinner
 * and combo changes are written back to the ProfileTableModel. Listeners are detached during
 * programmatic updates so those updates are not echoed back.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

/**
 * Controller for the Ethernet port table.
 * Builds the table's columns and rows and passes edits
 * of the cells on to the port models.
 */

public class PortTableController extends BasePanel2 implements Listener, ColumnSource {
   
   public PortTableController( Owner parent, 
     InterfaceModel model, ProfileTableModel ports ) {
     
      super( parent );

      // Every accessor needs both models, so null for either one is refused at once.
      if( model == null || ports == null )
         throw new IllegalArgumentException();
      
      this.model = model;
      this.ports = ports;
      
      // Each model is attached and also registered. register receives the model cast to
      // ModelListener2, so each model object must implement it or the cast fails.
      this.attachModel( this.model );
      this.register((ModelListener2) this.model );
      this.attachModel( this.ports );
      this.register((ModelListener2) this.ports );
      
      // The handler is created here but attached to the spinner only in updateSpinner. Spinner
      // edits therefore have no effect until the first ProfileTableModel event arrives.
      this.changeHandler = new ChangeHandler();
   }

   public final void initialize() {
      // Sets the limits to 1 and 64. updateSpinner later replaces the maximum with the model's
      // default row height.
      this.spinnerModel.setUpperLimit( UPPER_BOUND );
      this.spinnerModel.setLowerLimit( LOWER_BOUND );

      // rebuildTable replaces the table made by the field initializer, so selectRow acts on the
      // new table.
      rebuildTable();
      this.table.selectRow( 0 );

      super.initialize();
   }

   private void rebuildTable() {
      // Each rebuild uses a fresh adapter bound to this controller, and that adapter reads labels
      // and both models whenever a cell is accessed.
      final DataTableModel table 
        = TableFactory.create( new PortTableAdapter( this ) );

      buildColumns( table );
      fillRows( table );
      
      this.table = table;
   }
   
   private void buildColumns( DataTableModel table ) {
      // Indices restart at 0 and follow insertion order: Port 0, Type 1, Enabled 2, Name 3, Speed
      // - Duplex 4, MdiX 5. When Priority is present it takes 6, which moves Port Up and Resolved
      // from 6 and 7 to 7 and 8.
      this.labels.clear();
      
      int i = 0;
      
      {
         this.labels.put( new Integer(i++), "Port" );
         // The flag passed to addRow is true for exactly the columns that setCellValue writes.
         table.addRow( "Port", false, null );
         this.labels.put( new Integer(i++), "Type" );
         table.addRow( "Type", false, null );
         this.labels.put( new Integer(i++), "Enabled" );
         table.addRow( "Enabled", true, new BooleanLabels( 
           "Disabled - cannot carry traffic.", "Enabled - can carry traffic." ) );

         this.labels.put( new Integer(i++), "Name" );
         // The name editor is limited to EthernetPortEntry's maximum name length.
         table.addRow( "Name", true, new NameEditor( EthernetPortEntry.getMaxNameLength() ) );

         this.labels.put( new Integer(i++), "Speed - Duplex" );
         table.addRow( "Speed - Duplex", true, null );
         
         this.labels.put( new Integer(i++), "MdiX" );
         table.addRow( "MdiX", true, new ChoiceRenderer( new Object[] { ColorSpec.AUTO, ColorSpec.MDI, ColorSpec.MDIX } ) );
         
         // the priority column is only shown when the palettes offer priority
         if( this.hasPriorityColumn() ) {
            
            this.labels.put( new Integer(i++), "Priority" );
            table.addRow( "Priority", true, new ChoiceRenderer( new Object[] { PriorityLevel.PRIORITY_3, PriorityLevel.PRIORITY_2, PriorityLevel.PRIORITY_1,  PriorityLevel.PRIORITY_0 } ) );
            
         }
         
         this.labels.put( new Integer(i++), "Port Up" );
         table.addRow( "Port Up", false, null );
         this.labels.put( new Integer(i++), "Resolved" ); 
         table.addRow( "Resolved", false, null );
      }
   }

   private void fillRows( DataTableModel table ) {
      // Calls setRows once per ProfileTableModel row, each time with an empty array of cols cells,
      // and applyChanges then commits the result.
      final int cols = table.getTableModel().getColumnCount();
      
      for( int r = 0; r < this.ports.getRowCount(); r++ ) {
         table.setRows( new Object[ cols ] ); 
      }
   
      table.applyChanges();
   }

   /** Returns the palette of the first entry */
   public final Parity getPort() {
      // Entry 0 stands for all entries, because setPort writes the same palette to every entry.
      return this.ports.getPalette( 0 );
   }

   private void setPort( Parity port ) {
      this.ports.setAllPalettes( port );
   }
   
   /** Returns the hidden flag of the first entry */
   public final boolean isResolved() {
      return this.ports.isHidden( 0 );
   }
   
   public final void setAllHidden( boolean allHidden ) {
      this.ports.setAllHidden( allHidden );
   }
   
   public final boolean isLinkStatusPropagationAvailable() {
      return this.ports.isLinkStatusPropagationAvailable();
   }
   
   public final void setLinkStatusPropagation( boolean linkStatusPropagation ) {
      this.ports.setLinkStatusPropagation( linkStatusPropagation );
   }
   
   public final boolean getLinkStatusPropagation() {
      return this.ports.getLinkStatusPropagation();
   }
   
   public final boolean isDirty() {
      // Reports the frozen flag of the ProfileTableModel, which is the same flag that setPortUp
      // writes.
      return this.ports.isFrozen();
   }
   
   public final void setPortUp( boolean isPortUp ) {
      this.ports.setFrozen( isPortUp );
   }

   private int getPriorityIndex() {
      // Entry 0 stands for all entries, matching setAllWidths, which the spinner applies to every
      // entry.
      return this.ports.getWidth( 0 );
   }
   
   private void setAllWidths( int priorityIndex ) {
      this.ports.setAllWidths( priorityIndex );
   }
   
   private final NumberSpinnerModel spinnerModel = new NumberSpinnerModel();
   private final ChangeListener changeHandler;
   private static final BigDecimal UPPER_BOUND, LOWER_BOUND;
   static {
      // BigDecimal(double) gives exact values for whole numbers, so the bounds are exactly 64 and
      // 1.
      UPPER_BOUND = new BigDecimal( 64.0 );
      LOWER_BOUND = new BigDecimal( 1.0 );
   }

   private void applySpinnerValue() {
      
      final Object spinnerValue = spinnerModel.getValue();
      // The spinner value is converted and written as the width of every entry, so a value of 12
      // sets width 12 everywhere.
      final int priorityIndex = spinnerToInt( spinnerValue );
      
      setAllWidths( priorityIndex );
   }
   
   private int spinnerToInt( Object value ) {
      int result = 0;
      
      try {
         // The values this class sets on the spinner are BigDecimal. intValue drops any fraction,
         // so 3.7 becomes 3.
         result = ( (BigDecimal ) value ).intValue();
      } catch( ClassCastException testcoverityweak ) {
         assert false;
      }
      
      // The expected range runs from 0 up to the default row height, which is the same bound
      // updateSpinner sets as the maximum.
      assert result >= 0;
      
      assert result <= this.ports.getDefaultRowHeight();
      
      return result;
   }
   
   public final void onEvent( ChangeEvent4 event ) {
      final Object source = event.getSource();
      
      // Only ProfileTableModel events refresh the spinner and the combo. An event from either
      // model discards pending table edits and refreshes the view.
      if( source == this.ports ) {
         updateSpinner();
         updatePaletteCombo();
      }
      
      this.table.discardChanges();
      
      updateView();
   }
   
   private void updatePaletteCombo() {
      final Parity[] styles = this.ports.getPalettes();
      final int modelCount = this.paletteModel.getSize();

      // The combo is refilled only when the number of palettes differs, so a change of contents
      // that keeps the same size keeps the old items.
      if( styles.length != modelCount ) {
         // Detached during the refill so that adding items does not trigger onPaletteChanged and
         // write palettes back to the model.
         this.paletteModel.removeListDataListener( this.listHandler );
         this.paletteModel.removeAllElements();

         for( int i = 0; i < styles.length; i++ )
            this.paletteModel.addElement( styles[i] );
                  
         this.paletteModel.addListDataListener( this.listHandler );

         if( ! hasPriorityColumn() ) {
            this.labels.remove( "Priority" );
         }
      }
      
      final Object currentlySelected = this.paletteModel.getSelectedItem();
      // Compares by reference with the palette of entry 0. When they differ, the selection moves
      // there without notifying listHandler.
      if( currentlySelected != getPort() ) {
         this.paletteModel.removeListDataListener( this.listHandler );

         this.paletteModel.setSelectedItem( getPort() );

         this.paletteModel.addListDataListener( this.listHandler );
      }
   }
   
   private void updateSpinner() {
      // Detached while the value comes from the model; otherwise stateChanged would write it
      // straight back through applySpinnerValue.
      this.spinnerModel.removeChangeListener( this.changeHandler );
      
      // The spinner maximum follows the model's default row height and replaces the UPPER_BOUND
      // set in initialize.
      final int upperBound = this.ports.getDefaultRowHeight();
      this.spinnerModel.updateMaximum( (Comparable) new BigDecimal( (double) upperBound ) );

      int priorityIndex = getPriorityIndex();

      this.spinnerModel.setValue( new BigDecimal( (double) priorityIndex ) );

      this.spinnerModel.addChangeListener( this.changeHandler );
   }
   
   InterfaceModel model = null;
   ProfileTableModel ports = null;
   
   public final EthernetPortDuplexSpeed[] getAllowedTypes( int portNumber ) {

      // portNumber indexes the InterfaceModel port array, which is the same index the adapter uses
      // for rows.
      final PortKind type = this.model.getPorts()[ portNumber ].getPhysicalType();
      
      final EthernetPortDuplexSpeed[] result;
      // Fiber, optical and SFP ports offer only 1000 full duplex. Gigabit copper adds auto and the
      // 10 and 100 modes, and any other kind gets those modes without 1000.
      if( type.equals( PortKind.FIBER )
       || type.equals( PortKind.OPTICAL )
       || type.equals( PortKind.SFP ) ) {

         result = new EthernetPortDuplexSpeed[] {
            EthernetPortDuplexSpeed.FULL_1000
         };

      } else if( type.equals( PortKind.GIGABIT_COPPER ) ) {

         result = new EthernetPortDuplexSpeed[] {
            EthernetPortDuplexSpeed.AUTO,
            EthernetPortDuplexSpeed.HALF_10,
            EthernetPortDuplexSpeed.FULL_10,
            EthernetPortDuplexSpeed.HALF_100,
            EthernetPortDuplexSpeed.FULL_100,
            EthernetPortDuplexSpeed.FULL_1000
         };

      } else {

         result = new EthernetPortDuplexSpeed[] {
            EthernetPortDuplexSpeed.AUTO,
            EthernetPortDuplexSpeed.HALF_10,
            EthernetPortDuplexSpeed.FULL_10,
            EthernetPortDuplexSpeed.HALF_100,
            EthernetPortDuplexSpeed.FULL_100
         };

      }

      return result;
   }
   
   public final Mode getSelection() {
      return this.ports.getSelection();
   }
   
   public final void setSelection( Mode value ) {
      this.ports.setSelection( value );
   }
   
   private final ListHandler listHandler 
   = new ListHandler();
   
   private final DefaultComboBoxModel paletteModel
     = new DefaultComboBoxModel();
   
   private void onPaletteChanged( ListDataEvent event ) {
      final Object source 
         = event.getSource();
      
      // Events are expected only from paletteModel. The selected palette is applied to every entry
      // through setPort.
      if( source == this.paletteModel ) {
         final Parity selected 
           = (Parity) this.paletteModel.getSelectedItem();

         setPort( selected );
         
      }
      else {
         assert false;
      }
   }
   
   public final boolean hasPriorityColumn() {
      final Parity[] palettes = this.ports.getPalettes();

      for( int i = 0; i < palettes.length; i++ ) {
         // Compares by reference with Parity.PRIORITY, and one match is enough to show the column.
         // An empty palette array gives false.
         if( palettes[i] == Parity.PRIORITY )
            return true;
      }

      return false;
   }

   public final TableModel getTableModel() {
      return this.table.getTableModel();
   }

   public final ListSelectionModel getSelectionModel() {
      return this.table.getSelectionModel();
   }

   public final boolean isRowEnabled( int rowIndex ) {
      return this.table.isRowSelectable( rowIndex );
   }

   public final Cell getRowValue( int rowIndex ) {
      return this.table.getRow( rowIndex );
   }

   /**
    * A table exists from construction onward, so the accessors below work before initialize, which
    * then replaces it.
    */
   private DataTableModel table = TableFactory.create( new PortTableAdapter( this ) );
   /**
    * Maps an Integer column index to a column name. It is package-private so that
    * PortTableAdapter, in the same package, can read it.
    */
   final Map labels = new HashMap();

   private class ChangeHandler implements ChangeListener {

      public void stateChanged(
        javax.swing.event.ChangeEvent e ) {

         applySpinnerValue();
      }
   }

   private class ListHandler implements ListDataListener {

      public void contentsChanged( ListDataEvent e ) {
         onPaletteChanged( e );
      }

      public void intervalAdded( ListDataEvent e ) {
         onPaletteChanged( e );
      }
      
      /**
       * Removals are ignored, so removeAllElements in updatePaletteCombo would not reach
       * onPaletteChanged even while the listener is attached.
       */
      public void intervalRemoved( ListDataEvent e ) {
         // don't care
      }
   }
}
