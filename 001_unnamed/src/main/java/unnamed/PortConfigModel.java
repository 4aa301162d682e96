/*
 * Holds the settings of each auxiliary port and enforces the rules that tie them to the available
 * capabilities and to each slot's adapter type. Ports live in an array that stays null until
 * resetPort builds it, and each per-port accessor goes through getPort, which checks both that
 * array and the index. Setters change the PortState and call reloadData(true) only when the state
 * reports a change, while events from the interface registry call reloadData(false). Rate checks
 * and rate lists come from the maximum rate of the port's selected capability.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class PortConfigModel extends StatefulModel implements PortModel
{
  public PortConfigModel(Context context, AuxPortCapabilities portSettings, InterfaceRegistry interfaceTypes, SettingsController settings)
  {
    super(context);
    Preconditions.checkNotNull(portSettings, interfaceTypes);
    this.portSettings=portSettings;
    this.interfaceTypes=interfaceTypes;
    this.settings = settings;
    addListener(this.portSettings);
    addListener(this.interfaceTypes);
    addListener((ChildNode)this.settings);
    removeListener((ObservableModel)this.interfaceTypes);
    initRateFormat();
  }

  public void onEvent(ChangeEvent4 event)
  {
    if (event.getSource() == interfaceTypes) reloadData(false);
  }

  public void setPortDescription(int portNumber, String description)
  {
    fireIfChanged(getPort(portNumber).setDescription(description));
  }

  public String getPortDescription(int portNumber)
  {
    return getPort(portNumber).description;
  }

  public void setPortType(int portNumber, PortType type)
  {
    // The adapter check comes before any change, so a rejected call leaves the port untouched.
    if (interfaceTypes.getAdapterType(portNumber) == AdapterType.NMS && type == PortType.ASYNC)
      throw new IllegalStateException("Cannot set port type to ASYNC on an NMS Aux");
    fireIfChanged(getPort(portNumber).setType(type));
  }

  public PortType getPortType(int portNumber)
  {
    return getPort(portNumber).type;
  }

  public void setPortEnabledFlag(int portNumber, boolean flag)
  {
    fireIfChanged(getPort(portNumber).setEnabled(flag));
  }

  public boolean isPortEnabled(int portNumber)
  {
    return getPort(portNumber).enabled;
  }

  public boolean isValidPortRate(int portNumber, int portRate)
  {
    // With no capabilities only a rate of 0 is valid; otherwise any rate from 0 up to the
    // setting's maxRate is valid, so maxRate 9600 accepts 9600 and rejects 19200 and -1.
    if(getSupportedSettings().length == 0) return portRate == 0;
    int speed = getPortSetting(portNumber).maxRate;
    return portRate >= 0 && portRate <= speed;
  }

  public void setPortRate(int portNumber, int portRate)
  {
    if (!isValidPortRate(portNumber, portRate))
    {
      throw new IllegalArgumentException("Invalid port rate " + portRate + " for port " + portNumber + " !");
    }
    fireIfChanged(getPort(portNumber).setRate(portRate));
  }

  public int getPortRateIndex(int portNumber)
  {
    return getPort(portNumber).rate;
  }

  public ClockSource getPortAux(int portNumber)
  {
    return getPort(portNumber).aux;
  }

  public void setPortAux(int portNumber, ClockSource aux)
  {
    fireIfChanged(getPort(portNumber).setAux(aux));
  }

  public ClockPhase getPortDelay(int portNumber)
  {
    return getPort(portNumber).delay;
  }

  public void setPortDelay(int portNumber, ClockPhase delay)
  {
    fireIfChanged(getPort(portNumber).setDelay(delay));
  }

  public ClockPhase getPortMode(int portNumber)
  {
    return getPort(portNumber).mode;
  }

  public void setPortMode(int portNumber, ClockPhase mode)
  {
    fireIfChanged(getPort(portNumber).setMode(mode));
  }

  public AsyncPortType getPortLimit(int portNumber)
  {
    return getPort(portNumber).limit;
  }

  public void setPortLimit(int portNumber, AsyncPortType limit)
  {
    fireIfChanged(getPort(portNumber).setLimit(limit));
  }

  public void setPortFlag(int portNumber, boolean value)
  {
    fireIfChanged(getPort(portNumber).setFlag(value));
  }

  public void resetPort(int portNumber)
  {
    // The argument is used as a port count and every port is replaced with a fresh default, so
    // resetPort(4) leaves four default ports indexed 0 to 3.
    initPorts(portNumber);
  }

  public int getPortCount()
  {
    // Under this protection type no ports are reported, although the array keeps its length and
    // getPort still reaches them.
    if(settings.getProtectionType().equals(ProtectionType.hotStandbyNonProtectedTributary)) return 0;
    return ports.length;
  }

  public AuxCapability[] getSupportedSettings()
  {
    return portSettings.getCapabilities();
  }

  public void setPortSetting(int portNumber, AuxCapability setting)
  {
    // A setting is accepted only if List.contains finds an equal one among the capabilities;
    // setPortSettingFor goes through this same check.
    if(!isSettingSupported(setting)) throw new IllegalArgumentException("Setting "+setting+" is not possible!");
    fireIfChanged(getPort(portNumber).setSetting(setting));
  }

  public void setPortSettingFor(int slotPosition, int speed, int channel, Parity parity)
  {
    setPortSetting(slotPosition, portSettings.findCapability(speed, channel, parity));
  }

  public AuxCapability getPortSetting(int portNumber)
  {
    return getPort(portNumber).setting;
  }

  public String formatPortRate(int portNumber)
  {
    // SYNC ports always show "64000 bps"; other types show the stored rate without grouping or
    // decimals, e.g. "9600 bps".
    int value = getPortType(portNumber) == PortType.SYNC ? 64000 : getPortRateIndex(portNumber);
    return rateFormat.format(value);
  }

  public int[] getAllowedRates(int portNumber)
  {
    if(getSupportedSettings().length == 0) return new int[0];
    int speed = getPortSetting(portNumber).maxRate;
    List rates = getStandardRates();
    List validRates = new ArrayList();
    for (ListIterator i = rates.listIterator(); i.hasNext();)
    {
      Integer rate = (Integer)i.next();
      // The early break relies on the list being ascending; for maxRate 9600 the result is 1200,
      // 2400, 4800, 9600.
      if(rate > speed) break;
      validRates.add(rate);
    }
    return toIntArray(validRates);
  }

  private boolean isSettingSupported(AuxCapability setting)
  {
    List list = Arrays.asList(getSupportedSettings());
    return list.contains(setting);
  }

  public void validatePortTypes()
  {
    for (int i = 0; i < ports.length; i++)
    {
      PortState state = ports[i];
      PortType[] allowed = getPortTypes(i);
      List allowedList = Arrays.asList(allowed);
      // A port whose type is not allowed for its slot is reset to the first allowed type, with a
      // warning message. setType is called directly, so no reload fires here. The allowed array
      // must not be empty.
      if(!allowedList.contains(state.type))
      {
        Message message = Message.warning(
          Message.describeChange(
            "Port Type",
            state.type.toString(),
            allowed[0].toString()
          )
        );
        addMessage(message);
        state.setType(allowed[0]);
      }
    }
  }

  private void initRateFormat()
  {
    rateFormat = new DecimalFormat();
    rateFormat.applyPattern("#0 bps");
    rateFormat.setMaximumFractionDigits(0);
    rateFormat.setMinimumFractionDigits(0);
  }

  private PortState createDefaultPort()
  {
    PortState state = new PortState();
    AuxCapability caps[] = portSettings.getCapabilities();
    // With capabilities, a new port is ASYNC on the first one; with none, it is SYNC and has no
    // setting, which matches getPortTypes offering only SYNC in that case.
    if(caps.length > 0)
    {
      state.setType(PortType.ASYNC);
      state.setSetting(caps[0]);
    }
    else
    {
      state.setType(PortType.SYNC);
    }
    return state;
  }

  private PortState getPort(int portNumber)
  {
    // Valid indices run from 0 to ports.length - 1; a port count of 4 allows indices 0 to 3.
    if (ports == null) throw new IllegalStateException("Before settings port values, number of ports should be initialised");
    else if (portNumber >= 0 && portNumber < ports.length) return ports[portNumber];
    else throw new IllegalArgumentException("Illegal port index: " + portNumber + ". Must be between 0 and "+(ports.length - 1));
  }

  private void initPorts(int portCount)
  {
    ports = new PortState[portCount];
    for (int i = 0; i < ports.length; i++) ports[i] = createDefaultPort();
  }

  private void fireIfChanged(boolean flag)
  {
    if(flag) reloadData(true);
  }

  private static int[] toIntArray(List list)
  {
    int intArray[] = new int[list.size()];
    for (int i = 0; i < list.size(); i++) intArray[i] = ((Integer)list.get(i)).intValue();
    return intArray;
  }

  private static List getStandardRates()
  {
    List list = new ArrayList();
    list.add(new Integer(1200));
    list.add(new Integer(2400));
    list.add(new Integer(4800));
    list.add(new Integer(9600));
    list.add(new Integer(19200));
    list.add(new Integer(64000));
    // The list is already built in ascending order; the sort keeps getAllowedRates correct even if
    // entries are added out of order.
    Collections.sort(list);
    return list;
  }

  public AdapterType[] getAvailableAdapters()
  {
    return interfaceTypes.getAdapterTypes();
  }

  public void setAdapter(int slot, AdapterType adapterType)
  {
    // The adapter is changed first, so the switch from ASYNC to SYNC below passes setPortType's
    // NMS check; the port for this slot must already exist.
    interfaceTypes.setAdapterType(slot, adapterType);
    if(adapterType.equals(AdapterType.NMS) && getPortType(slot).equals(PortType.ASYNC))
      setPortType(slot, PortType.SYNC);
  }

  public AdapterType getAdapter(int slot)
  {
    return interfaceTypes.getAdapterType(slot);
  }

  public PortType[] getPortTypes(int slot)
  {
    // Without capabilities only SYNC is offered, whatever the registry returns.
    if(getSupportedSettings().length == 0) return new PortType[] {PortType.SYNC} ;
    return interfaceTypes.getPortTypes(slot);
  }

  private DecimalFormat rateFormat;
  private final AuxPortCapabilities portSettings;
  private PortState ports[];
  private SettingsController settings;
  private final InterfaceRegistry interfaceTypes;
}
