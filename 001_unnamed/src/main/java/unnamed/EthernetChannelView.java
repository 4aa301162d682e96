package unnamed;

import java.math.BigDecimal;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.SpinnerModel;

/**
 * The view model of the Ethernet channels for their panel: one row per channel with its capacity
 * (shown in the units of the shared channel view settings), whether it carries traffic, and the
 * Ethernet capacity left over. Setting a row's capacity writes it to the channel model.
 */
public final class EthernetChannelView extends AbstractModel implements ChannelCapacityModel
{
	private final ChannelModel channels;
	private final ChannelViewSettings settings;

	public EthernetChannelView(Context context, ChannelModel channels, ChannelViewSettings settings)
	{
		super(context);
		if (channels == null || settings == null)
		{
			throw new NullPointerException();
		}
		this.channels = channels;
		this.settings = settings;
		register(channels);
		register(settings);
	}

	public final int getRowCount()
	{
		return channels.getChannelCount();
	}

	public final String getRowLabel(int row)
	{
		// Rows count from 0 and labels from 1: row 0 is "Channel 1".
		return "Channel " + (row + 1);
	}

	public final int getCapacity(int row)
	{
		return channels.getCapacity(row);
	}

	public final String getCapacityText(int row)
	{
		return settings.format(channels.getCapacity(row));
	}

	public final boolean isEnabled(int row)
	{
		return channels.isEnabled(row);
	}

	public final void setCapacity(int row, int mbit)
	{
		// Negative values are rejected; 0 is allowed.
		if (mbit < 0)
		{
			throw new IllegalArgumentException("Negative capacity " + mbit);
		}
		channels.setCapacity(row, mbit);
		// Marks the channel model changed before this view reloads.
		channels.markChanged(true);
		reloadData(true);
	}

	public final String getRemainingText()
	{
		int remaining = channels.getRemaining();
		// A negative remainder means too much is given out: -20 shows as the formatted 20 plus "
		// over".
		return remaining < 0 ? settings.format(-remaining) + " over" : settings.format(remaining) + " free";
	}

	public final int[] getCapacityChoices()
	{
		return channels.getEthernetCapacity().getCapabilities().getCapacities();
	}

	public final String[] getProblems()
	{
		return channels.getProblems();
	}

	/**
	 * The Ethernet capacities the link offers, the one in use selected; choosing one sets it.
	 */
	public final ComboBoxModel getCapacityTypeModel()
	{
		final EthernetCapacity capacity = channels.getEthernetCapacity();
		int[] choices = getCapacityChoices();
		CapacityChoice[] items = new CapacityChoice[choices.length];
		CapacityChoice current = null;
		for (int i = 0; i < choices.length; i++)
		{
			items[i] = new CapacityChoice(choices[i]);
			// If no choice matches the capacity in use, current stays null and nothing is
			// selected.
			if (choices[i] == capacity.getCapacity())
			{
				current = items[i];
			}
		}
		DefaultComboBoxModel model = new DefaultComboBoxModel(items)
		{
			public void setSelectedItem(Object item)
			{
				super.setSelectedItem(item);
				// Choosing the capacity already set changes and marks nothing.
				if (item instanceof CapacityChoice && ((CapacityChoice) item).mbit != capacity.getCapacity())
				{
					capacity.setCapacity(((CapacityChoice) item).mbit);
					capacity.markChanged(true);
				}
			}
		};
		// Runs the override, but the current choice matches the capacity, and null is no
		// CapacityChoice, so nothing is marked.
		model.setSelectedItem(current);
		return model;
	}

	public final SpinnerModel getChannel1Model()
	{
		return channelModel(0);
	}

	public final SpinnerModel getChannel2Model()
	{
		return channelModel(1);
	}

	public final String getChannel1Mbps()
	{
		return getCapacityText(0);
	}

	public final String getChannel2Mbps()
	{
		return getCapacityText(1);
	}

	/**
	 * The channel's capacity in Mbit/s as a BigDecimal spinner from 0 to the Ethernet capacity;
	 * a new value is set on the channel.
	 */
	private SpinnerModel channelModel(final int row)
	{
		NumberSpinnerModel model = new NumberSpinnerModel();
		model.setValue(new BigDecimal(getCapacity(row)));
		model.setMinimum(BigDecimal.ZERO);
		// The maximum never drops below the channel's own capacity: 120 on a 100 Mbit/s link gives
		// a maximum of 120.
		model.setMaximum(new BigDecimal(Math.max(channels.getEthernetCapacity().getCapacity(), getCapacity(row))));
		model.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(javax.swing.event.ChangeEvent e)
			{
				// The spinner's value is truncated to an int.
				int value = ((Number) ((SpinnerModel) e.getSource()).getValue()).intValue();
				// Only a changed value is set, so moving the spinner to the channel's current
				// value writes nothing.
				if (value != getCapacity(row))
				{
					setCapacity(row, value);
				}
			}
		});
		return model;
	}

	/**
	 * An Ethernet capacity the link offers, as the capacity type combo shows it.
	 */
	private static final class CapacityChoice implements ValidatedValue
	{
		final int mbit;

		CapacityChoice(int mbit)
		{
			this.mbit = mbit;
		}

		public Icon getIcon()
		{
			return null;
		}

		public boolean hasDetail()
		{
			// Every choice has the same detail text and is always valid.
			return true;
		}

		public String getDetail()
		{
			return "Ethernet capacity of the link";
		}

		public ValidityCheckResult getCheckResult()
		{
			return ValidityCheckResult.VALID;
		}

		public String toString()
		{
			return mbit + " Mbit/s";
		}
	}
}
