/*
 * Builds transaction entries for the RWPR settings of four ports and applies the replies to
 * per-port state that it shares with a PortListener. buildReadRequest takes the port states from
 * the listener and writes port 1. Each later buildWriteRequest moves to the next port, and the
 * fourth such call calls finish. buildCommitRequest resets the four states and asks for the port
 * state, enable, cost and priority entries; onFinish reads a reply in that same order. onCancel
 * then applies the bridge mode rules and hands the states back to the listener.
 */
package unnamed;

public class RwprConfigCodec extends TransactionalTask  {
  public static final boolean assertionsDisabled = !(RwprConfigCodec.selfClass == null ? (RwprConfigCodec.selfClass = classForName("unnamed.RwprConfigCodec")) : RwprConfigCodec.selfClass).desiredAssertionStatus();

  /**
   * Indexed from 0, while protocol indexes start at 1. The entries are null until
   * buildCommitRequest or buildReadRequest fills the array.
   */
  private ChannelRstpState[] ports = new ChannelRstpState[4];
  /**
   * An entry is true when the reported port mode is anything other than DISABLED; entries default
   * to false.
   */
  private boolean[] portDisabled = new boolean[4];

  private int currentPort;
  /**
   * 1-based index of the port being written. With portCount at 4 it runs from 1 to 4, and reaching
   * 5 ends the task.
   */
  private int portCursor;
  private int portCount;

  private PortListener configSource = null;

  public static Class selfClass;

  public RwprConfigCodec(String text, ConfigNode node, ConfigLink link, PortListener source)
  {
    super(text, node, link);
    if (source == null) {
      throw new NullPointerException();
    }
    this.configSource = source;
  }

  public final void buildCommitRequest(Transaction message) {
    setMode(2);
    currentPort = 0;
    clearMessages();
    handleInput(message);
  }

  private void clearMessages() {
    for (int i = 0; i < 4; i++) {
      ports[i] = new ChannelRstpState(new StringBuffer().append("P").append(i).toString(), true);
    }
  }

  public final void buildRevertRequest(Transaction message) {
    handleInput(message);
  }

