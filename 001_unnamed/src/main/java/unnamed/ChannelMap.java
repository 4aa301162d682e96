package unnamed;

/**
 * Maps a radio card to the card at the far end of its link, by the far-end terminal's context.
 */
public interface ChannelMap extends ModelListener2
{
	/**
	 * True while there is a far end; getPeerContext is null otherwise.
	 */
	boolean hasPeer();

	/**
	 * The context of the far-end card; null while there is no peer.
	 */
	ContextId getPeerContext();
}
