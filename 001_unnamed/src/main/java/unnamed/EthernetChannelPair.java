/*
 * Model for a pair of Ethernet channels. It tracks the bridge mode chosen in the SelectionHolder,
 * caches the capacity of channels 0 and 1 from the CapacityModel, and holds per-channel RSTP
 * settings: enabled, cost and priority. activate reads both sources once, and onModelChanged then
 * keeps them current as the observed models change. A setter that actually changes a channel
 * setting calls reloadData(true).
 */
package unnamed;

public final class EthernetChannelPair extends	StatefulModel
                                    implements EthernetChannelSettings, EnableFlags
{

	/**
	 * setChannels only accepts arrays of length 2. The elements here start null, so the port
	 * getters and setters need setChannels called first.
	 */
	private ChannelRstpState[] channels = new ChannelRstpState[2];
    private RwprState rwprState;
    private SelectionHolder selectionHolder = null;
    private CapacityModel capacityModel = null;
    private BridgeMode bridgeMode;

    /**
     * Cached capacities by channel index; they stay 0 until activate or a capacity change fills
     * them.
     */
    private int[] channelValues = {0, 0};
    

    public EthernetChannelPair(Context bc, RwprState rwprState, SelectionHolder selectionHolder, CapacityModel capacityModel)
	{
        super(bc);
        Preconditions.checkNotNull(selectionHolder, capacityModel);

        this.rwprState = rwprState;
        this.selectionHolder = selectionHolder;
        this.capacityModel = capacityModel;

        addDependency(this.selectionHolder);
        addDependency(this.capacityModel);

        // rwprState is observed, but onModelChanged ignores its events; canStart queries it
        // directly instead.
        observe((ObservableModel) this.rwprState);
        observe(this.selectionHolder);
        observe(this.capacityModel);
    }



    public final void activate() {
        super.activate();
        bridgeMode = selectionHolder.getSelection();
        updateChannelValues();
    }


    public final void onModelChanged(final ChangeEvent4 event) {
    	final Object observable = event.getSource();

		if (observable == selectionHolder) {
            bridgeMode = selectionHolder.getSelection();
		}
        else if (event.getSource() == capacityModel) {
            updateChannelValues();
        }
    }


    private void updateChannelValues() {
        channelValues[0] = capacityModel.getCapacity(0);
        channelValues[1] = capacityModel.getCapacity(1);
    }

    public final boolean canStart() {
        return rwprState.isReady();
    }


  public final void setChannels(ChannelRstpState[] channels) {
          if (channels.length != 2)
              throw new IllegalArgumentException("Ethernet channel size most equal 2");
	this.channels = channels;
  }
  public final ChannelRstpState[] getChannels() {
	  return channels;
  }

  public final BridgeMode getDefaultValues() {
	  return bridgeMode;
  }


    public final boolean isPortEnabled(int channel) {
        return channels[channel].enabled;
    }
    
    public final void setPortEnabled(int channel, boolean enabled) {
        // Writes and reloads only when the value differs, so setting the current value causes no
        // reload; the cost and priority setters follow the same pattern.
        if (isPortEnabled(channel) != enabled) {
            this.channels[channel].setEnabled(enabled);
            reloadData(true);
        }
    }

    public final int getPortCost(int channel) {
        return channels[channel].cost;
    }

    public final void setPortCost(int channel, int flags) {
        if (getPortCost(channel) != flags) {
            this.channels[channel].setCost(flags);
            reloadData(true);
        }
    }

    public final int getPortPriority(int channel) {
        return channels[channel].priority;
    }

    public final void setPortPriority(int channel, int mode) {
        if (getPortPriority(channel) != mode) {
            channels[channel].setPriority(mode);
            reloadData(true);
        }
    }


    /**
     * Returns the cached capacity rather than querying the model; channel must be 0 or 1.
     */
    public final int getChannelCache(int channel) {
        return channelValues[channel];
    }
}
