/*
 * Exchanges RSTP enable, cost and priority for two Ethernet channels with an EthernetChannelPair.
 * buildReadRequest copies the pair's channel states and emits the three values for channel 1. Each
 * buildWriteRequest call advances to the next channel, and calls finish once both are sent.
 * buildCommitRequest and buildRevertRequest instead add three preview-key entries at startIndex,
 * and onFinish decodes a three-entry reply into the channel it names. onCancel hands the states
 * back to the pair.
 */
package unnamed;

public final class RstpChannelModel extends TransactionalTask {
  private ChannelRstpState[] channelStates = new ChannelRstpState[2];
  //For driving state transition
  private int step, startIndex;
  private int stepCount;
  private EthernetChannelPair settingsSource = null;

  public RstpChannelModel(final String elementName, ConfigNode dom,
                          ConfigLink container, final EthernetChannelPair source) {
    super(elementName, dom, container);
    // A null source is rejected here; every request and the cancel path dereference it.
    if (source == null) {
      throw new NullPointerException();
    }
    this.settingsSource = source;
  }

  public final void buildCommitRequest(Transaction transaction) {
    setMode(2);
    // Commit resets startIndex to 0 and replaces both states with new disabled entries labelled C0
    // and C1 before the entries are added.
    startIndex = 0;
    clearMessages();
    handleInput(transaction);
  }

  private void clearMessages() {
    for (int i = 0; i < 2; i++) {
      channelStates[i] = new ChannelRstpState("C" + i, false);
    }
  }

  public final void buildRevertRequest(Transaction transaction) {
    handleInput(transaction);
  }

  private void handleInput(Transaction transaction) {
    IntegerDataObject msg;
    // These three entries carry no value and share startIndex; their order (enable, cost,
    // priority) matches what onFinish reads.
    msg = new IntegerDataObject(getPreviewKey(), Commands.CHANNEL_RSTP_ENABLE, startIndex);
    transaction.addEntry(msg);
    msg = new IntegerDataObject(getPreviewKey(), Commands.CHANNEL_RSTP_COST, startIndex);
    transaction.addEntry(msg);
    msg = new IntegerDataObject(getPreviewKey(), Commands.CHANNEL_RSTP_PRIORITY, startIndex);
    transaction.addEntry(msg);
  }

  public final void buildReadRequest(Transaction transaction) {
    stepCount = 2;
    step = 1;
    channelStates = settingsSource.getChannels();
    addStepRows(transaction);
  }

  public final void buildWriteRequest(Transaction transaction) {
    // Example: read sets step to 1 and sends channelStates[0]. The first write makes step 2 and
    // sends channelStates[1]. The next makes step 3, which exceeds stepCount 2, so it finishes
    // without adding entries.
    step++;
    if (step > stepCount) {
      finish();
      return;
    }
    addStepRows(transaction);

  }

  private void addStepRows(Transaction transaction) {
    IntegerDataObject msg = new IntegerDataObject(getKey(), Commands.CHANNEL_RSTP_ENABLE, step);
    msg.value = SnmpCodec.boolToIntOneTwo(channelStates[step - 1].enabled);
    transaction.addEntry(msg);

    msg = new IntegerDataObject(getKey(), Commands.CHANNEL_RSTP_COST, step);
    msg.value = channelStates[step - 1].cost;
    transaction.addEntry(msg);

    msg = new IntegerDataObject(getKey(), Commands.CHANNEL_RSTP_PRIORITY, step);
    msg.value = channelStates[step - 1].priority;
    transaction.addEntry(msg);
  }

  public final void onFinish(final Object[] commands) {
    // A String[] reply is ignored and leaves the channel states unchanged.
    if (commands instanceof String[]) return;
    ProtocolObject msg = (ProtocolObject) commands[0];
    // The instance index is 1-based, so index 1 fills channelStates[0] and index 2 fills
    // channelStates[1]. Enable, cost and priority are read from reply entries 0, 1 and 2.
    int code = msg.instanceId.getIndex() - 1;

    IntegerDataObject data = (IntegerDataObject) commands[0];
    try {
      boolean rstpChannelEnable =
        SnmpCodec.intToTruth(data.value);
      boolean isCapacityGreaterThanZero = settingsSource.getChannelCache(code) > 0;
      // A request to enable is forced to false when the pair reports a channel cache of zero or
      // less, and the override is logged.
      if (!isCapacityGreaterThanZero && rstpChannelEnable) {
        rstpChannelEnable = false;
        logChange("Ethernet Channel RSTP Enable",
          "Invalid because Channel is disabled '" + data.value + "'",
          String.valueOf(false));
      }
      this.channelStates[code].setEnabled(rstpChannelEnable);
    } catch (IllegalArgumentException ignored) {
      // A value that intToTruth rejects leaves the channel disabled and is logged.
      this.channelStates[code].setEnabled(false);
      logChange("Ethernet Channel RSTP Enable",
        "Invalid/Unknown '" + data.value + "'",
        String.valueOf(false));
    }


    data = (IntegerDataObject) commands[1];
    try {
      int rstpCost = data.value;

      this.channelStates[code].setCost(rstpCost);
    } catch (IllegalArgumentException ignored) {
      // If setCost rejects the value, the cost falls back to 0 and the fallback is logged;
      // priority below is handled the same way.
      this.channelStates[code].setCost(0);
      logChange("Ethernet Channel Cost",
        "Invalid/Unknown '" + data.value + "'",
        String.valueOf(0));
    }

    data = (IntegerDataObject) commands[2];
    try {
      int rstpPriority = data.value;
      this.channelStates[code].setPriority(rstpPriority);
    } catch (IllegalArgumentException ignored) {
      this.channelStates[code].setPriority(0);
      logChange("Ethernet Channel Priority",
        "Invalid/Unknown '" + data.value + "'",
        String.valueOf(0));
    }

  }

  private void disableConflictingChannels() {
    // The bridge mode comes from the pair's default values, not from a live selection.
    BridgeMode modeOfOperation = settingsSource.getDefaultValues();
    for (int i = 0; i < channelStates.length; i++) {
      if (!channelStates[i].enabled) {
        continue;
      }
      PortChannel dme = PortChannel.forIndex(i);
      PortChannel[] nes = dme.getUnlinks(modeOfOperation);
      for (int j = 0; i < j; j++) {
        if (!nes[i].isChannel()) {
          continue;
        }
        ChannelRstpState channelState = channelStates[nes[i].code];
        if (channelState.enabled) {
          channelState.setEnabled(false);
          logChange(nes[i].label + " RSTP Enable",
            "Invalid because of configuration of Mode of Operation",
            String.valueOf(false));

        }
      }

    }
  }

  public final void onCancel() {
    // The conflict pass runs on the local states before they are handed to the pair; the base
    // cancel runs last.
    disableConflictingChannels();
    settingsSource.setChannels(channelStates);
    super.onCancel();
  }
}
