package unnamed;

import java.math.BigDecimal;

/**
 * The codec of a radio card's frequency ranges: a load (rollback) reads the Tx frequency and the
 * Tx/Rx spacing from the terminal (in kHz) into the panel's Tx and offset ranges, from which the
 * panel works out the Rx frequency; an apply (commit) writes the panel's Tx frequency and
 * spacing back and takes the values the terminal answers with.
 */
public final class BandListener extends TransactionalTask
{
	private final BandFrequencyPanel panel;

	public BandListener(String name, Context3 context3, Config config, BandFrequencyPanel panel)
	{
		super(name, context3, config);
		Preconditions.checkNotNull(panel);
		this.panel = panel;
	}

	public final void prepare(Transaction request)
	{
		// Asks for the two records, Tx frequency and Tx/Rx spacing, both in kHz.
		request.addEntry(RadioRecordTask.intRecord(getPreviewKey(), CapabilityCode.TX_FREQUENCY, 0));
		request.addEntry(RadioRecordTask.intRecord(getPreviewKey(), CapabilityCode.TX_RX_SPACING, 0));
	}

	public final void onStart(Object[] values)
	{
		// An array of String is the terminal's error lines, not records.
		if (values instanceof String[])
		{
			panel.reportErrors((String[]) values);
			return;
		}
		take(values);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		// The panel holds MHz; the terminal takes whole kHz.
		request.addEntry(RadioRecordTask.intValue(getKey(), CapabilityCode.TX_FREQUENCY, 0, khz(panel.getTxRange().value)));
		request.addEntry(RadioRecordTask.intValue(getKey(), CapabilityCode.TX_RX_SPACING, 0, khz(panel.getTxOffsetRange().value)));
	}

	public final void onFinish(Object[] values)
	{
		// Error lines, an empty answer or an answer that is not records leave the panel unchanged.
		if (values instanceof String[] || values.length == 0 || !(values[0] instanceof ProtocolObject))
			return;
		take(values);
	}

	/**
	 * The spacing goes in first, so that setting the Tx frequency moves the Rx frequency by it.
	 */
	private void take(Object[] values)
	{
		BigDecimal frequency = null;
		BigDecimal spacing = null;
		for (int i = 0; i < values.length; i++)
		{
			// Only the first value is checked in onFinish, so any other entry that is not a
			// ProtocolObject throws ClassCastException here.
			ProtocolObject value = (ProtocolObject) values[i];
			if (RadioRecordTask.isRecord(value, CapabilityCode.TX_FREQUENCY))
				frequency = BigDecimal.valueOf(RadioRecordTask.intOf(value, 0), 3);
			else if (RadioRecordTask.isRecord(value, CapabilityCode.TX_RX_SPACING))
				spacing = BigDecimal.valueOf(RadioRecordTask.intOf(value, 0), 3);
		}
		if (spacing != null)
			panel.getTxOffsetRange().setValue(spacing);
		if (frequency != null)
			panel.getTxRange().setValue(frequency);
	}

	private static int khz(BigDecimal mhz)
	{
		// Rounds half up to whole kHz: 7425.0005 MHz becomes 7425001. A result beyond the int
		// range does not fit.
		return mhz.movePointRight(3).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}
}
