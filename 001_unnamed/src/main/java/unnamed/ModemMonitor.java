package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frequency band capabilities of a radio card: the bands its ODU offers, and for each band
 * the edges of the Tx and Rx frequencies and the limits of the Tx/Rx offset, as the listener
 * reads them from the terminal (in kHz). A channel must fit within the band, so the Tx and Rx
 * limits are the band edges moved in by half the channel spacing. The limits are read again when
 * the ODU, its version or the spacing changes.
 */
public class ModemMonitor extends RadioModel implements FrequencyRules
{
	private static final BigDecimal TWO = new BigDecimal("2");
	/**
	 * NONE is zero at scale 3, the scale of a real limit, so a band with no known limits reads as
	 * 0.000 MHz and inner() leaves it unmoved.
	 */
	private static final BigDecimal NONE = BigDecimal.valueOf(0, 3);

	private final SpacingModel spacing;
	private final OduPresenceModel oduPresence;
	private final AuxSensor version;
	/**
	 * Maps a Band to six kHz values in the order setLimits takes them: Tx min, Tx max, Rx min, Rx
	 * max, offset min, offset max. The Band is the key, so its equals and hashCode decide the
	 * lookups.
	 */
	private final Map limits = new HashMap();
	private final List bands = new ArrayList();

	public ModemMonitor(SpacingModel spacing, OduPresenceModel oduPresence, AuxSensor version, Context context)
	{
		super(context);
		Preconditions.checkNotNull(spacing, oduPresence, version);
		this.spacing = spacing;
		this.oduPresence = oduPresence;
		this.version = version;
		register(this.spacing);
		register(this.oduPresence);
		register(this.version);
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	/**
	 * Starts a new read: the bands the terminal names, with no limits yet.
	 */
	public final synchronized void setBands(Band[] newBands)
	{
		bands.clear();
		bands.addAll(Arrays.asList(newBands));
		// The old limits go with the old bands, so getBands reports no band until setLimits has
		// been called for it.
		limits.clear();
	}

	/**
	 * The limits of a band in kHz: Tx edges, Rx edges, offset minimum and maximum.
	 */
	public final synchronized void setLimits(Band band, int txMin, int txMax, int rxMin, int rxMax, int offsetMin, int offsetMax)
	{
		limits.put(band, new int[] { txMin, txMax, rxMin, rxMax, offsetMin, offsetMax });
	}

	/**
	 * The bands whose limits are known.
	 */
	public final synchronized Band[] getBands()
	{
		// Keeps the terminal's order and leaves out bands whose limits are not read yet. Before
		// any setBands, the result is empty.
		List known = new ArrayList();
		for (int i = 0; i < bands.size(); i++)
			if (limits.containsKey(bands.get(i)))
				known.add(bands.get(i));
		return (Band[]) known.toArray(new Band[known.size()]);
	}

	/**
	 * The bands the terminal named, whose limits are to be read.
	 */
	public final synchronized Band[] getNamedBands()
	{
		return (Band[]) bands.toArray(new Band[bands.size()]);
	}

	public final BigDecimal getTxMinimum(Band band)
	{
		return inner(limit(band, 0), true);
	}

	public final BigDecimal getTxMaximum(Band band)
	{
		return inner(limit(band, 1), false);
	}

	public final BigDecimal getRxMinimum(Band band)
	{
		return inner(limit(band, 2), true);
	}

	public final BigDecimal getRxMaximum(Band band)
	{
		return inner(limit(band, 3), false);
	}

	public final BigDecimal getTxOffsetMinimum(Band band)
	{
		return limit(band, 4);
	}

	public final BigDecimal getTxOffsetMaximum(Band band)
	{
		return limit(band, 5);
	}

	/**
	 * A band edge in MHz; 0 for a band with no known limits.
	 */
	private synchronized BigDecimal limit(Band band, int index)
	{
		int[] values = (int[]) limits.get(band);
		// Scale 3 turns kHz into MHz, e.g. 7425000 kHz becomes 7425.000.
		return values == null ? NONE : BigDecimal.valueOf(values[index], 3);
	}

	/**
	 * The edge moved into the band by half the channel spacing.
	 */
	private BigDecimal inner(BigDecimal edge, boolean lower)
	{
		// A zero edge means no known limits and stays 0 rather than becoming plus or minus half
		// the spacing.
		if (edge.signum() == 0)
			return edge;
		// Rounds up so the channel never crosses the edge. A spacing of 28.000 gives 14.000, so a
		// Tx minimum of 7425.000 becomes 7439.000. A spacing of 0.007 gives 0.004, not 0.0035.
		BigDecimal half = spacing.getChannelSpacing().divide(TWO, 3, BigDecimal.ROUND_UP);
		return lower ? edge.add(half) : edge.subtract(half);
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		Object source = event.getSource();
		// Only these three sources cause a new read; every event still reaches super.
		if (source == spacing || source == oduPresence || source == version)
			reload();
		super.refreshFromModel(event);
	}
}
