package unnamed;

/**
 * What a RetryController retries against; reset starts it afresh.
 */
public interface ConnectionTarget
{
	void reset();
}
