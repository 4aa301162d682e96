package unnamed;

/**
 * Told of each committed side (or slot) of a ring or slot controller: which side, its timer in
 * seconds and the value chosen for it.
 */
public interface SideVisitor
{
	/**
	 * Called once for each committed side; side is one of the SideKind constants.
	 */
	void visit(SideKind side, int seconds, Object value);
}
