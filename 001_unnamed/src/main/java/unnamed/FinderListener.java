package unnamed;

/**
 * Told by a {@link WmtFinder} when a terminal answers, and when no terminal can be reached any more.
 */
public interface FinderListener {

	/**
	 * The event carries the terminal's address and the fields of its reply.
	 */
	void onFound(FoundEvent e);

	void onLost();
}
