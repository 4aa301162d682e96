/*
 * Reads the AUX port's asynchronous serial settings from a capability set. The set holds four
 * parallel arrays (baud rate, data bits, stop bits and parity), and each row becomes an
 * AuxCapability. The rows are kept sorted for lookup. Nothing is read until load() is called, so
 * before that the list is empty and findCapability throws for every query. Callers only ever
 * receive copies of the stored array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuxPortCapabilities extends ViewBase implements CapabilityProvider {

	private final CapabilitySet registers;
	private AuxCapability[] capabilities = new AuxCapability[0];

	public AuxPortCapabilities(Context context, CapabilitySet capabilitySet) {
		super(context);
		this.registers = capabilitySet;
		addClient(registers);
	}

	/**
	 * Each call re-reads all four arrays and replaces the whole stored list, then notifies
	 * observers through storeCapabilities.
	 */
	public final void load() {
		parseCapabilities();
	}

	private void parseCapabilities() {

		final int[] baudRates = registers.getValues(CapabilityCode.BAUD_RATE);
		final int[] dataBits = registers.getValues(CapabilityCode.DATA_BITS);
		final int[] stopBits = registers.getValues(CapabilityCode.STOP_BITS);
		final int[] parities = registers.getValues(CapabilityCode.PARITY);
		final List capabilities = new ArrayList();

		// the table ends at the first zero entry
		for (int i = 0; baudRates != null && i < baudRates.length && baudRates[i] != 0; ++i) {
			// A row that fails is logged and skipped, and the loop goes on with the next index.
			// Failure can come from an index past the end of dataBits, stopBits or parities, or
			// from Parity.fromCode rejecting the code.
			try {
				capabilities.add(new AuxCapability(stopBits[i], dataBits[i], Parity.fromCode(parities[i]),
						baudRates[i]));
			} catch (final Exception exception) {
				System.out.println("Error while parsing AUX Port Async Capabilities - " + exception.getMessage());
			}
		}

		storeCapabilities((AuxCapability[]) capabilities
				.toArray(new AuxCapability[capabilities.size()]));
	}

	private void storeCapabilities(AuxCapability[] capabilities) {

		Preconditions.checkArray(capabilities, false);
		// Sorting needs AuxCapability to be Comparable, and findCapability returns the first match
		// in this sorted order.
		Arrays.sort(capabilities);
		this.capabilities = copyCapabilities(capabilities);
		fireModelChanged();
	}

	private static AuxCapability[] copyCapabilities(AuxCapability[] source)
	{
	    AuxCapability[] copy = new AuxCapability[source.length];
	    System.arraycopy(source, 0, copy, 0, source.length);
	    return copy;
	}

	/**
	 * A new array is returned on every call, so changing it leaves the stored list alone; the
	 * AuxCapability elements themselves are shared.
	 */
	public final AuxCapability[] getCapabilities() {
		return copyCapabilities(capabilities);
	}

	public final AuxCapability findCapability(int stopBits, int dataBits, Parity parityTye) {
		
		Preconditions.checkNotNull(parityTye);
		// Baud rate is not compared, so when several rows differ only in baud rate the first one
		// in sorted order wins.
		for (int i = 0; i < capabilities.length; ++i) {
			AuxCapability capability = capabilities[i];
			if (matches(capability, stopBits, dataBits, parityTye)) {
				return capability;
			}
		}

		// Reached when nothing matches, including before load(). For example, (1, 8, p) gives the
		// text "stop bits 1, dataBits=8, parityType=" followed by p's string form.
		String cap = "stop bits " + stopBits + ", " 
		+ "dataBits=" + dataBits + ", "
		+ "parityType=" + parityTye;
		throw new IllegalArgumentException("Auxilary capacity with " + cap + " is not allowed");
	}

	private static boolean matches(AuxCapability capability, int stopBits, int dataBits, Parity parityType) {
		if ($assertionsDisabled || capability != null)
			return capability.dataBits == dataBits
					&& capability.stopBits == stopBits
					&& capability.parity.equals(parityType);
		else
			throw new AssertionError();
	}

	/**
	 * True when assertions are disabled for this class; the class object is looked up by name once
	 * and kept in cachedClass.
	 */
	public static final boolean $assertionsDisabled = !(AuxPortCapabilities.cachedClass == null ? (AuxPortCapabilities.cachedClass = classForName("unnamed.AuxPortCapabilities")) : AuxPortCapabilities.cachedClass).desiredAssertionStatus();
	public static Class cachedClass;

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying the original as its
     * cause, so the static initializer needs no checked-exception handling.
     */
    public static Class classForName(String s)
{
	  try{ 
     return Class.forName(s);
   }catch(ClassNotFoundException ex) {
     throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
   }
}
	
}
