package unnamed;

/**
 * The history settings that bucketed history is kept under: whether they are valid, their
 * description, and which times they exclude (for example, times before the history was cleared).
 */
public interface BucketSettings extends ChildNode
{
	boolean isValid();

	String describe(boolean verbose);

	/**
	 * True for a time the settings exclude, such as one before the last clear.
	 */
	boolean isRejected(Timestamp time);
}
