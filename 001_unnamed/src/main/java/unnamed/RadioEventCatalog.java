package unnamed;

import wmt.common.framework.EventOID;

/**
 * Catalogs the event definitions of the radio component.
 */
public final class RadioEventCatalog extends EventGroup {

   /**
    * The registry object belongs to the caller, so the entries written into it are visible to any
    * other code that holds the same registry.
    */
   private final EventRegistry registry;

   /**
    * Java requires the super call to come first, so a null registry is checked only after
    * EventGroup's constructor has already run.
    */
   public RadioEventCatalog(String name, EventRegistry registry) {
      super(name);
      Preconditions.checkNotNull(registry);
      this.registry = registry;
      // Runs from the constructor, so the registry is already full when construction returns.
      // Because the class is final and populate is private, no subclass override can run on a
      // half-built object.
      populate();
   }

   /**
    * Adds entries parent before child, walking the tree depth first: the hardware, software,
    * diagnostic and radio link groups under the root, then the information events. Sibling OIDs
    * are numbered from 1 without gaps, so a child added to Diagnostic after the Rx manual lock
    * entry would be 7.4.1.3.3.9 to keep that pattern.
    */
   private void populate() {
      // Empties the registry before adding, so repeated population does not leave entries from an
      // earlier run beside these.
      this.registry.clear();
      // Root of the first branch. Every OID that follows, up to the information events, starts
      // with these four components.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3}), "Radio", 0, Severity.CATEGORY, null));
// Hardware
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1}), "Hardware", 1, Severity.CATEGORY, null));
      // Splits into an IDU subtree ending in 1 and an ODU subtree ending in 2. This puts component
      // failure leaves at eight OID components, one level deeper than the seven-component power
      // supply and temperature leaves that follow.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1}), "Component failure", 2, Severity.CATEGORY, null));
// IDU component failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 1}), "IDU component failure", 3, Severity.CATEGORY, null));
      // The same label appears again in the ODU subtree at 7.4.1.3.1.1.2.13, so labels do not
      // identify events; only the OID does.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 1, 1}), "Cable demodulator failure", 4, Severity.CRITICAL, null));
      // The integer jumps from 4 to 78 here and drops back to 5 at the ODU group header. Every
      // such integer in this list is distinct, but their order follows neither the OIDs nor the
      // list order, so a value cannot be predicted from an entry's position.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 1, 2}), "Modulator failure", 78, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 1, 3}), "Demodulator failure", 79, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 1, 4}), "Synth IDU Cable LO failure", 80, Severity.CRITICAL, null));
// ODU component failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2}), "ODU component failure", 5, Severity.CATEGORY, null));
      // Sixteen children, numbered 1 to 16 under 7.4.1.3.1.1.2.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 1}), "ADC failure", 6, Severity.MINOR, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 2}), "DAC failure", 7, Severity.MINOR, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 3}), "RAM failure", 8, Severity.MINOR, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 4}), "Fixed flash failure", 9, Severity.MINOR, null));
      // Severity is set per entry, not inherited from the parent: this subtree has four MINOR
      // entries and switches to CRITICAL from this entry on.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 5}), "Synthesiser Tx LO failure", 10, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 6}), "Synthesiser Rx LO failure", 11, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 7}), "Synthesiser Tx IF failure", 12, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 8}), "FPGA software load failure", 13, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 9}), "Clock generator failure", 14, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 10}), "Tuner failure", 15, Severity.CRITICAL, null));
      // Same label as the IDU entry 7.4.1.3.1.1.1.3; the two differ only in their last two OID
      // components.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 11}), "Demodulator failure", 16, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 12}), "Tx NCO failure", 17, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 13}), "Cable demodulator failure", 18, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 14}), "Cable NCO failure", 19, Severity.CRITICAL, null));
      // Like the IDU entries after the first, the last two ODU children take integers from the
      // high range, 81 and 82, rather than continuing the 6 to 19 run of their earlier siblings.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 15}), "Synthesiser ODU cable LO failure", 81, Severity.CRITICAL, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 1, 2, 16}), "Synthesiser Rx IF failure", 82, Severity.CRITICAL, null));
