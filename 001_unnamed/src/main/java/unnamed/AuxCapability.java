package unnamed;

/**
 * One asynchronous format that the auxiliary port supports: stop bits, data bits, parity and the
 * highest rate in bits per second. On the wire the data bits are operand one and the stop bits
 * operand two. Capabilities sort by data bits, stop bits, parity code and then rate.
 */
public final class AuxCapability implements Comparable {

	public final int stopBits;

	public final int dataBits;

	public final Parity parity;

	public final int maxRate;

	public final int operandOne;

	public final int operandTwo;

	public AuxCapability(final int stopBits, final int dataBits, final Parity parity, final int maxRate) {
		this.stopBits = stopBits;
		this.dataBits = dataBits;
		this.parity = parity;
		this.maxRate = maxRate;
		// On the wire the order is data bits first, the reverse of the constructor's stop bits
		// first.
		this.operandOne = dataBits;
		this.operandTwo = stopBits;
	}

	/**
	 * The sort keys are data bits, stop bits, parity code, then rate. A non-AuxCapability argument
	 * throws ClassCastException.
	 */
	public int compareTo(final Object o) {
		final AuxCapability other = (AuxCapability) o;
		if (this.dataBits != other.dataBits) {
			return this.dataBits < other.dataBits ? -1 : 1;
		}
		if (this.stopBits != other.stopBits) {
			return this.stopBits < other.stopBits ? -1 : 1;
		}
		if (this.parity.code != other.parity.code) {
			return this.parity.code < other.parity.code ? -1 : 1;
		}
		if (this.maxRate != other.maxRate) {
			return this.maxRate < other.maxRate ? -1 : 1;
		}
		return 0;
	}

	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AuxCapability)) {
			return false;
		}
		final AuxCapability other = (AuxCapability) o;
		// Parity is compared with equals here, while compareTo and hashCode use parity.code. The
		// three agree only if Parity equality follows its code.
		return this.stopBits == other.stopBits && this.dataBits == other.dataBits
				&& this.maxRate == other.maxRate && this.parity.equals(other.parity);
	}

	public int hashCode() {
		// For example, 8 data bits and 1 stop bit give 8*31+1 = 249 before the parity code and the
		// rate are folded in.
		return ((this.dataBits * 31 + this.stopBits) * 31 + this.parity.code) * 31 + this.maxRate;
	}

	/**
	 * For example "8 data bits, parity None, 1 stop bit (max 19200 bps)".
	 */
	public String toString() {
		final StringBuffer text = new StringBuffer();
		text.append(this.dataBits).append(" data bits, parity ").append(this.parity);
		// "stop bit" when there is exactly one, otherwise "stop bits".
		text.append(", ").append(this.stopBits).append(this.stopBits == 1 ? " stop bit" : " stop bits");
		// A rate of 0 or less leaves out the "(max … bps)" part.
		if (this.maxRate > 0) {
			text.append(" (max ").append(this.maxRate).append(" bps)");
		}
		return text.toString();
	}
}
