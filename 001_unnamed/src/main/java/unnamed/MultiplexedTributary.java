package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements a simple, unconfigurable {@link TributaryProvider} on top of a multiplexer.
 * This class listens to the multiplexer, the tributary and the clock configuration provided.
 * Upon notification of events from them (except usage changes of the tributary), this class
 * notifies its observers.
 */
public class MultiplexedTributary extends BasePanel2 implements
        TributaryProvider
{
    private final TributaryModel multiplexer;

    private final TributaryInterface tributary;

    private final ClockConfiguration clockConfig;


    /**
     * Constructor.
     *
     * @param context the shared context
     * @param multiplexer the multiplexer
     * @param tribProv the tributary
     * @param clock the clock configuration
     */
    public MultiplexedTributary( final Context context,
                                 final TributaryModel multiplexer,
                                 final TributaryInterface tribProv,
                                 final ClockConfiguration clock )
    {
        super(context);
        // Checked after super(context), so the context reaches the superclass even when this
        // throws.
        Preconditions.checkNotNull( multiplexer, tribProv, clock );

        // event producers
        this.multiplexer = multiplexer;
        this.tributary = tribProv;
        this.clockConfig = clock;

        // register events
        listenTo( this.multiplexer );
        // Each collaborator is registered both as an event producer and as a listener; onEvent
        // filters what is passed on.
        listenTo( this.tributary );
        listenTo( this.clockConfig );

        // event listeners
        addListener( this.multiplexer );
        addListener( this.tributary );
        // The clock configuration must also be a ModelListener2, or the cast throws
        // ClassCastException.
        addListener( (ModelListener2) this.clockConfig );
    }


    /**
     * Returns a description of this tributary provider.
     *
     * @return A String describing the tributary provider.
     */
    public final String describe()
    {
        final StringBuffer retVal = new StringBuffer();

        if( isKnown() )
        {
            // Example: 4 channels of capacity C, 2 ports of capacity D gives "4xC to 2xD
            // Multiplexed Tributary".
            retVal.append( multiplexer.getChannelCount() ).append( "x" )
                    .append( multiplexer.getChannelCapacity() )
                    .append( " to " )
                    .append( getConnectionCount( Link.PORT ) )
                    .append( "x" )
                    .append( getCapacity() );
        }
        else
        {
            retVal.append( "Unknown" );
        }

        retVal.append( " Multiplexed Tributary" );

        return retVal.toString();
    }


    /**
     * Returns the capacity of the interface to which it is connected.
     *
     * @return The {@link Capacity} of the tributary provider.
     */
    public final Capacity getCapacity()
    {
        if( isKnown() )
        {
            // Falls back to Capacity.UNKNOWN whenever isKnown() is false.
            return this.tributary.getInterfaceCapacity();
        }
        else
        {
            return Capacity.UNKNOWN;
        }
    }


    /**
     * Returns an all-encompassing array of the connection types supported
     * by the tributary provider.
     *
     * @return All connection types supported.
     */
    public final Link[] getSupportedConnectionTypes()
    {
        // A new array is built on each call, so callers may change it without affecting this
        // provider.
        return new Link[] {Link.PORT,
                           Link.SYNC};
    }
    

    /**
     * Returns whether the tributary provider supports the specific connection type passed
     * into this method.
     *
     * @param connectionType The connection type in question.
     * @return True if the connection type passed in is supported,
     * false otherwise.
     */
    public final boolean supportsConnectionType( final Link connectionType )
    {
        Preconditions.checkNotNull(connectionType);

        return Arrays.asList( getSupportedConnectionTypes() ).contains( connectionType );
    }


    /**
     * Returns the number of connections of the specified connection type
     * associated with the tributary provider.
     *
     * @param connectionType The connection type in question.
     * @return The connection count of the specified type or 0 if the connection
     * type does not match any of the type(s) that the tributary provider supports
     * or the provider is not known yet.
     */
    public final int getConnectionCount( final Link connectionType )
    {
        Preconditions.checkNotNull(connectionType);

        int retVal = 0;

        // Any type other than PORT or SYNC, and any type while not known, yields 0.
        if( isKnown() && connectionType == Link.PORT )
        {
            retVal = this.tributary.getInterfacePortCount();
        }
        else if( isKnown() && connectionType == Link.SYNC )
        {
            retVal = getSyncSourceCount();
        }

        return retVal;
    }


    /**
     * Gets the count of sync sources of the clock configuration.
     *
     * @return The count of sync sources.
     */
    private int getSyncSourceCount()
    {
        final SyncSourceMode sourceSet = this.clockConfig.syncSources;

        // Fixed counts per mode; with assertions disabled any other mode falls through to 0.
        if ( sourceSet == SyncSourceMode.MULTIPLE )
        {
            return 6;
        }
        else if ( sourceSet == SyncSourceMode.SINGLE )
        {
            return 1;
        }
        else
        {
            assert sourceSet == SyncSourceMode.NONE;

            return 0;
        }
    }


    /**
     * Returns the name of the port for display purposes.
     *
     * @param connectionType The connection type for the port.
     * @param connectionCount The connection count of the port.
     * @return "Port n" for a known port, otherwise "Unknown Port n".
     * @throws IllegalArgumentException if connectionType is not supported
     */
    public final String getPortName( final Link connectionType,
                                     final int connectionCount )
    {
        Preconditions.checkNotNull(connectionType);
        // SYNC passes this check, but the range test below always uses the PORT count.
        checkConnectionType(connectionType);

        String retVal = "Unknown Port " + connectionCount;

        if( isKnown() )
        {
            // Only 1 through the port count are named "Port n". Example: with 4 ports, 5 gives
            // "Unknown Port 5", as does 0.
            if( connectionCount > 0 && connectionCount <= getConnectionCount( Link.PORT ) )
            {
                retVal = "Port " + connectionCount;
            }
        }

        return retVal;
    }


    /**
     * Returns an array containing the functions supported by the parent of this tributary provider.
     *
     * @return An array of supported functions by the parent of the tributary provider.
     * <code>null</code> is never returned.
     */
    public final ProtectionType[] getSupportedFunctions()
    {
        return new ProtectionType[] {ProtectionType.tributaryYCable,
                                     ProtectionType.tributaryAlwaysOn,
                                     ProtectionType.ringProtection,
                                     ProtectionType.ringProtectionAlt};
    }


    /**
     * Returns the current attributes associated with the interface.
     *
     * @return an empty set
     */
    public final Set getAttributes()
    {
        // A new empty set is returned on each call.
        return new HashSet();
    }


    /**
     * Called when an event from one of the producers is received.
     *
     * @param ce The change event to process.
     */
    public final void onEvent( final ChangeEvent4 ce )
    {
        // Every event except a tributary usage change is forwarded, including events from the
        // multiplexer and the clock configuration.
        if( isUsageChange( ce ) )
        {
            return;
        }

        fireChange();
    }


    /**
     * Determines whether or not the specified change event is a usage change
     * of the tributary.  Usage changes are not passed on.
     *
     * @param ce The change event to check is a usage change.
     * @return Whether or not the change event represents a usage change.
     */
    private boolean isUsageChange( final ChangeEvent4 ce )
    {
        // Identity comparison: only events whose source is this exact tributary object can be
        // usage changes.
        if( ce.getSource() != this.tributary )
        {
            return false;
        }
        else if( ce.getPropertyCount() == 1 &&
                 "UsageChange".equals( ce.getProperty( 0 ) ) )
        {
            return true;
        }

        return false;
    }


    /**
     * A little helper to check if the connection type is valid.
     *
     * @param connectionType The connection type to check.
     * @throws IllegalArgumentException If the connection type is not a
     * valid one that is supported by this tributary provider.
     */
    private void checkConnectionType( final Link connectionType )
    {
        if( !supportsConnectionType( connectionType ) )
        {
            throw new IllegalArgumentException( "Invalid Connection Type: " + connectionType );
        }
    }
}
