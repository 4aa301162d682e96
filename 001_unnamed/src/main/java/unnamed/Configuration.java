package unnamed;

/**
 * A model of the radio's fitted configuration that the frequency settings depend on: they are
 * worked out only while it is loaded and in use.
 */
public interface Configuration extends ChildNode
{
	/**
	 * Frequency settings are worked out only while this and isActive both hold.
	 */
	boolean isLoaded();

	boolean isActive();
}