  private void handleInput(Transaction message) {
    // The four entries are added in the order onFinish reads them: state, enable, cost, priority.
    message.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.ethernetPortState, currentPort));
    message.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.rwprEnable, currentPort));
    message.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.rwprCost, currentPort));
    message.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.rwprPriority, currentPort));
  }

  public final void buildReadRequest(Transaction message) {
    portCount = 4;
    portCursor = 1;
    // Replaces the whole array with what the listener returns. writePortParams reads entries 0 to
    // 3, so the returned array needs at least four.
    ports = configSource.getPortStates();
    writePortParams(message);
  }

  public final void buildWriteRequest(Transaction message) {
    portCursor++;
    if (portCursor > portCount) {
      finish();
      return;
    }
    writePortParams(message);
  }

  private void writePortParams(Transaction message) {

    IntegerDataObject enabledObject;
    (enabledObject = new IntegerDataObject(getKey(), CapabilityCode.rwprEnable, portCursor)).value = SnmpCodec.boolToIntOneTwo(ports[portCursor - 1].enabled);
    message.addEntry(enabledObject);

    IntegerDataObject costObject;
    (costObject = new IntegerDataObject(getKey(), CapabilityCode.rwprCost, portCursor)).value =  ports[portCursor - 1].cost;
    message.addEntry(costObject);

    IntegerDataObject priorityObject;
    (priorityObject = new IntegerDataObject(getKey(), CapabilityCode.rwprPriority, portCursor)).value = ports[portCursor - 1].priority;
    message.addEntry(priorityObject);
  }

  public final void onFinish(Object[] response)
  {
    // String array replies are ignored and leave all state unchanged.
    if (response instanceof String[]) return;
    int i;
    ProtocolObject responseObject;
    Address address;

    // The port comes from the first object's instance index, so index 1 selects ports[0].
    i = (address = (responseObject = (ProtocolObject)response[0]).instanceId).getIndex() - 1;

    IntegerDataObject stateObject = (IntegerDataObject)response[0];
    try
    {
      Mode state = Mode.fromValue(stateObject.value);
      portDisabled[i] = !state.equals(Mode.DISABLED);
    }
    catch (Exception e) {
      // A mode that cannot be read leaves portDisabled[i] as it was, and it raises an error only
      // when assertions are on.
      assert false;
    }

    IntegerDataObject enabledObject = (IntegerDataObject)response[1];
    try
    {
      boolean enabled = SnmpCodec.intToTruth(enabledObject.value);
      // Relies on the state entry being handled first. When the mode was DISABLED, an enabled
      // reply is forced to false and logged.
      if ((!portDisabled[i]) && enabled)
      {
        enabled = false;
        logChange(new StringBuffer().append("Ethernet ").append(PortChannel.forIndex(i).label).append(" RWPR Enable").toString(), "Enabled because Port is disabled", "Disabled");
      }
      this.ports[i].setEnabled(enabled);
    }
    catch (IllegalArgumentException e)
    {
      this.ports[i].setEnabled(false);
      logChange(new StringBuffer().append("Ethernet ").append(PortChannel.forIndex(i).label).append(" RWPR Enable").toString(), new StringBuffer().append("Invalid/Unknown '").append(enabledObject.value).append("'").toString(), "false");
    }

    IntegerDataObject costObject = (IntegerDataObject)response[2];
    try
    {
      this.ports[i].setCost(costObject.value);
    }
    catch (IllegalArgumentException e)
    {
      // A cost that setCost rejects is replaced with 0 and logged together with the raw value.
      this.ports[i].setCost(0);
      logChange(new StringBuffer().append("Ethernet ").append(PortChannel.forIndex(i).label).append(" Cost").toString(), new StringBuffer().append("Invalid/Unknown '").append(costObject.value).append("'").toString(), String.valueOf(0));
    }

    IntegerDataObject priorityObject = (IntegerDataObject)response[3];
    try
    {
      this.ports[i].setPriority(PriorityCodec.toPriority(priorityObject.value));
    }
    catch (IllegalArgumentException e) {
      this.ports[i].setPriority(0);
      logChange(new StringBuffer().append("Ethernet ").append(PortChannel.forIndex(i).label).append(" Priority").toString(), new StringBuffer().append("Invalid/Unknown '").append(priorityObject.value).append("'").toString(), String.valueOf(0));
    }
  }

  /**
   * For each enabled port, disables every enabled non-channel port that the current mode unlinks
   * from it. Ports are visited in index order, so a port switched off by an earlier one no longer
   * disables its own unlinks.
   */
  private void applyModeOfOperation()
  {
    BridgeMode mode = configSource.getModeOfOperation();
    for (int i = 0; i < this.ports.length; i++)
    {
      if (this.ports[i].enabled)
      {
        PortChannel[] unlinks = PortChannel.forIndex(i).getUnlinks(mode);
        for (int j = 0; j < unlinks.length; j++)
        {
          ChannelRstpState linkedPort;
          // The unlinked port's code is used directly as an index into ports, so it must lie
          // between 0 and 3.
          if ((!unlinks[j].isChannel()) && (linkedPort = this.ports[unlinks[j].code]).enabled)
          {
            linkedPort.setEnabled(false);
            logChange(new StringBuffer().append("Ethernet ").append(unlinks[j].label).append(" RWPR Enable").toString(), "Enabled because of configuration of Mode of Operation", "Disabled");
          }
        }
      }
    }
  }

  public final void onCancel()
  {
    // The mode rules run before the states are handed back, so the listener receives the adjusted
    // values.
    applyModeOfOperation();
    configSource.setPortStates(this.ports);
    super.onCancel();
  }

	public static Class classForName(String className) {
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
		}
	}
}
