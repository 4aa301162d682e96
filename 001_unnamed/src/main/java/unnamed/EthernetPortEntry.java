package unnamed;

/**
 * Most fields are public, so the setters' checks only apply to values that go through them.
 */
public final class EthernetPortEntry implements Cloneable {
	
    /**
     * The index of this entry.
     */
    public int index = 0;
    
    /**
     * The name of this port.
     */
    public String name = "";

    /**
     * The operating mode of this port.
     */
    public Mode mode = Mode.NONE;

    /**
     * The duplex this port.
     */
    public DuplexValue duplex = DuplexValue.DEFAULT;

    /**
     * The speed of this port.
     */
    public BorderSpec speed = BorderSpec.DEFAULT;

    /**
     * The flow control type of this port.
     */
    public ColorSpec flowControl = ColorSpec.DEFAULT;
    
    /**
     * The priority of this port.
     */
    public PriorityLevel priority = PriorityLevel.PRIORITY_0;

    /**
     * The parity setting of this port.
     */
    public Parity parity = Parity.DEFAULT;

    /**
     * Should this port auto negotiate the duplex and speed.
     */
    public boolean autoNegotiate = false;
    
    /**
     * Is this port locked.
     */
    private boolean locked = false;
    
    /**
     * Is this port enabled.
     */
    private boolean enabled = true;
    
    /**
     * The password for this port.
     */
    private String password = "";
    
    /**
     * The baud rate of this port.
     */
    public int baudRate = 64;
    
    /**
     * Does this port support handshaking.
     */
    private boolean hasHandshake = false;
    
    /**
     * The number of retries to this port.
     */
    private int retryCount = 0;
    
    /**
     * The node address of this port.
     */
    public int address = 0;
    
    /**
     * The network channel of this port.
     */
    public int channel = 0;

    /**
     * The format of data on this port.
     */
    public VlanMode format = VlanMode.TRANSPARENT;
    
    /**
     * The protocol the device communicates with.
     */
    public VlanTagMode protocol = VlanTagMode.TRANSPARENT;
    
    /**
     * The text label for this interface card.
     */
    public String label = "";

    /**
     * @return The maximum length of the port name.
     */
    public static int getMaxNameLength() {
        // Must stay in step with the limit checked in setName.
        return 60;
    }

    /**
     * @param name The new name for this port.
     */
    public final void setName(String name) {
        // A name longer than 60 characters is rejected, and a null name throws
        // NullPointerException.
        if (name.length() > 60)
            throw new NameTooLongException();

        this.name = name;
    }

    /**
     * @param pMode The new mode of this port.
     */
    public final void setMode(Mode pMode) {
        if (pMode == null)
            throw new NullPointerException();

        mode = pMode;
    }
    
    public final boolean isConnected() {
    	// Any mode other than NONE counts as connected.
    	if (mode != Mode.NONE)
    		return true;
    	else
    		return false;
    }

    /**
     * @param pSpeed The new speed of this port.
     */
    public final void setSpeed(BorderSpec pSpeed) {
        if (pSpeed == null)
            throw new NullPointerException();

        speed = pSpeed;
    }

    /**
     * @param pDuplex The new duplex of this port.
     */
    public final void setDuplex(DuplexValue pDuplex) {
        if (pDuplex == null)
            throw new NullPointerException();

        duplex = pDuplex;
    }

    /**
     * @param pFlowControl The new flow control setting of 
     * this port.
     */
    public final void setFlowControl(ColorSpec pFlowControl) {
        if (pFlowControl == null)
            throw new NullPointerException();

        flowControl = pFlowControl;
    }

    /**
     * @param pParity The new parity setting of
     * this port.
     */
    public final void setParity(Parity pParity) {
        if (pParity == null)
            throw new NullPointerException();

        parity = pParity;
    }


    //Driver Properties

	/**
	 * @param _baudRate - the new baud setting of this port.
	 */
	public final void setBaudRate(int _baudRate) {

		// The accepted range is 64 to 9600 inclusive, and the default of 64 is its lower bound.
		if (_baudRate < 64 || _baudRate > 9600)
			throw new IllegalArgumentException();
		else
			this.baudRate = _baudRate;
	}
	
	/**
	 * @param _address - the new address setting of this port.
	 */
	public final boolean setAddress(int _address) {
		// The address must be 0 to 4095. Returns true only when the stored address changes.
		if (_address < 0 || _address > 4095)
			throw new IllegalArgumentException();
		else{
			if(_address != this.address){
				this.address = _address;
				return true;
			}
			else return false;
		}
	}
	
	/**
	 * @param _channel - the new channel setting of this port.
	 */
	public final boolean setChannel(int _channel) {
		// The channel must be 0 to 7. Returns true only when the stored channel changes.
		if (_channel < 0 || _channel > 7)
			throw new IllegalArgumentException();
		else{
			if(_channel != this.channel){
				this.channel = _channel;
				return true;
			}else
				return false;
		}
	}
	
	
	/**
	 * @param _format - the new buffer format setting of this port.
	 */
	public final boolean setFormat(VlanMode _format) {

		if (_format == null)
			throw new NullPointerException();
			
		// Compared by identity. Returns true only when the format changes.
		if (this.format != _format) {
			this.format = _format;
			return true;
		} else
			return false;
	}

