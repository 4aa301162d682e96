package unnamed;

/**
 * A card of a given type and name at a physical location, together with its event parameters
 * and its active status.
 */
public class PhysicalComponent implements ChassisComponent, Card
{
    final public CardType type;
    final private String name;
    final public PhysicalLocation location;
    final private EventOidRange parameters;
    final private boolean active;


    /**
     * Constructor.
     *
     * @param type the type of card.
     * @param name the card's name.
     * @param location the card's physical location.
     * @param parameters the card's parameters base eventOid, range, and variations.
     * @param active true if card is active, or false if card is not active.
     */
    public PhysicalComponent(
            CardType type,
            String name,
            PhysicalLocation location,
            EventOidRange parameters,
            boolean active )
    {
        // Rejects a null type, name, location or parameters; active is a primitive and needs no
        // check.
        Preconditions.checkNotNull( type, name, location, parameters );

        this.type = type;
        this.name = name;
        this.location = location;
        this.active = active;
        this.parameters = parameters;
    }// end constructor


    /**
     * Returns the card type of this physical component.
     *
     * @return The card type of this physical component.
     * @see ChassisComponent#getType
     */
    public CardType getType()
    {
        return type;
    }// end getType


    /**
     * Returns the name of this physical component.
     *
     * @return The name of this physical component.
     * @see ChassisComponent#getName
     */
    public String getName()
    {
        return name;
    }// end getName


    /**
     * Returns the physical location of this physical component.
     *
     * @return The physical location of this physical component.
     * @see ChassisComponent#getLocation
     */
    public PhysicalLocation getLocation()
    {
        return location;
    }// end getLocation


    /**
     * Returns the active status of this physical component.
     *
     * @return The active status of this physical component.
     * @see ChassisComponent#isActive
     */
    public boolean isActive()
    {
        return active;
    }// end isActive


    /**
     * Returns true if this object is equivalent to <code>other</code>.  Two <code>PhysicalComponent</code> objects are
     * equivalent if their CardType's, names, location's, parameters, and active status are equal.
     *
     * @param other The other object who's equivalence needs to be compared with this object.
     * @return true if <code>other</code> is a <code>PhysicalComponent</code> whose types, names, locations, parameters and
     * active status are equivalent.
     */
    public boolean equals( Object other )
    {
        if( this == other ) return true;
        if( !(other instanceof PhysicalComponent) ) return false;

        final PhysicalComponent physicalComponent = (PhysicalComponent)other;

        // Uses the same five fields as hashCode, so equal components always hash alike.
        if( active != physicalComponent.active ) return false;
        if( name != null ? !name.equals( physicalComponent.name ) : physicalComponent.name != null ) return false;
        if( parameters != null ? !parameters.equals( physicalComponent.parameters ) : physicalComponent.parameters != null ) return false;
        if( location != null ? !location.equals( physicalComponent.location ) : physicalComponent.location != null ) return false;
        if( type != null ? !type.equals( physicalComponent.type ) : physicalComponent.type != null ) return false;

        return true;
    }// end equals


    /**
     * Returns a hash code of this physical component.
     *
     * @return The hash code of this physical component.
     */
    public int hashCode()
    {
        int result;
        result = (type != null ? type.hashCode() : 0);
        // Fields are folded in a fixed order with multiplier 29, wrapping on int overflow.
        // Example: type hash 3, name hash 5, location and parameters hash 0, active true:
        // ((((3*29+5)*29+0)*29+0)*29)+1 = 2243789.
        result = 29 * result + (name != null ? name.hashCode() : 0);
        result = 29 * result + (location != null ? location.hashCode() : 0);
        result = 29 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 29 * result + (active ? 1 : 0);

        return result;
    }// end hashCode


    /**
     * Compares this object on the basis of location and the order set on the location
     * @param other other a physical component to be compared with this physical component.
     * @return 1 if <code>other</code> is not a physical component, otherwise the result of comparing
     * the location of <code>this</code> with the location of <code>other</code>.
     */
    public int compareTo(Object other)
    {
        // Only location takes part, so two components with different types or names at the same
        // location compare as 0 while equals returns false.
        int returnValue = 0;

        // A null or non-PhysicalComponent argument always yields 1 rather than throwing.
        if ( !(other instanceof PhysicalComponent) )
        {
            returnValue = 1;
        }
        else
        {
            PhysicalComponent arg = (PhysicalComponent)other;

            returnValue = this.location.compareTo(arg.location);
        }

        return returnValue;
    }


    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        // The parameters and active status are not printed; equal components print the same hash.
        sb.append( "PhysicalComponent@" ).append( hashCode() );
        sb.append( "[" ).append( type );
        sb.append( ";" ).append( name );
        sb.append( ";" ).append( location ).append( "]" );
        return sb.toString();
    }


    /**
     * Adds physical component data to an export-node.
     * 
     * @param node the export node
     */
    public void writeTo(ExportNodeBase node)
    {
        node.setCardType(type);
        // Description is the card type and the location's short name joined by a single space.
        node.setLabel(type + " " + location.shortName);
        node.setLocation(location);
    }
}
