package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frequency spacing capabilities of a radio card: for each band of its ODU, the Tx/Rx
 * spacings (in MHz) that the terminal permits, as the listener reads them (in kHz). They are
 * read again when the ODU or its version changes.
 */
public class LicenseMonitor extends RadioModel implements ChannelPlan
{
	private final OduPresenceModel oduPresence;
	private final AuxSensor version;
	private final List bands = new ArrayList();
	private final Map spacings = new HashMap();

	public LicenseMonitor(Context context, OduPresenceModel oduPresence, AuxSensor version)
	{
		super(context);
		Preconditions.checkNotNull(oduPresence, version);
		this.oduPresence = oduPresence;
		this.version = version;
		register(this.oduPresence);
		register(this.version);
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	/**
	 * Starts a new read: the bands the terminal names, with no spacings yet.
	 */
	public final synchronized void setBands(Band[] newBands)
	{
		bands.clear();
		// newBands must not be null. Its order is the order that getBands returns.
		bands.addAll(Arrays.asList(newBands));
		// The old spacings are dropped, so every band has none until setSpacings runs for it.
		spacings.clear();
	}

	public final synchronized Band[] getBands()
	{
		return (Band[]) bands.toArray(new Band[bands.size()]);
	}

	/**
	 * The spacings of a band in kHz.
	 */
	public final synchronized void setSpacings(Band band, int[] khz)
	{
		BigDecimal[] values = new BigDecimal[khz.length];
		for (int i = 0; i < khz.length; i++)
			values[i] = BigDecimal.valueOf(khz[i], 3);
		// A second call for the same band replaces its spacings.
		spacings.put(band, values);
	}

	/**
	 * The spacings of the band; none for a band the ODU does not offer.
	 */
	public final synchronized BigDecimal[] getChannels(Band band)
	{
		BigDecimal[] values = (BigDecimal[]) spacings.get(band);
		// A copy is returned, so callers cannot change the stored array.
		return values == null ? new BigDecimal[0] : (BigDecimal[]) values.clone();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		Object source = event.getSource();
		// Only a change of the ODU presence or its version calls reload. Every event is then
		// passed on.
		if (source == oduPresence || source == version)
			reload();
		super.refreshFromModel(event);
	}
}
