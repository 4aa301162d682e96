package unnamed;

/**
 * The frequency band the radio works in, as set on the terminal; its settings tell of each change.
 */
public interface BandSelector extends ChildNode
{
	/**
	 * A band is set and known.
	 */
	boolean isValid();

	Band getBand();

	/**
	 * @return true when the band changed
	 */
	boolean setBand(Band band);

	/**
	 * The settings through which each band change is told.
	 */
	InputSettings getSettings();
}
