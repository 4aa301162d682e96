/*
 * Presents a tributary model as a panel that offers a single link type, Link.TRIBUTARY, and takes
 * its label, rate, port counts and port labels from the model, with placeholders while
 * isAvailable() is false. Port labels split a one-based index into a tributary number and a port
 * within it, and each model notification refreshes the panel.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class TributaryUnit extends BasePanel2 implements TributaryProvider {

   private final TributaryModel model;

   public TributaryUnit(Context c, TributaryModel model) {
      super(c);
      Preconditions.checkNotNull(model);
      this.model = model;
      attachModel(this.model);
      listenTo(this.model);
   }

   public String getLabel() {
      if (!isAvailable()) {
         return "Unknown Tributary";
      }
      // For a model with four ports, this reads "4x" followed by the rate's text and " Tributary".
      return new StringBuffer().append(this.getPortCount(Link.TRIBUTARY)).append("x").append(getRate()).append(" Tributary").toString();
   }

   public Capacity getRate() {
      if (!isAvailable()) {
         return Capacity.UNKNOWN;
      }
      return this.model.getCapacity();
   }

   public Link[] getSupportedTypes() {
      return new Link[] {Link.TRIBUTARY};
   }

   private static boolean isValidType(Link type) {
      Preconditions.checkNotNull(type);
      if (type == Link.TRIBUTARY) {
         return true;
      }
      return false;
   }

   public int getPortCount(Link type) {
      Preconditions.checkNotNull(type);
      if (!isAvailable()) {
         return 0;
      }
      if (type == Link.TRIBUTARY) {
         return this.model.getPortCount();
      }
      return 0;
   }

   public String getPortLabel(Link type, int index) {
      int portsPerTrib;
      int nt;
      int np;

      Preconditions.checkNotNull(type);
      // Any type other than TRIBUTARY throws IllegalArgumentException here, before the
      // availability and range checks.
      checkType(type);
      // Indexes are one-based: with four ports, both 0 and 5 give "Unknown Port" followed by the
      // index.
      if (!isAvailable() || index <= 0 || index > this.getPortCount(type)) {
         return new StringBuffer().append("Unknown Port ").append(index).toString();
      }
      int[] portLocation = computePortLocation(type, index);
      portsPerTrib = portLocation[0];
      nt = portLocation[1];
      np = portLocation[2];
      // With one port per tributary the plain index is enough, as in "Port 3".
      if (portsPerTrib > 1) {
         return new StringBuffer().append("Trib ").append(nt).append(" Port ").append(np).toString();
      }
      return new StringBuffer().append("Port ").append(index).toString();
   }

   // Returns {ports per tributary, tributary number, port within tributary} for a one-based port index.
   private int[] computePortLocation(Link type, int index) {
      int numPorts;
      int portsPerTrib;
      int nt;
      int np;
      numPorts = this.getPortCount(type);
      // For example, 8 ports over 2 tributaries gives 4 per tributary, so index 6 maps to
      // tributary (6-1)/4+1 = 2 and port 6-4 = 2, which is labelled "Trib 2 Port 2". The tributary
      // count must be nonzero and no larger than the port count; otherwise integer division yields
      // 0 and the next line divides by zero.
      portsPerTrib = numPorts / this.model.getTributaryCount();
      nt = (index - 1) / portsPerTrib + 1;
      np = index - (portsPerTrib * (nt - 1));
      return new int[] {portsPerTrib, nt, np};
   }

   public ProtectionType[] getProtectionTypes() {
      return new ProtectionType[] {ProtectionType.nonProtected, ProtectionType.ringProtection};
   }

   @Override
   public Set createPortSet() {
      return new HashSet();
   }

   @Override
   public void handleNotification(ChangeEvent4 e) {
      super.refresh();
   }

   private void checkType(Link type) {
      if (!isValidType(type)) {
         throw new IllegalArgumentException();
      }
   }

}
