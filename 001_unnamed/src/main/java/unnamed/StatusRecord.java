package unnamed;

/**
 * The stored state of a connectable row: its priority and the count of circuits it is sized for.
 */
public interface StatusRecord
{
	int getPriority();

	int getCount();

	/**
	 * May fail, and the exception is left to the caller.
	 */
	void setCount(int count) throws Exception;
}
