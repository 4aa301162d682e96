/*
 * A table model for static IP routes. routes holds every row in order. activeRoutes is rebuilt
 * after each edit from the rows that pass isActive, and one incomplete pendingRoute counts as an
 * extra last active row while enabled2 is true. Each setter does nothing when the value is
 * unchanged; otherwise it recomputes the active rows and calls reloadData. When the interface list
 * changes, bound routes are keyed by interface name and rebound to the interface objects of the
 * same name in the new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteTableModel extends StatefulModel implements EventHandler, Refreshable2
{
    private final List routes = new ArrayList();    // List of RouteEntry
    /**
     * Maps an interface name to a route; collectPending fills it and applyPending drains it. reset
     * and resetAll clear it.
     */
    private final Map pendingRoutes = new HashMap();
    private final InterfaceList source;
    private final PortSettings resolver;
    private final List activeRoutes = new ArrayList();  // RouteEntry
    /**
     * Counted by getActiveCount and returned by getActiveRouteAt only while enabled2 is true.
     */
    private RouteEntry pendingRoute;    // Incomplete route.
    /**
     * Written directly when public code assigns it; only setEnabled also reloads the data when the
     * value changes.
     */
    public boolean enabled2;

    public RouteTableModel( InterfaceList source, PortSettings resolver, Context context )
    {
        super( context );
        Preconditions.checkNotNull( source, resolver );
        this.source = source;
        this.resolver = resolver;
        register( this.source );
        register( (ChildNode)this.resolver );
        unregister( (ModelListener2)this.source );
        unregister( (ModelListener2)this.resolver );
        initialized = false;
    }

    public final void reset()
    {
        pendingRoutes.clear();
        super.reset();
    }

    public final void resetAll()
    {
        pendingRoutes.clear();
        super.resetAll();
    }

    /**
     * The four setters follow the same pattern. A null value fails the precondition, and an index
     * outside routes raises IndexOutOfBoundsException. An equal value leaves everything untouched,
     * so repeated identical edits cause no reload.
     */
    public final void setDestination( int index, IPv4Address destination )
    {
        Preconditions.checkNotNull( destination );
        if ( !getRoute( index ).destination.equals( destination ) )
        {
            getRoute( index ).destination = destination;
            updateActiveRoutes();
            reloadData( true );
        }
    }

    public final void setNetmask( int index, IPv4Address netmask )
    {
        Preconditions.checkNotNull( netmask );
        if ( !getRoute( index ).netmask.equals( netmask ) )
        {
            getRoute( index ).netmask = netmask;
            updateActiveRoutes();
            reloadData( true );
        }
    }

    public final void setInterface( int index, NetworkInterface networkInterface )
    {
        Preconditions.checkNotNull( networkInterface );
        if ( !getRoute( index ).networkInterface.equals( networkInterface ) )
        {
            getRoute( index ).networkInterface = networkInterface;
            updateActiveRoutes();
            reloadData( true );
        }
    }

    public final void setGateway( int index, IPv4Address gateway )
    {
        Preconditions.checkNotNull( gateway );
        if ( !getRoute( index ).gateway.equals( gateway ) )
        {
            getRoute( index ).gateway = gateway;
            updateActiveRoutes();
            reloadData( true );
        }
    }

    public final IPv4Address getDestination( int index )
    {
        return getRoute( index ).destination;
    }

    public final IPv4Address getNetmask( int index )
    {
        return getRoute( index ).netmask;
    }

    public final NetworkInterface getInterface( int index )
    {
        return getRoute( index ).networkInterface;
    }

    public final IPv4Address getGateway( int index )
    {
        return getRoute( index ).gateway;
    }

    /**
     * The returned entry is a new RouteEntry built from the removed row's four values before the
     * row is taken out.
     */
    public final RouteEntry removeRoute( int index )
    {
        RouteEntry route = new RouteEntry( getDestination( index ), getNetmask( index ),
                getInterface( index ), getGateway( index ) );
        routes.remove( index );
        updateActiveRoutes();
        reloadData( true );
        return route;
    }

    /**
     * The new row is bound to the interface that findByType returns for ethernet; with three rows
     * already present, it returns index 3.
     */
    public final int appendEmptyRoute()
    {
        routes.add( new RouteEntry( source.findByType( InterfaceType.ethernet ) ) );
        updateActiveRoutes();
        reloadData( true );
        return getRouteCount() - 1;
    }

    /**
     * setEnabled(false) may reload once, but the lists are emptied afterwards with no further
     * reload; pendingRoutes is left as it is.
     */
    public final void clear()
    {
        setEnabled( false );
        pendingRoute = null;
        routes.clear();
        activeRoutes.clear();
    }

    public final int getRouteCount()
    {
        return routes.size();
    }

    /**
     * For example, two active rows plus a set pending route while enabled give 3, and index 2 then
     * maps to pendingRoute in getActiveRouteAt.
     */
    public final int getActiveCount()
    {
        return activeRoutes.size() + ( hasPendingRoute() ? 1 : 0 );
    }

    private boolean hasPendingRoute() {
        return ( enabled2 && pendingRoute != null );
    }

    // Return false on error.
    public final boolean addRoute( IPv4Address destination, IPv4Address netmask, InterfaceType interfaceType, IPv4Address gateway )
    {
        NetworkInterface networkInterface = source.findByType( interfaceType );
        if ( networkInterface == null )
        {
            return false;
        }

        RouteEntry route = new RouteEntry( destination, netmask, networkInterface, gateway );

        // Add the completed row manually, add partial rows thru setPendingRoute()
        if ( route.isIncomplete() )
        {
            setEnabled( true );
            setPendingRoute( route );
        }
        else
        {
            int index = appendEmptyRoute();
            setDestination( index, destination );
            setNetmask( index, netmask );
            setInterface( index, networkInterface );
            setGateway( index, gateway );
        }
        return true;
    }

    /**
     * The pending route, reached at index activeRoutes.size(), is converted in the same way as
     * stored rows.
     */
    public final StaticRoute getActiveRoute( int index ) {
        final RouteEntry route = getActiveRouteAt( index );
        return new StaticRoute( route.destination, route.netmask, route.networkInterface.getType(), route.gateway );
    }

    public final boolean isEnabled3() {
        return enabled2;
    }
    public final void setEnabled( boolean enabled ) {
        if ( this.enabled2 != enabled ) {
            this.enabled2 = enabled;
            reloadData( true );
        }
    }

    public final RouteEntry getPendingRoute() {
        return pendingRoute;
    }

    public final void setGatewayForInterface( NetworkInterface networkInterface, String gatewayString )
    {
        if ( !isValidGateway( networkInterface, gatewayString ) )
        {
            throw new IllegalArgumentException( new StringBuffer().append("Invalid gateway: ")
                    .append( networkInterface ).append( " " ).append( gatewayString ).toString() );
        }

        RouteEntry route;
        if ( networkInterface.getType().isEthernet() )
        {
            IPv4Address gateway = IPv4Address.fromString( gatewayString );
            route = new RouteEntry( networkInterface, gateway );
        }
        else
        {
            // Non-Ethernet: set gateway to ANY.
            route = new RouteEntry( networkInterface, IPv4Address.fromString( "0.0.0.0" ) );
        }
        setPendingRoute( route );
    }

    /**
     * For Ethernet, text that fails to parse, or an address outside the interface's network,
     * returns false instead of throwing.
     */
    public final boolean isValidGateway( NetworkInterface networkInterface, String gatewayString )
    {
        if ( !networkInterface.getType().isEthernet() )
        {
            return true;
        }
        else
        {
            try
            {
                IPv4Address gateway = IPv4Address.fromString( gatewayString );
                return isInNetwork( gateway, networkInterface );
            }
            catch ( Exception e )
            {
                return false;
            }
        }
    }

    /**
     * The interface's address and mask come from resolver, so the answer follows the current port
     * settings rather than anything stored in the route.
     */
    private boolean isInNetwork( IPv4Address address, NetworkInterface networkInterface )
    {
        return address.isValidForRange( resolver.getAddress( networkInterface ), resolver.getMask( networkInterface ),
                IPv4Address.fromString( "0.0.0.0" ) );
    }

    /**
     * A route equal to the current one leaves the model untouched, which avoids a redundant
     * reload.
     */
    private void setPendingRoute( RouteEntry route )
    {
        if ( !route.equals( pendingRoute ) )
        {
            assert route.isIncomplete() && enabled2 == true;
            pendingRoute = route;
            reloadData( true );
        }
    }

    public final NetworkInterface[] getInterfaces()
    {
        return source.getAll();
    }

    public final InterfaceType getRouteType( int index )
    {
        return getInterface( index ).getType();
    }

    /**
     * Interface list changes rebind routes before reloading. Port settings changes only reload,
     * without rebuilding activeRoutes, even though isActive reads the resolver.
     */
    public final void onEvent( ChangeEvent4 event )
    {
        boolean reload;
        if ( event.getSource() == source )
        {
            collectPending();
            applyPending();
            reload = true;
            this.reloadData( reload );
        }
        else if ( event.getSource() == resolver )
        {
            reload = false;
            this.reloadData( reload );
        }
    }

    /**
     * Entries whose name no longer appears in the new list stay in the map until reset or
     * resetAll. Because the map holds one route per name, only the last route collected for an
     * interface name is rebound.
     */
    private void applyPending()
    {
        if ( pendingRoutes.size() > 0 )
        {
            for ( int index = 0; index < source.getAll().length; ++index )
            {
                NetworkInterface networkInterface = source.getAll()[index];
                if ( pendingRoutes.containsKey( networkInterface.getName() ) )
                {
                    RouteEntry route = (RouteEntry)pendingRoutes.get( networkInterface.getName() );
                    route.networkInterface = networkInterface;
                    pendingRoutes.remove( networkInterface.getName() );
                }
            }
        }
    }

    /**
     * Routes whose interface is unbound are not collected, so applyPending never rebinds them.
     */
    private void collectPending()
    {
        Iterator routeIter = routes.iterator();

        while ( routeIter.hasNext() )
        {
            RouteEntry route = (RouteEntry)routeIter.next();
            if ( !route.networkInterface.isUnbound() )
            {
                pendingRoutes.put( route.networkInterface.getName(), route );
            }
        }
    }

    private RouteEntry getRoute( int index )
    {
        return (RouteEntry)routes.get( index );
    }

    /**
     * An index equal to activeRoutes.size() selects pendingRoute, matching the extra slot counted
     * by getActiveCount.
     */
    private RouteEntry getActiveRouteAt( int index )
    {
        return index == activeRoutes.size() ? pendingRoute : (RouteEntry)activeRoutes.get( index );
    }

    public final IPv4Address getNetworkAddress( int index )
    {
        return resolver.getAddress( getInterface( index ) );
    }

    public final IPv4Address getNetworkMask( int index )
    {
        return resolver.getMask( getInterface( index ) );
    }

    /**
     * Rebuilt from scratch in routes order, so active indices follow table order minus the
     * inactive rows.
     */
    private void updateActiveRoutes()
    {
        activeRoutes.clear();
        for ( int index = 0; index < routes.size(); ++index )
        {
            RouteEntry route = getRoute( index );
            if ( isActive( route ) )
            {
                activeRoutes.add( route );
            }
        }
    }

    /**
     * An incomplete route is never active. An Ethernet route needs a routable destination, a
     * netmask that covers it and a gateway inside the interface's range; other interface types
     * skip the gateway check.
     */
    private boolean isActive( RouteEntry route )
    {
        if ( route.isIncomplete() )
        {
            return false;
        }
        else
        {
            if ( route.networkInterface.getType().equals( InterfaceType.ethernet ) )
            {
                if ( route.destination.isRoutable() && route.netmask.isInNetwork( route.destination ) &&
                        route.gateway.isValidForRange( resolver.getAddress( route.networkInterface ),
                                resolver.getMask( route.networkInterface ), route.destination ) )
                {
                    return true;
                }
            }
            else if ( route.destination.isRoutable() && route.netmask.isInNetwork( route.destination ) )
            {
                return true;
            }

            return false;
        }
    }

}