// Power supply
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 2}), "Power supply", 20, Severity.CATEGORY, null));
      // Power supply leaves sit directly under their category, so their OIDs have seven
      // components; a new supply entry would be 7.4.1.3.1.2.4 to keep sibling numbers contiguous.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 2, 1}), "ODU PA current", 21, Severity.MINOR, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 2, 2}), "ODU -48V supply", 22, Severity.MINOR, null));
      // Every power supply and temperature leaf in this list is MINOR.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 2, 3}), "+1.8V digital supply", 23, Severity.MINOR, null));
// Temperature
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 3}), "Temperature", 24, Severity.CATEGORY, null));
      // Temperature leaves follow the same seven-component pattern. The entry after this group,
      // ODU communications failure, is a MAJOR leaf directly under Hardware, and an INFORMATION
      // event near the end of the list is worded the same.
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 3, 1}), "IF temperature", 25, Severity.MINOR, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 3, 2}), "Power detector temperature", 26, Severity.MINOR, null));
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 3, 3}), "Transceiver Rx temperature", 27, Severity.MINOR, null));
// ODU communications failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 1, 4}), "ODU communications failure ", 28, Severity.MAJOR, null));
// Software
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 2}), "Software", 29, Severity.CATEGORY, null));
// Configuration not supported
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 2, 1}), "Configuration not supported", 30, Severity.MAJOR, null));
// Remote communications failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 2, 2}), "Remote communications failure", 31, Severity.MAJOR, null));
// ODU
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 2, 3}), "ODU", 32, Severity.CATEGORY, null));
// Software / hardware incompatible
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 2, 3, 1}), "Software / hardware incompatible", 33, Severity.MAJOR, null));
// Diagnostic
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3}), "Diagnostic", 34, Severity.CATEGORY, null));
// Tx power mute
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 1}), "Tx power mute", 35, Severity.MINOR, null));
// ATPC disabled
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 2}), "ATPC disabled", 36, Severity.MINOR, null));
// Interferer scan test
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 3}), "Interferer scan test", 37, Severity.MINOR, null));
// Fade margin test
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 4}), "Fade margin test", 38, Severity.MINOR, null));
// Line facing digital loopback
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 5}), "Line facing digital loopback", 39, Severity.MINOR, null));
// Line facing IF loopback
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 6}), "Line facing IF loopback", 83, Severity.MINOR, null));
// Tx manual lock
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 7}), "Tx manual lock", 84, Severity.MINOR, null));
// Rx manual lock
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 3, 8}), "Rx manual lock", 85, Severity.MINOR, null));
// Radio link
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4}), "Radio link", 40, Severity.CATEGORY, null));
// Traffic path down
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 1}), "Traffic path down", 41, Severity.CRITICAL, null));
// Path failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2}), "Path failure", 42, Severity.CATEGORY, null));
// Tx path failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1}), "Tx path failure", 43, Severity.CATEGORY, null));
// Tx synthesiser not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 1}), "Tx synthesiser not locked", 44, Severity.CRITICAL, null));
// Transceiver Tx failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 2}), "Transceiver Tx failure", 45, Severity.CRITICAL, null));
// Tx power failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 3}), "Tx power failure", 46, Severity.CRITICAL, null));
// Tx IF synthesiser not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 4}), "Tx IF synthesiser not locked", 47, Severity.CRITICAL, null));
// Modulator not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 5}), "Modulator not locked", 48, Severity.CRITICAL, null));
// ODU cable demodulator not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 6}), "ODU cable demodulator not locked", 49, Severity.CRITICAL, null));
// RAC Tx cable IF synth not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 7}), "RAC Tx cable IF synth not locked", 86, Severity.CRITICAL, null));
// ODU Tx cable IF synth not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 8}), "ODU Tx cable IF synth not locked", 87, Severity.CRITICAL, null));
// ODU Tx cable unplugged
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 1, 9}), "ODU Tx cable unplugged", 88, Severity.CRITICAL, null));
// Rx path failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2}), "Rx path failure", 50, Severity.CATEGORY, null));
// Rx synthesiser not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 1}), "Rx synthesiser not locked", 51, Severity.CRITICAL, null));
// Demodulator not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 2}), "Demodulator not locked", 52, Severity.MAJOR, null));
// IDU cable demodulator not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 3}), "IDU cable demodulator not locked", 53, Severity.CRITICAL, null));
// Tuner not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 4}), "Tuner not locked", 54, Severity.CRITICAL, null));
// ODU cable modulator not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 5}), "ODU cable modulator not locked", 55, Severity.CRITICAL, null));
// Rx IF synthesiser not locked
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 6}), "Rx IF synthesiser not locked", 89, Severity.CRITICAL, null));
// ODU Rx cable unplugged
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 2, 2, 7}), "ODU Rx cable unplugged", 90, Severity.CRITICAL, null));
// Path warning
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3}), "Path warning", 56, Severity.CATEGORY, null));
// Tx path warning
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 1}), "Tx path warning", 57, Severity.CATEGORY, null));
// Forward power below threshold
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 1, 1}), "Forward power below threshold", 58, Severity.MINOR, null));
// Rx path warning
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2}), "Rx path warning", 59, Severity.CATEGORY, null));
// Signal warning
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 1}), "Signal warning", 60, Severity.CATEGORY, null));
// RSL below threshold
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 1, 1}), "RSL below threshold", 61, Severity.MINOR, null));
// Error warning
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 2}), "Error warning", 62, Severity.CATEGORY, null));
// ESR threshold exceeded
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 2, 1}), "ESR threshold exceeded", 63, Severity.MINOR, null));
// SESR threshold exceeded
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 2, 2}), "SESR threshold exceeded", 64, Severity.MINOR, null));
// 10-3 BER threshold exceeded
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 2, 3}), "10-3 BER threshold exceeded", 65, Severity.MINOR, null));
// 10-6 BER threshold exceeded
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 3, 2, 2, 4}), "10-6 BER threshold exceeded", 66, Severity.MINOR, null));
// Cannot Switch
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 4}), "Cannot Switch", 91, Severity.MINOR, null));
// Protection cable unplugged
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 5}), "Protection cable unplugged", 92, Severity.MINOR, null));
// Protection partner comms failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 1, 3, 4, 6}), "Protection partner comms failure", 97, Severity.MINOR, null));
// Event system restart
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 1}), "Event system restart", 67, Severity.INFORMATION, null));
// Unsupported configuration
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 2}), "Unsupported configuration", 75, Severity.INFORMATION, null));
// Event log activity suspended
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 3}), "Event log activity suspended", 68, Severity.INFORMATION, null));
// Event log activity resumed
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 4}), "Event log activity resumed", 69, Severity.INFORMATION, null));
// ATPC active
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 5}), "ATPC active", 70, Severity.INFORMATION, null));
// ATPC inactive
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 6}), "ATPC inactive", 71, Severity.INFORMATION, null));
// AIS transmitted
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 7}), "AIS transmitted", 72, Severity.INFORMATION, null));
// AIS transmission ceased
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 8}), "AIS transmission ceased", 73, Severity.INFORMATION, null));
// Rx performance monitoring reset
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 9}), "Rx performance monitoring reset", 74, Severity.INFORMATION, null));
// ATPC max power for 15 minutes
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 10}), "ATPC max power for 15 minutes", 76, Severity.INFORMATION, null));
// Set power out of range
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 11}), "Set power out of range", 93, Severity.INFORMATION, null));
// ATPC max power out of range
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 12}), "ATPC max power out of range", 94, Severity.INFORMATION, null));
// ATPC min power out of range
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 13}), "ATPC min power out of range", 95, Severity.INFORMATION, null));
// ODU communications failure
      this.registry.add(new EventDefinition(new EventOID(new int[] {7, 4, 2, 3, 14}), "ODU communications failure", 96, Severity.INFORMATION, null));
   }

}
