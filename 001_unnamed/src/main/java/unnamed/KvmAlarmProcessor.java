/*
 * Moves the PRBS test settings of a KvmModel between the terminal and the model as four integer
 * entries, one for each capability code. prepare asks for the four values, and onStart loads them
 * into the model and remembers their description. buildReadRequest sends the model's current
 * values and logs any change against that remembered description. A run that returns text lines in
 * place of values shows them: errors on start, without calling finish, and messages on finish.
 */
package unnamed;

/**
 * Reads and writes the PRBS test of a tributary card (CapabilityCode.PRBS_ENABLED, PRBS_TRIBUTARY,
 * PRBS_DIRECTION and PRBS_PATTERN) for a KvmModel.
 */
public final class KvmAlarmProcessor extends TransactionalTask
{
	/**
	 * The order of these codes sets the order of the entries in every request and the index of
	 * each value in onStart, so values[0] is the enabled flag and values[3] the pattern.
	 */
	private static final CapabilityCode[] CODES = { CapabilityCode.PRBS_ENABLED, CapabilityCode.PRBS_TRIBUTARY,
			CapabilityCode.PRBS_DIRECTION, CapabilityCode.PRBS_PATTERN };

	private final KvmModel model;
	/**
	 * Starts empty, so a write before any load logs a change from an empty text.
	 */
	private String read = "";

	public KvmAlarmProcessor(Context3 owner, Context3 terminal, Config config, KvmModel model)
	{
		super(model.modelName, terminal, config);
		if (owner == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		for (int i = 0; i < CODES.length; i++)
		{
			request.addEntry(new IntegerDataObject(getPreviewKey(), CODES[i], 0));
		}
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		// setRead turns out-of-range values into defaults, for example tributary 0 becomes 1 and
		// pattern 5 becomes 0.
		model.setRead(((IntegerDataObject) values[0]).value != 0, ((IntegerDataObject) values[1]).value,
				((IntegerDataObject) values[2]).value, ((IntegerDataObject) values[3]).value);
		read = model.getDescription();
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		String now = model.getDescription();
		if (!now.equals(read))
		{
			logChange("PRBS test", read, now);
		}
		// Running is sent as 1 and stopped as 0, matching the non-zero test in onStart.
		int[] values = { model.isRunning() ? 1 : 0, model.getTributary(), model.getDirection(), model.getPattern() };
		for (int i = 0; i < CODES.length; i++)
		{
			IntegerDataObject value = new IntegerDataObject(getKey(), CODES[i], 0);
			value.value = values[i];
			request.addEntry(value);
		}
		read = now;
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		finish();
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
