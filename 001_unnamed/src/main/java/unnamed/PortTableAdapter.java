/*
 * Acts as the CellValueProvider for the port table that PortTableController builds. It turns a
 * column index into a column name through the controller's labels map, then reads or writes the
 * matching field for the row. Reads come from the ProfileTableModel rows and the InterfaceModel
 * ports, both indexed by the table row, and writes go only to the ProfileTableModel. The names
 * tested here must match the names that buildColumns puts into labels.
 */
package unnamed;

/**
 * Supplies and stores the cell values of the port table.
 */
public final class PortTableAdapter implements CellValueProvider {
   
   public Object getCellValue( int row, int column ) {
      Object result = null;
      
      // Column names are compared with == below. This matches because buildColumns stores the same
      // string literals, and Java interns literals.
      final Object ColumnID = this.controller.labels.get( new Integer( column ) );
      
      // Ports are numbered from 1 in the display, so row 0 shows P1.
      if( ColumnID == "Port" )
         result = "P" + ( row + 1 );
      
      else if( ColumnID == "Enabled" )
         result = new Boolean( this.controller.ports.isActive( row ) );
      
      else if( ColumnID == "Name" )
         result = entry( row ).name;
      
      else if( ColumnID == "Speed - Duplex" )
         result = EthernetPortDuplexSpeed.forCodes(
           entry( row ).speed.value,
           entry( row ).duplex.value );
      
      else if( ColumnID == "MdiX" )
         result = entry( row ).flowControl;
      
      else if( ColumnID == "Priority" )
         result = entry( row ).priority;
      
      else if( ColumnID == "Type" )
         result = port( row ).getPhysicalType();
      
      else if( ColumnID == "Port Up" )
         result = new Boolean( port( row ).isLinkUp() );
      
      else if( ColumnID == "Resolved" )
         result = new Boolean( port( row ).isAutoNegotiated() );
      
      else {
         // An unlisted column name returns null when assertions are disabled.
         assert false;
      }
      
      return result;
   }

   /**
    * Both helpers index by the table row, so row r pairs the r-th profile entry with the r-th
    * physical port.
    */
   private EthernetPortEntry entry( int row ) {
      return this.controller.ports.getRows()[ row ];
   }
   
   private EthernetPort port( int row ) {
      return this.controller.model.getPorts()[ row ];
   }

   public void setCellValue(
      Object value, int row, int column ) {

      final Object ColumnID = this.controller.labels.get(
        new Integer( column ) );

      // A null value is refused before any column is handled.
      if( value == null )
         throw new NullPointerException();
      
      // The read-only columns Port, Type, Port Up and Resolved fall through to the final else.
      if( ColumnID == "Enabled" ) {

         assert value instanceof Boolean;

         final Boolean isEnabled
           = (Boolean) value;

         this.controller.ports.setActive(
           row, isEnabled.booleanValue() );

      }
      else if( ColumnID == "Name" ) {

         assert value instanceof String;

         final String name
            = (String) value;

         this.controller.ports.setLabel( row, name );
      }
      else if( ColumnID == "Speed - Duplex" ) {

         assert value instanceof EthernetPortDuplexSpeed;

         final EthernetPortDuplexSpeed ds
            = (EthernetPortDuplexSpeed) value;

         // One combined choice is split into two writes: the duplex code goes through BorderSpec
         // and the speed code through DuplexValue.
         this.controller.ports
           .setBorder( row, BorderSpec.fromCode( ds.duplex ) );

         this.controller.ports
           .setFont( row, DuplexValue.fromCode( ds.speed ) );
      }
      else if( ColumnID == "MdiX" ) {

         assert value instanceof ColorSpec;

         final ColorSpec mdiX
            = (ColorSpec) value;

         this.controller.ports.setColor( row, mdiX );
      }
      else if( ColumnID == "Priority" ) {

         assert value instanceof PriorityLevel;

         final PriorityLevel priority
            = (PriorityLevel) value;

         this.controller.ports.setIcon( row, priority );
      }
      else {
         assert false;
      }
   }

   public boolean isCellEditable(
      int row, int column ) {
              
         // Returns true for every cell, including the columns that setCellValue does not handle.
         return true;
   }

   PortTableAdapter( PortTableController controller ) {

      this.controller = controller;
   }

   private final PortTableController controller;
}
