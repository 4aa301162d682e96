/*
 * Holds one IPv4 address setting in a HeldValue and converts it to and from an octet string
 * protocol object. decode builds an Ipv4AddressValue from the received bytes and loads it. encode
 * writes the current value back as bytes through toBytes. Listeners, dirty state and commit pass
 * through to the held value, which is typed as Ipv4AddressValue so that getValue2 can cast what it
 * returns.
 */
package unnamed;

/**
 * Setting holding an Ipv4AddressValue value, exchanged as an octet string.
 */
public class Ipv4AddressSetting implements ManagedValue {
  /**
   * False only when assertions are enabled for this class; in that case decode checks that the
   * received descriptor equals this setting's type.
   */
  public static final boolean assertionsDisabled = !(Ipv4AddressSetting.selfClass == null ? (Ipv4AddressSetting.selfClass = classForName("unnamed.Ipv4AddressSetting")) : Ipv4AddressSetting.selfClass).desiredAssertionStatus();

  private final HeldValue binding;
  private final String label;
  private final IdentifiedRecord type;
  private final Address options;

  public static Class ipv4Class;
  public static Class selfClass;

  public Ipv4AddressSetting(String text, IdentifiedRecord type, Address options, Ipv4AddressValue initial) {
    this.label = text;
    this.type = type;
    this.options = options;
    this.binding = new HeldValue(this, (Ipv4AddressSetting.ipv4Class == null ? (Ipv4AddressSetting.ipv4Class = classForName("unnamed.Ipv4AddressValue")) : Ipv4AddressSetting.ipv4Class), initial);
  }

  public final void decode(ProtocolObject e) throws LoadException {
    if (!Ipv4AddressSetting.assertionsDisabled&&!e.descriptor.equals(type)) { throw new AssertionError(); }
    try
    {
      // An Ipv4AddressValue that rejects the received bytes with IllegalArgumentException ends in the catch
      // below.
      binding.load(new Ipv4AddressValue(((OctetStringValue)e).data));
    }
    catch (IllegalArgumentException e1)
    {
      // Reverted before the failure is raised, so the address placed in the message below is the
      // one read after the revert.
      binding.revert();
      // The message holds the label, the fixed text Unknown, and the address as text; the rejected
      // bytes themselves are not included.
      Message message = Message.create(label, "Unknown", getValue2().toString());
      throw new DecodeFailure("Decode error", message);
    }
  }

  public final ProtocolObject encode(PortContext portContext) {
    OctetStringValue octetValue;
    (octetValue = new OctetStringValue(portContext, type, options)).data = getValue2().toBytes();
    return octetValue;
  }

  public final String getName3() {
    return label;
  }
  public final void addListener(ChangeListener3 listener) {
    binding.addListener(listener);
  }
  public final void removeListener(ChangeListener3 listener) {
    binding.removeListener(listener);
  }
  public final Ipv4AddressValue getValue2() {
    return (Ipv4AddressValue)binding.getValue();
  }
  public final void setValue(Ipv4AddressValue what) {
    this.binding.setValue(what);
  }
  public final void setDirty(boolean flag) {
    binding.dirty = flag;
  }
  public final boolean isDirty() {
    return binding.dirty;
  }

  public final String getDisplayString() {
    return (getValue2().toString());
  }
  public final Object getValue() { return getValue2(); }
  /**
   * The argument must be an Ipv4AddressValue, otherwise ClassCastException is thrown.
   */
  public final void setValueObject(Object what) { setValue((Ipv4AddressValue)what); }

  public final void commit() {
    binding.commit();
  }

	public static Class classForName(String _cl) {
	  try
	  {
	    return Class.forName(_cl);
	  }
	  catch (ClassNotFoundException _e)
	  {
	    // A missing class is rethrown as a NoClassDefFoundError with the cause attached.
	    throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(_e);
	  }
	}
}
