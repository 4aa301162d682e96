package unnamed;

/**
 * A protected node as the ring and protection views draw it: the card and the name of the unit on
 * its east and on its west side, the protection it is configured with, and whether its data has
 * been read.
 */
public interface CountdownModel
{
	CardType getWestCard();

	CardType getEastCard();

	String getEastUnitName();

	String getWestUnitName();

	ProtectionType getCurrentProtection();

	/**
	 * False until the node's data has been read.
	 */
	boolean isReady();
}
