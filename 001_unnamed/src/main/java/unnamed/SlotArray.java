/*
 * Holds six weighted slots, four primary and two secondary, whose weights should sum to 16 or to
 * zero. Changes in any slot's components are relayed to listeners registered through addListener.
 * computeDistribution splits 16 units over the active slots; distribute writes that split,
 * isDistributed compares against it, and syncController switches the controller on while the
 * weights differ from it. createEntry maps address numbers to slots, and state reads and writes go
 * through the host selection holder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlotArray implements Container2 {

  /**
   * Read once from the class's desired assertion status; when true, the range checks in
   * primarySlot and secondarySlot are skipped.
   */
  public static final boolean assertionsDisabled = !(SlotArray.selfClass == null ? (SlotArray.selfClass = loadClass("unnamed.SlotArray")) : SlotArray.selfClass).desiredAssertionStatus();
  private final AggregateWeight[] slots = new AggregateWeight[6];
  private final ChangeListener3 listener = new ChangeListener3() {

    public final void onChange(final ChangeEvent2 event) {
      forward(SlotArray.this, event);
    }

  };
  private final List listeners = new ArrayList();
  public final SelectionHolder host;
  public final Switchable controller = new BooleanModel(true);
  public static Class selfClass;

  public SlotArray(final SelectionHolder host) {

    this.host = host;

    // Slots 0 to 3 are the primaries P1 to P4 with addresses 1 to 4; slots 4 and 5 are the
    // secondaries C1 and C2 with addresses 6 and 7, so address 5 has no slot.
    for (int i = 0; i < 4; i++)
      slots[i] = new AggregateWeight("P" + (i + 1), 2, 2, i, false, new Address(i + 1));

    for (int j = 0; j < 2; j++)
      slots[j + 4] = new AggregateWeight("C" + (j + 1), 4, 0, j * 3, true, new Address(j + 6));

    // One shared listener relays each component change to this array's own listeners.
    for (int k = 0; k < slots.length; k++) {
      slots[k]
          .getComponents().addListener(listener);
    }

  }

  public final AggregateWeight slot(final int i) {
    return slots[i];
  }

  public final int slotCount() {
    return slots.length;
  }

  public final AggregateWeight primarySlot(final int i) {
    if (!SlotArray.assertionsDisabled && i < 0) throw new AssertionError();

    if (!SlotArray.assertionsDisabled && i >= primaryCount()) throw new AssertionError();
    else
      return slot(i);

  }

  public static int primaryCount() {
    return 4;
  }

  public final AggregateWeight secondarySlot(final int i) {
    if (!SlotArray.assertionsDisabled && i < 0) throw new AssertionError();

    if (!SlotArray.assertionsDisabled && i >= secondaryCount()) throw new AssertionError();
    else
      return slot(primaryCount() + i);

  }

  public static int secondaryCount() {
    return 2;
  }

  public final void copyFrom(final SlotArray r) {

    controller.setActive(r.controller.isActive());

    // Slots are paired by index; both arrays hold six.
    for (int i = 0; i < slots.length; i++)
      slots[i].copyFrom(r.slots[i]);

  }

  public final BridgeMode getState() {
    return host.getSelection();
  }

  public final void setState(final BridgeMode mode) {

    // Any mode other than TRANSPARENT clears every slot before the host takes the new selection.
    if (mode != BridgeMode.TRANSPARENT) resetSlots();
    host.setSelection(mode);

  }

  public final void resetSlots() {

    for (int i = 0; i < slots.length; i++)
      slots[i].reset();

  }

  public final void addListener(final ChangeListener3 listener) {
    listeners.add(listener);
  }

  private void notifyListeners(final ChangeEvent2 event) {

    for (final Iterator it = listeners.iterator(); it.hasNext(); ((ChangeListener3) it.next()).onChange(event))
      ;

  }

  public final Item2 createEntry(final Address address) {

    int number;

    // Numbers 1 to 4 map to slots 0 to 3 and 6 to 7 to slots 4 to 5; 0, 5 and anything above 7 get
    // a fresh unnamed slot that belongs to no array position.
    if ((number = address.getNumber()) == 0 || number == 5 || number > 7) return new AggregateWeight("",
        0,
        0,
        0,
        false,
        address);

    if (number <= 4) return slots[number - 1];

    else
      return slots[number - 2];

  }

  public final boolean isValid() {

    int total = 0;

    for (int j = 0; j < slots.length; j++)
      total += slots[j].weight.getValue3();

    // Valid only when all weights are zero or sum to exactly 16.
    if (total != 0 && total != 16) return false;
    else
      return true;

  }

  public final AggregateWeight[] secondarySlots() {

    final AggregateWeight[] result = new AggregateWeight[secondaryCount()];

    for (int i = 0; i < result.length; i++)
      result[i] = secondarySlot(i);

    return result;

  }

  public final void distribute() {

    final int[] shares = computeDistribution();

    for (int j = 0; j < slotCount(); j++) {
      slots[j].weight.setValue(shares[j]);
    }
  }

  public final boolean isDistributed() {

    final int[] shares = computeDistribution();

    for (int j = 0; j < slots.length; j++)
      if (slots[j].weight.getValue3() != shares[j]) return false;

    return true;

  }

  // Splits 16 units evenly over the active slots; the remainder goes one unit each to the
  // last active slots when it equals the number of active secondary slots, else to the first ones.
  private int[] computeDistribution() {

    final int[] shares = new int[slots.length];

    final int active;

    // With no active slot every share stays zero, which isValid accepts.
    if ((active = countActive(slots)) == 0) return shares;

    int base = 16 / active;

    int remainder = 16 % active;

    // Example: P1, P2 and C1 active gives base 5 and remainder 1; one secondary is active, so the
    // scan runs from the end and C1 gets 6 while P2 and P1 get 5. With all six active, base 2 and
    // remainder 4 differ from the two active secondaries, so P1 to P4 get 3 and C1, C2 get 2.
    if (remainder == countActive(secondarySlots())) {

      int given = 0;

      for (int index = slotCount() - 1; index >= 0; index--) {

        if (slots[index].aggregate.isActive()) shares[index] = given++ >= remainder ? base : base + 1;

      }

    } else {

      int given = 0;

      for (int index = 0; index < slots.length; index++)
        if (slots[index].aggregate.isActive()) shares[index] = given++ >= remainder ? base : base + 1;

    }

    return shares;

  }

  private static int countActive(final AggregateWeight[] group) {

    int i = 0;

    for (int j = 0; j < group.length; j++)
      if (group[j].aggregate.isActive()) i++;

    return i;

  }

  public final void syncController() {
    // The controller is on exactly when current weights differ from the even split.
    controller.setActive(!isDistributed());
  }

  public static void forward(final SlotArray s, final ChangeEvent2 event) {
    s.notifyListeners(event);
  }

  public static Class loadClass(final String s) {

    try {
      try {
        return Class.forName(s);
      } catch (final ClassNotFoundException e) {
        // A missing class becomes a NoClassDefFoundError carrying the original as its cause, and
        // whatever is thrown is rethrown unchanged.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
    } catch (final Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The cast to T is erased at runtime, so any Throwable, checked or not, escapes without being
   * declared; the RuntimeException return type only lets callers write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {

    throw (T) throwable;
  }

}
