/*
 * Maps context names to an immutable combination of PortCategory, PortRole, PortLevel and
 * PortState2, and converts that combination to and from an int bit mask. The names are slot, odu,
 * prot and ring followed by a number, plus idu and terminal. fromName and of build instances from
 * names, mask() ORs the bits of the four components together, and the int constructor splits a
 * mask back through each component's fromMask. Instances built from a name always get
 * PortRole.DEFAULT. equals and hashCode both cover all four fields, so instances work as keys in
 * maps and sets.
 */
package unnamed;

/**
 * PortContext - value object combining a port category, role,
 * level and state.
 */
public final class PortContext {
   
   /** Looks up a context by its name, e.g. "slot1", "odu3" or "ring0". */
   public static PortContext fromName( String name, boolean enable ) {
      PortContext result = null;
      PortCategory category = null;
      // Names carry no role, so every context built from a name gets the default role.
      PortRole role = PortRole.DEFAULT;
      PortLevel BLIP = null;
      // The enable flag alone decides the state, and the name never affects it.
      PortState2 state = enable ? PortState2.ENABLED : PortState2.DISABLED ;
      
      // Matching ignores case, so SLOT1 and slot1 give the same context. Slot names run from 1 to
      // 12, and each maps to the level of the same number.
      if( name.equalsIgnoreCase("slot1") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_1;
      }
      else if( name.equalsIgnoreCase("slot2") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_2;
      }
      else if( name.equalsIgnoreCase("slot3") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_3;
      }
      else if( name.equalsIgnoreCase("slot4") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_4;
      }
      else if( name.equalsIgnoreCase("slot5") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_5;
      }
      else if( name.equalsIgnoreCase("slot6") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_6;
      }
      else if( name.equalsIgnoreCase("slot7") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_7;
      }
      else if( name.equalsIgnoreCase("slot8") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_8;
      }
      else if( name.equalsIgnoreCase("slot9") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_9;
      }
      else if( name.equalsIgnoreCase("slot10") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_10;
      }
      else if( name.equalsIgnoreCase("slot11") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_11;
      }
      else if( name.equalsIgnoreCase("slot12") ) {
         category = PortCategory.SLOT;
         BLIP = PortLevel.LEVEL_12;
      }
      else if( name.equalsIgnoreCase("odu1") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_1;
      }
      else if( name.equalsIgnoreCase("odu2") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_2;
      }
      else if( name.equalsIgnoreCase("odu3") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_3;
      }
      else if( name.equalsIgnoreCase("odu4") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_4;
      }
      else if( name.equalsIgnoreCase("odu5") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_5;
      }
      else if( name.equalsIgnoreCase("odu6") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_6;
      }
      else if( name.equalsIgnoreCase("odu7") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_7;
      }
      else if( name.equalsIgnoreCase("odu8") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_8;
      }
      else if( name.equalsIgnoreCase("odu9") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_9;
      }
      else if( name.equalsIgnoreCase("odu10") ) {
         category = PortCategory.ODU;
         BLIP = PortLevel.LEVEL_10;
      }
      else if( name.equalsIgnoreCase("idu") ) {
         category = PortCategory.IDU;
         BLIP = PortLevel.LEVEL_0;
      }
      else if( name.equalsIgnoreCase("terminal") ) {
         category = PortCategory.TERMINAL;
         BLIP = PortLevel.LEVEL_0;
      }
      else if( name.equalsIgnoreCase("prot0") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_0;
      }
      else if( name.equalsIgnoreCase("prot1") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_1;
      }
      else if( name.equalsIgnoreCase("prot2") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_2;
      }
      else if( name.equalsIgnoreCase("prot3") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_3;
      }
      else if( name.equalsIgnoreCase("prot4") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_4;
      }
      else if( name.equalsIgnoreCase("prot5") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_5;
      }
      else if( name.equalsIgnoreCase("prot6") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_6;
      }
      else if( name.equalsIgnoreCase("prot7") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_7;
      }
      else if( name.equalsIgnoreCase("prot8") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_8;
      }
      else if( name.equalsIgnoreCase("prot9") ) {
         category = PortCategory.PROT;
         BLIP = PortLevel.LEVEL_9;
      }
      else if( name.equalsIgnoreCase("ring0") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_0;
      }
      else if( name.equalsIgnoreCase("ring1") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_1;
      }
      else if( name.equalsIgnoreCase("ring2") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_2;
      }
      else if( name.equalsIgnoreCase("ring3") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_3;
      }
      else if( name.equalsIgnoreCase("ring4") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_4;
      }
      else if( name.equalsIgnoreCase("ring5") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_5;
      }
      else if( name.equalsIgnoreCase("ring6") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_6;
      }
      else if( name.equalsIgnoreCase("ring7") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_7;
      }
      else if( name.equalsIgnoreCase("ring8") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_8;
      }
      else if( name.equalsIgnoreCase("ring9") ) {
         category = PortCategory.RING;
         BLIP = PortLevel.LEVEL_9;
      }
      
      // Any unmatched name, such as slot13 or odu0, leaves both values null and is rejected here.
      // A null name fails earlier, with NullPointerException at the first equalsIgnoreCase call.
      if( category == null || BLIP == null )
         throw new IllegalArgumentException("Unknown context id '" + name + "'");
      
      result = new PortContext( category, role, BLIP, state );
      
      return result;
   }

