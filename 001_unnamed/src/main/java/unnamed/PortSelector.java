/*
 * Represents one entry of a port combo box or table as a port number and a label. Two reserved
 * numbers, ALL (9999) and SPECIFIC (8888), mark the wildcard entries made by allPorts and
 * specificPort. toString returns the label so Swing lists display it. Equality covers the number
 * and the label but not the mutable description.
 */
package unnamed;

/**
 * Port reference for use in combo-boxes and tables.
 */
public final class PortSelector {
   
   /**
    * Uses a default label when none is given.
    */
   public PortSelector( int portNumber, String label ){
      this.portNumber = portNumber;
      // A null label becomes "Unknown Port" followed by the number, so port 3 gives Unknown Port
      // 3. The label is therefore never null, and equals and hashCode use it directly.
      this.label = label != null ? label : "Unknown Port " + portNumber ;
   }

   public final String getLabel() {
      return label;
   }
   
   public final boolean hasDescription() {
      return this.description != null;
   }
   
   public final String getDescription() {
      return this.description;
   }

   /**
    * combo boxes generally use toString()
    */
   public final String toString() {
       return this.label;
   }
   
   public final boolean equals( Object other ) {
      if( this == other )
         return true;
      
      if( ! (other instanceof PortSelector) )
         return false;

      final PortSelector that = (PortSelector) other;
      
      if( this.portNumber != that.portNumber )
         return false;

      if( ! this.label.equals( that.label ) )
         return false;
      
      return true;
   }
   
   public final int hashCode() {
      // Uses the same two fields as equals. description is left out because it can change after
      // construction.
      int result = ( 29 * this.portNumber ) + this.label.hashCode();
      return result;
   }

   public final int portNumber;
   public final String label;
   public String description; 
   
   public final boolean isSpecificPort() {
      return this.portNumber == SPECIFIC ;
   }

   public final boolean isAllPorts() {
      return this.portNumber == ALL ;
   }
   
   public static PortSelector allPorts() {
      return new PortSelector( ALL, "All Ports" );
   }

   public static PortSelector specificPort( String name ) {
      // A null name gives the label Unknown Port 8888.
      return new PortSelector( SPECIFIC, name );
   }
   
   public final boolean isWildcard() {
      return isAllPorts() || isSpecificPort();
   }

   private static final int ALL = 9999;
   private static final int SPECIFIC = 8888;
}
