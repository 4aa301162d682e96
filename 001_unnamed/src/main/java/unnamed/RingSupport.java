package unnamed;

/**
 * A ring or slot controller whose committed sides (or slots) can be visited, for instance to
 * apply them to the terminal.
 */
public interface RingSupport
{
	/**
	 * One visitor is handed every committed side or slot.
	 */
	void visitSides(SideVisitor visitor);
}
