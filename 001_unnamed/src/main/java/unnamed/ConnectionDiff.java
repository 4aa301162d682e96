package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// ============= class ConnectionDiff ================================================================================

public final class ConnectionDiff {

	// Compares two sets of connections, sending notifications of differences to a listener
	// Notification is in the form of events: connection added, removed, modified
	
	private final Set oldConnections, newConnections;
	
	
	public ConnectionDiff (Set oldSet, Set newSet) {
		// Copies the sets; listeners are notified of the relative differences between these
		Preconditions.requireNonNull(oldSet, newSet);
		// Copies both sets so removeFromSets can shrink them during notifyChanges without touching
		// the caller's sets. Connections in both sets are unchanged and are left out of the copies.
		this.oldConnections = new HashSet(oldSet);
		this.newConnections = new HashSet(newSet);
		this.oldConnections.removeAll(newSet);
		this.newConnections.removeAll(oldSet);
	}
	
	
	public final void notifyChanges (ConnectionListener2 listener) {
		// Equal sets produce no events, and the endpoint set is never built.
		if (this.oldConnections.equals(this.newConnections)) {
			// There are no differences
			return;
		}
		
		// For each endpoint, notify listener of additions/removals/changes
		
		// Collect all endpoints which have any kind of connection
		Set all = new HashSet();
		// Endpoints come from both sides, so a point present only in the old or only in the new
		// set is still visited.
		all.addAll(endpointsOf(this.oldConnections));
		all.addAll(endpointsOf(this.newConnections));
		
		Iterator it = all.iterator();
		while (it.hasNext()) {
			CircuitPoint pe = (CircuitPoint) it.next();
			// Each side contributes the first connection at this point in hash-set order, so which
			// of several matches is paired is unspecified.
			CircuitComparable oc = findConnection(pe, false	);
			CircuitComparable nc = findConnection(pe, true);

			// Send notifications of additions, deletions, and modifications
			dispatchChange(oc, nc, listener);
			// Dropping the dispatched pair keeps it from being matched again when its other
			// endpoint comes up later in the loop.
			this.removeFromSets(oc, nc);
		}
	}
	
	
	private static Collection endpointsOf (Set connections) {
		Set result = new HashSet();
		Iterator it = connections.iterator();
		while (it.hasNext()) {
			CircuitComparable conn = (CircuitComparable) it.next();
			result.add(conn.getFirstEnd());
			result.add(conn.getSecondEnd());
		}
		return result;
	}
	
	
	private void removeFromSets (CircuitComparable c1, CircuitComparable c2) {
		if (c1 != null) {
			this.oldConnections.remove(c1);
		}
		if (c2 != null) {
			this.newConnections.remove(c2);
		}
	}
	
	
	private CircuitComparable findConnection (CircuitPoint point, boolean findNew) {
		// Find the first connection containing the point, or return null
		Set connections = findNew ? this.newConnections : this.oldConnections;
		Iterator it = connections.iterator();
		while (it.hasNext()) {
			CircuitComparable conn = (CircuitComparable) it.next();
			if (conn.hasEnd(point)) {
				return conn;
			}
		}
		return null;
	}

	
	/**
	 * Does nothing when both are null, as happens once the connections at a point were already
	 * removed under another endpoint.
	 */
	private void dispatchChange (CircuitComparable oldc, CircuitComparable newc, ConnectionListener2 listener) {
		// Send the appropriate type of change event
		if (onlyInOld(oldc, newc)) {
			notifyRemoved(oldc, listener);
		} else if (onlyInNew(oldc, newc)) {
			notifyAdded(newc, listener);
		} else if (bothPresent(oldc, newc)) {
			notifyModified(oldc, newc, listener);
		}
	}
	
	
	private static void notifyAdded (CircuitComparable c1, ConnectionListener2 listener) {
		listener.connectionAdded(c1.getDescriptor(), c1.getFirstEnd(), c1.getSecondEnd());
	}


	private static void notifyRemoved (CircuitComparable c2, ConnectionListener2 listener) {
		listener.connectionRemoved(c2.getFirstEnd(), c2.getSecondEnd(), c2.getDescriptor());
	}
	
	
	private static void notifyModified (CircuitComparable oldc, CircuitComparable newc, ConnectionListener2 listener) {
		listener.connectionChanged(oldc.getDescriptor(), newc.getDescriptor());
	}
	

	private static boolean bothPresent (CircuitComparable oldc, CircuitComparable newc) {
		return (oldc != null) && (newc != null);
	}
	
	
	private static boolean onlyInNew (CircuitComparable oldc, CircuitComparable newc) {
		return (oldc == null) && (newc != null);
	}
	
	
	private static boolean onlyInOld (CircuitComparable oldc, CircuitComparable newc) {
		return (oldc != null) && (newc == null);
	}
	
	
}

// ============= END class ConnectionDiff ================================================================================
