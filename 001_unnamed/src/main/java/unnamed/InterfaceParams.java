package unnamed;

/**
 * The line interface of a tributary card: its interface type (E1 or T1) and line code. Its
 * processor reads them on each load and writes them when the model is applied.
 */
public final class InterfaceParams extends AbstractModel implements CircuitInterface
{
	public static final int E1 = 1;
	public static final int T1 = 2;
	public static final String[] LINE_CODES = { "HDB3", "AMI", "B8ZS" };

	private int interfaceType = E1;
	/**
	 * Starts at 0, HDB3, which suits the default E1.
	 */
	private int lineCode;

	public InterfaceParams(Owner owner)
	{
		super(owner);
	}

	public final synchronized int getInterfaceType()
	{
		return interfaceType;
	}

	public final synchronized int getLineCode()
	{
		return lineCode;
	}

	/**
	 * HDB3 goes only with E1 and B8ZS only with T1; AMI goes with both.
	 */
	public static boolean isValid(int interfaceType, int lineCode)
	{
		if (interfaceType != E1 && interfaceType != T1 || lineCode < 0 || lineCode >= LINE_CODES.length)
		{
			return false;
		}
		// Code 1 (AMI) suits both types. Otherwise code 0 needs E1 and code 2 needs T1, so (T1, 0)
		// and (E1, 2) are invalid.
		return lineCode == 1 || (lineCode == 0) == (interfaceType == E1);
	}

	public final void setInterface(int interfaceType, int lineCode)
	{
		if (!isValid(interfaceType, lineCode))
		{
			throw new IllegalArgumentException("Line code " + lineCode + " does not suit interface type " + interfaceType);
		}
		synchronized (this)
		{
			// Setting the pair already held does not reload.
			if (this.interfaceType == interfaceType && this.lineCode == lineCode)
			{
				return;
			}
			this.interfaceType = interfaceType;
			this.lineCode = lineCode;
		}
		reloadData(true);
	}

	/**
	 * The pair is taken without a check, so an invalid pair read from the terminal is kept as it
	 * is.
	 */
	final void setRead(int interfaceType, int lineCode)
	{
		synchronized (this)
		{
			this.interfaceType = interfaceType;
			this.lineCode = lineCode;
		}
		reloadData(false);
	}

	public final String getDescription()
	{
		int code = getLineCode();
		// Any type other than T1 shows as E1, and a code out of range shows as "?".
		return (getInterfaceType() == T1 ? "T1" : "E1") + " " + (code >= 0 && code < LINE_CODES.length ? LINE_CODES[code] : "?");
	}
}
