/*
 * Model holding a bridge mode and its matching port assignment, and keeping the two in step.
 * Setting a mode picks that mode's fixed assignment. An assignment is accepted only if it matches
 * one of the three fixed ones, which then sets the mode.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class VlanPort extends StatefulModel implements SelectionHolder, VlanPortHolder
{
	private BridgeMode vlanMode = BridgeMode.TRANSPARENT;

	private PortAssignment[] vlanPorts = PortAssignment.TRANSPARENT_PORTS;

	public VlanPort( Context context )
	{
		super( context );
	}

	public final BridgeMode getSelection()
	{
		return vlanMode;
	}

	public final void setSelection( BridgeMode value )
	{
		if ( value == null )
		{
			throw new NullPointerException();
		}

		if ( value == BridgeMode.TRANSPARENT )
		{
			vlanPorts = PortAssignment.TRANSPARENT_PORTS;
		}
		else if ( value == BridgeMode.MIXED )
		{
			vlanPorts = PortAssignment.MIXED_PORTS;
		}
		else if ( value == BridgeMode.VLAN )
		{
			vlanPorts = PortAssignment.VLAN_PORTS;
		}
		else
		{
			throw new IllegalArgumentException( "Unrecognised VLAN mode!" );
		}
		vlanMode = value;
		// Passing true marks a refresh as pending before firing the change. While the data source
		// is in state 1, neither happens.
		reloadData( true );
	}

	public final PortAssignment[] getVlanPorts()
	{
		return vlanPorts;
	}

	public final void setVlanPorts( PortAssignment[] vlanPorts )
	{
		if ( vlanPorts == null )
		{
			throw new NullPointerException();
		}

		// The stored array becomes the matching constant, not the caller's array, so a reordered
		// input is kept in the constant's order.
		if ( samePorts( vlanPorts, PortAssignment.TRANSPARENT_PORTS ) )
		{
			setSelection( BridgeMode.TRANSPARENT );
		}
		else if ( samePorts( vlanPorts, PortAssignment.MIXED_PORTS ) )
		{
			setSelection( BridgeMode.MIXED );
		}
		else if ( samePorts( vlanPorts, PortAssignment.VLAN_PORTS ) )
		{
			setSelection( BridgeMode.VLAN );
		}
		else
		{
			throw new IllegalArgumentException( "Illegal VLAN port assignment" );
		}
	}

	private static boolean samePorts( PortAssignment[] a, PortAssignment[] b )
	{
		if ( a == b )
		{
			return true;
		}
		else if ( ( ( a == null ) || ( b == null ) ) && ( a != b ) )
		{
			return false;
		}
		else if ( a.length != b.length )
		{
			return false;
		}

		// Compare without ordering considerations.
		final Set<PortAssignment> aSet = new HashSet<PortAssignment>( Arrays.asList( a ) );
		final Set<PortAssignment> bSet = new HashSet<PortAssignment>( Arrays.asList( b ) );

		// Duplicates collapse in the sets, so equal lengths with the same distinct members match.
		// For example, {A,B,B} matches {A,A,B}.
		return aSet.equals( bSet );
	}
}
