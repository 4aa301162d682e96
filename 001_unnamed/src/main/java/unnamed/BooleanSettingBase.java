/*
 * Holds one boolean setting in a HeldValue and converts it to and from an integer protocol object.
 * decode reads the integer through SnmpCodec, choosing the truth reading or the availability
 * reading by the inverted flag. encode writes the value back with the helper that matches the same
 * flag, so the two directions stay paired. A value the codec rejects is reverted and reported as a
 * DecodeFailure that carries the raw integer. Listeners, dirty state and commit all pass straight
 * through to the held value.
 */
package unnamed;

public class BooleanSettingBase implements ManagedValue, Switchable {
  /**
   * True when assertions are off for this class; the Class is looked up once and cached in
   * selfClass. The descriptor check in decode runs only when this is false.
   */
  public static final boolean assertionsDisabled = !(BooleanSettingBase.selfClass == null ? (BooleanSettingBase.selfClass = classForName("unnamed.BooleanSettingBase")) : BooleanSettingBase.selfClass).desiredAssertionStatus();

  private final HeldValue label;
  public final String label2;
  private final IdentifiedRecord type;
  private final Address options;
  /**
   * Chooses the reading helper in decode and the writing helper in encode; it is fixed after
   * construction.
   */
  private boolean inverted = false;

  public static Class booleanClass;
  public static Class selfClass;

  public BooleanSettingBase(String text, IdentifiedRecord type) {
    this(text, type, new Address(0));
  }
  public BooleanSettingBase(String text, IdentifiedRecord type, Address options) {
    this(text, type, options, false);
  }
  public BooleanSettingBase(String text, IdentifiedRecord type, Address options, boolean initial) {
    this(text, type, options, initial, false, false);
  }
  public BooleanSettingBase(String text, IdentifiedRecord type, Address options, boolean initial, boolean dirty, boolean inverted) {
    this.label2 = text;
    this.type = type;
    this.options = options;
    // The held value is typed as Boolean, so the casts in isActive and setValueObject rely on it
    // always holding a Boolean.
    this.label = new HeldValue(this, (BooleanSettingBase.booleanClass == null ? (BooleanSettingBase.booleanClass = classForName("java.lang.Boolean")) : BooleanSettingBase.booleanClass), new Boolean(initial));
    this.inverted = inverted;
    // Must come after the held value is created, since setDirty writes straight into it.
    setDirty(dirty);
  }

  public final void decode(ProtocolObject e) throws LoadException {
    if (!BooleanSettingBase.assertionsDisabled&&!e.descriptor.equals(type)) { throw new AssertionError(); }
    try {
      if (inverted) {
        this.label.load(Boolean.valueOf(SnmpCodec.intToAvailable(((IntegerDataObject)e).value)));
      }
      else {
        this.label.load(Boolean.valueOf(SnmpCodec.intToTruth(((IntegerDataObject)e).value)));
      }
    }
    catch (IllegalArgumentException e1) {
      // Reverted before the failure is raised; the display string put into the message below is
      // read after this revert.
      this.label.revert();
      // For a raw value of 5 the message holds the label, the text Unknown (5), and then the
      // current display text.
      Message message = Message.create(label2, new StringBuffer().append("Unknown (").append(((IntegerDataObject)e).value).append(")").toString(), getDisplayString());
      throw new DecodeFailure(new StringBuffer().append("Decode error : ").append(label2).toString(), message);
    }
  }

  public final ProtocolObject encode(PortContext portContext) {
    IntegerDataObject dataObject = new IntegerDataObject(portContext, type, options);
    dataObject.value = (this.inverted ? SnmpCodec.boolToIntOneZero(isActive()) : SnmpCodec.boolToIntOneTwo(isActive()));
    return dataObject;
  }

  public final String getName3() {
    return label2;
  }
  public final void addListener(ChangeListener3 listener) {
    this.label.addListener(listener);
  }
  public final void removeListener(ChangeListener3 listener) {
    this.label.removeListener(listener);
  }
  public final boolean isActive() {
    return ((Boolean)this.label.getValue()).booleanValue();
  }
  public final void setActive(boolean what) {
    label.setValue(Boolean.valueOf(what));
  }
  public final void setDirty(boolean flag) {
    this.label.dirty = flag;
  }
  public final boolean isDirty() {
    return this.label.dirty;
  }
  public final void commit() {
    this.label.commit();
  }
  public final String getDisplayString() {
    return (isActive() ? "True" : "False");
  }

  public final Object getValue() { return isActive(); }
  public final void setValueObject(Object who) { setActive(((Boolean)who).booleanValue()); }

	public String toString() {
		// Prints as the label, the options in brackets, then =true or =false.
		return label2+"["+options+"]="+label.getValue();
	}

	public static Class classForName(String className) {
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class becomes a NoClassDefFoundError with the original exception kept as
			// its cause.
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
		}
	}
}