	/**
	 * @param _protocol - the new buffer protocol setting of this port.
	 */
	public final boolean setProtocol(VlanTagMode _protocol) {

		if (_protocol == null)
			throw new NullPointerException();
		
		if (this.protocol != _protocol) {
			this.protocol = _protocol;
			return true;
		} else
			return false;
	}
	
	/**
	 * @param _label - the new text label for this interface card.
	 */
	
	public final boolean setLabel(String _label) {

		// Returns true only when the label changes by equals.
		if (!this.label.equals(_label)) {

			this.label = _label;
			return true;

		} else
			return false;
	}
	
	/**
	 * Compares the same fields that hashCode combines, including password and label. Add new
	 * fields to both.
	 */
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		final EthernetPortEntry ethernetPortEntry = (EthernetPortEntry)o;
		
		if (locked != ethernetPortEntry.locked) return false;
		if (autoNegotiate != ethernetPortEntry.autoNegotiate) return false;
		if (index != ethernetPortEntry.index) return false;
		if (baudRate != ethernetPortEntry.baudRate) return false;
		if (address != ethernetPortEntry.address) return false;
		if (hasHandshake != ethernetPortEntry.hasHandshake) return false;
		if (enabled != ethernetPortEntry.enabled) return false;
		if (retryCount != ethernetPortEntry.retryCount) return false;
		if (channel != ethernetPortEntry.channel) return false;
		if (speed != null ? !speed.equals(ethernetPortEntry.speed) : ethernetPortEntry.speed != null) return false;
		if (protocol != null ? !protocol.equals(ethernetPortEntry.protocol) : ethernetPortEntry.protocol != null) return false;
		if (format != null ? !format.equals(ethernetPortEntry.format) : ethernetPortEntry.format != null) return false;
		if (flowControl != null ? !flowControl.equals(ethernetPortEntry.flowControl) : ethernetPortEntry.flowControl != null) return false;
		if (name != null ? !name.equals(ethernetPortEntry.name) : ethernetPortEntry.name != null) return false;
		if (parity != null ? !parity.equals(ethernetPortEntry.parity) : ethernetPortEntry.parity != null) return false;
		if (priority != null ? !priority.equals(ethernetPortEntry.priority) : ethernetPortEntry.priority != null) return false;
		if (duplex != null ? !duplex.equals(ethernetPortEntry.duplex) : ethernetPortEntry.duplex != null) return false;
		if (mode != null ? !mode.equals(ethernetPortEntry.mode) : ethernetPortEntry.mode != null) return false;
		if (password != null ? !password.equals(ethernetPortEntry.password) : ethernetPortEntry.password != null) return false;
		if (label != null ? !label.equals(ethernetPortEntry.label) : ethernetPortEntry.label != null) return false;
		
		return true;
	}
	
	public final int hashCode() {
		int result;
		// Each field is folded in as 29 * result + fieldHash, in the order listed.
		result = 29 * index + (name != null ? name.hashCode() : 0);
		result = 29 * result + (mode != null ? mode.hashCode() : 0);
		result = 29 * result + (duplex != null ? duplex.hashCode() : 0);
		result = 29 * result + (speed != null ? speed.hashCode() : 0);
		result = 29 * result + (flowControl != null ? flowControl.hashCode() : 0);
		result = 29 * result + (priority != null ? priority.hashCode() : 0);
		result = 29 * result + (parity != null ? parity.hashCode() : 0);
		result = 29 * result + (autoNegotiate ? 1 : 0);
		result = 29 * result + (locked ? 1 : 0);
		result = 29 * result + (enabled ? 1 : 0);
		result = 29 * result + (password != null ? password.hashCode() : 0);
		result = 29 * result + baudRate;
		result = 29 * result + (hasHandshake ? 1 : 0);
		result = 29 * result + retryCount;
		result = 29 * result + address;
		result = 29 * result + channel;
		result = 29 * result + (format != null ? format.hashCode() : 0);
		result = 29 * result + (protocol != null ? protocol.hashCode() : 0);
		result = 29 * result + (label != null ? label.hashCode() : 0);
		
		return result;
	}
	
	/**
	 * @return A copy of this <code>EthernetPortEntry</code> object.
	 */
	public final Object clone() throws CloneNotSupportedException {
		// super.clone already copies every field. Going through the setters again means a value
		// written straight into a public field that breaks a setter's range or null check makes
		// clone throw.
		EthernetPortEntry clone = (EthernetPortEntry)super.clone();
		
		// Primitives are copied:
		clone.index = index;
		
		clone.setName(name);
		clone.setMode(mode);
		clone.setSpeed(speed);
		clone.setDuplex(duplex);
		clone.setFlowControl(flowControl);
		clone.priority = priority;
		clone.setParity(parity);
		clone.autoNegotiate = autoNegotiate;
		clone.locked = locked;
		clone.enabled = enabled;
		clone.setBaudRate(baudRate);
		clone.hasHandshake = hasHandshake;
		clone.retryCount = retryCount;
		clone.setAddress(address);
		clone.setChannel(channel);
		clone.setFormat(format);
		clone.setProtocol(protocol);
		clone.setLabel(label);
				
		return clone;
	}
	
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		// Only index and name are printed. Other fields, including password, stay out of the text.
		sb.append("EthernetPortEntry[");
			sb.append(index);
			sb.append(";");
			sb.append(name);
		sb.append("]");
		return sb.toString();
	}
}