   /** Convenience for use with ContextId object */
   public static PortContext of( ContextId contextId, boolean enable ) {
      // Depends on ContextId.toString() returning one of the names accepted by fromName, and any
      // other text raises IllegalArgumentException.
      return fromName( contextId.toString(), enable );
   }
   
   // ---------------------------------------------------------------------
   /** Combines the bits of the category, role, level and state into one mask. */
   public final int mask() {
      // A round trip through PortContext(int) depends on each component's fromMask finding its own
      // bits in this combined value, because OR does not record which component set a bit.
      return ( this.category.bits | this.role.bits 
        | this.level.bits | this.state.bits );
   }

   private PortContext( PortCategory TNA, PortRole operation,
     PortLevel networkLayer, PortState2 state ) {

      // Checks the four components before they are stored. mask, equals, toString and hashCode all
      // dereference these fields without checking for null.
      Preconditions.checkNotNull( TNA, operation, networkLayer, state );
      
      this.category = TNA;
      this.role = operation;
      this.level = networkLayer;
      this.state = state;
   }
   
   /** Derives an instance from the given bit-mask state.
    *  Complementary to mask() */
   public PortContext( int mask ) {
      // Each component decodes its own part of the same mask, and the private constructor then
      // checks and stores the results.
      this(   PortCategory.fromMask( mask ), 
              PortRole.fromMask( mask ),
              PortLevel.fromMask( mask ),
              PortState2.fromMask( mask )
      );
   }
   
   /** Enabled terminal context */
   public static final PortContext ENABLED = new PortContext(
     PortCategory.TERMINAL, PortRole.DEFAULT, 
     PortLevel.LEVEL_0, PortState2.ENABLED );

   /** Disabled terminal context */
   public static final PortContext DISABLED = new PortContext(
     PortCategory.TERMINAL, PortRole.DEFAULT, 
     PortLevel.LEVEL_0, PortState2.DISABLED );
   
   // ---------------------------------------------------------------------

   public final boolean equals( Object other ) {
      if( this == other )
         return true;
      
      // instanceof also rejects null, so equals(null) returns false.
      if( ! (other instanceof PortContext) )
         return false;

      final PortContext that = (PortContext) other;
      
      // Compares the components with equals in the order category, role, level, state, and stops
      // at the first difference.
      if( ! this.category.equals( that.category ) )
         return false;
      
      if( ! this.role.equals( that.role ) )
         return false;
      
      if( ! this.level.equals( that.level ) )
         return false;
      
      if( ! this.state.equals( that.state ) )
         return false;
      
      return true;
   }
   
   public final String toString() {
      // Lists the four components in the same order that equals compares them, each through its
      // own toString.
      return ( "[ " + category + ", " + role + ", " + level + ", " + state + " ]" );
   }
   
   public final boolean isEnabled() {
      // Only PortState2.ENABLED counts as enabled, and every other state reads as not enabled.
      return this.state == PortState2.ENABLED ;
   }
   
   public final boolean isOduCategory() {
      return this.category == PortCategory.ODU ;
   }

   public final int hashCode() {
      // Combines the same four fields that equals compares, with multiplier 29, so equal contexts
      // always get equal hash codes.
      int result = ( ( 29 * category.hashCode() ) + role.hashCode() );
      result = ( ( 29 * result ) + level.hashCode() );
      result = ( ( 29 * result ) + state.hashCode() );
      return result;
   }

   
   /**
    * None of these fields is reassigned after construction, so the hash code of an instance stays
    * the same.
    */
   private final PortCategory category;
   private final PortRole role;
   private final PortLevel level;
   private final PortState2 state;
}
