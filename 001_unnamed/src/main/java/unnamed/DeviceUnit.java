package unnamed;

/**
 * One unit of a protected radio node, drawn in the Rx/Tx online diagram; a unit with a link of its
 * own is terminated when the far end of that link is known.
 */
public interface DeviceUnit extends NetworkElement
{
	/**
	 * True once the far end of the unit's own link is known.
	 */
	boolean isTerminated();
}
