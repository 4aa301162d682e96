/*
 * Tracks which cards sit in each location of a terminal and what status each reports. prepare
 * reloads the slot list for the source's current group, marks every listed location CHECKING and
 * queues three status reads on the transaction. onData then handles one reply row per slot,
 * turning the raw integers into a status and a card type. synchronize publishes the collected
 * slots and states, and fires a change only when either differs from the previous pass.
 * pendingStates gathers results between those calls, while states and previousStates hold the
 * published view and the one before it.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocationConfigModel extends Widget implements StateListener2, SlotListener, NodeConfigModel {
	private final SessionManager2 helper;
	private final Map pendingStates = new HashMap();
	private final ItemListBuilder allocator;
	public NodeEntry[] slots = new NodeEntry[0];
	private final Map states = new HashMap();
	private final Map previousStates = new HashMap();
	private final TerminalTarget source;
	private final Map slotsByLocation = new HashMap();

	public LocationConfigModel(Context ctx, TerminalTarget src, ConfigNode node, ConfigLink cfg, ModelSettings settings) {
		super(ctx);
		Preconditions.checkAllNotNull(src, settings);
		helper = new SessionManager2(this, context, node, cfg);
		helper.alternate = true;
		allocator = new ItemListBuilder(settings);
		this.source = src;
		attach(source);
	}

	public final void setRetryDelay(int delay) {
		helper.setRetryDelay(delay);
	}

	public final void setReadOnly(boolean readOnly) {
		helper.stopping = readOnly;
	}

	public final void update() {
		helper.begin();
	}

	public final void clearAll() {
		helper.cancel();
	}

	public final void prepare(Transaction tx) {
		reloadSlots();
		tx.addEntry(new IntegerDataObject(helper.getStatus(), Commands.CARD_TYPE, 0));
		tx.addEntry(new IntegerDataObject(helper.getStatus(), Commands.PLUGIN_STATUS, 0));
		tx.addEntry(new IntegerDataObject(helper.getStatus(), Commands.ODU_STATUS, 0));
	}

	private void reloadSlots() {
		BuilderOptions srcType = getLocation();
		allocator.reload(srcType);
		NodeEntry[] entries = allocator.getItems();
		pendingStates.clear();

		for (int i = 0; i < entries.length; i++) {
			NodeEntry entry = entries[i];
			pendingStates.put(entry.getLocation(), StatusKind.CHECKING);
		}
	}

	/**
	 * args[0] carries both the slot's instance id and the card-type value, args[1] the plug-in
	 * status and args[2] the ODU status, in the same order prepare queues them.
	 */
	public final void onData(Object[] args) {
		int slotIndex = slotIndexOf((ProtocolObject) args[0]);

		// The row for slot 1 rebuilds the slot list and resets every pending state to CHECKING, so
		// each pass starts afresh before later rows add card types.
		if (slotIndex == 1) {
			reloadSlots();
		}

		PluginStatus mode = parseMode((IntegerDataObject) args[1]);
		ControlType kind = parseKind((IntegerDataObject) args[0], mode);
		OduStatus level = parseLevel((IntegerDataObject) args[2]);

		PhysicalLocation location;
		// A row for which select throws is dropped without storing a state or adding a card.
		try {
			location = allocator.select(getLocation(), slotIndex);
		} catch (Exception ex) {
			return;
		}

		storeState(mode, level, kind, location);

		applySetting(kind, slotIndex);
	}

	private void applySetting(ControlType kind, int slot) {
		if (kind == ControlType.NONE) {
			return;
		}
		sendToDevice(kind, slot);
	}

	/**
	 * For example, a card with an ODU and a plug-in status of OK stores its ODU level, while the
	 * same card with any other plug-in status stores that plug-in status.
	 */
	private void storeState(PluginStatus mode, OduStatus level, ControlType kind, PhysicalLocation location) {
		// cards with an ODU report the ODU status while the plug-in is OK
		StatusKind status = StatusKind.fromSource(kind.hasOdu() &&
				isOnState(mode) ? level : mode);
		pendingStates.put(location, status);
	}

	private static boolean isOnState(PluginStatus mode) {
		return (mode == PluginStatus.OK);
	}

	private static int slotIndexOf(ProtocolObject e) {
		return e.instanceId.getIndex();
	}

	/**
	 * Any failure while reading or mapping the ordinal, such as a null value, yields CHECKING
	 * instead of an exception.
	 */
	private static PluginStatus parseMode(IntegerDataObject value) {
		PluginStatus mode;
		try {
			IntegerDataObject entry = value;
			int index = entry.value;
			mode = PluginStatus.forOrdinal(index);
		} catch (Exception ex) {
			mode = PluginStatus.CHECKING;
		}

		assert (mode != null);
		return mode;
	}

	private static OduStatus parseLevel(IntegerDataObject value) {
		OduStatus level;
		try {
			IntegerDataObject entry = value;
			int index = entry.value;
			level = OduStatus.fromIndex(index);
		} catch (Exception ex) {
			level = OduStatus.CHECKING_ODU;
		}

		assert (level != null);
		return level;
	}

	/**
	 * A MISSING plug-in forces NONE whatever type was reported, so applySetting adds no card for
	 * that row.
	 */
	private static ControlType parseKind(IntegerDataObject value, PluginStatus mode) {
		ControlType kind;
		try {
			IntegerDataObject v = value;
			kind = ControlType.fromValue(v.value);
		} catch (Exception ex) {
			kind = ControlType.NONE;
		}

		if (mode == PluginStatus.MISSING) {
			return ControlType.NONE;
		}
		return kind;
	}

	/**
	 * Adds this slot's card type to the allocator for the current group; any exception is
	 * swallowed and the row is simply skipped.
	 */
	private void sendToDevice(ControlType kind, int slot) {
		try {
			CardType cardType = kind.getCardType();
			BuilderOptions srcType = getLocation();
			allocator.append(srcType, cardType, slot);
			return;
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Both checks are evaluated into locals before the OR, so flushStates always runs even when
	 * the slot list has already changed; a short-circuit would leave states unpublished.
	 */
	public final void synchronize() {
		boolean changed1 = slotsChanged();
		boolean changed2 = flushStates();
		resetStatus();
		if (changed1 || changed2) {
			fireChanged();
		}
	}

	private boolean slotsChanged() {
		NodeEntry[] newSlots = allocator.getItems();
		NodeEntry[] oldSlots = slots;
		setSlots(newSlots);
		return (!Arrays.equals(newSlots, oldSlots));
	}

	/**
	 * backupStates empties states first, so a location absent from pendingStates drops out and
	 * getState then reports it as UNKNOWN.
	 */
	private boolean flushStates() {
		backupStates();
		for (Iterator it = pendingStates.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			PhysicalLocation key = (PhysicalLocation) entry.getKey();
			StatusKind value = (StatusKind) entry.getValue();
			setState(key, value);
		}

		return hasChanges();
	}

	public final NodeEntry[] getSlots() {
		return slots;
	}

	public final StatusKind getState(PhysicalLocation key) {
		Preconditions.checkNotNull(key);
		StatusKind status = (StatusKind) states.get(key);
		if (status == null) {
			return StatusKind.UNKNOWN;
		}
		return status;
	}

	public final NodeEntry getSlot(PhysicalLocation key) {
		Preconditions.checkNotNull(key);
		return (NodeEntry) slotsByLocation.get(key);
	}

	/**
	 * Rebuilds the location index from scratch; if two entries share a location, the later one is
	 * what getSlot returns.
	 */
	public final void setSlots(NodeEntry[] slots) {
		Preconditions.checkElementsNotNull(slots, false);
		this.slots = slots;
		slotsByLocation.clear();

		for (int i = 0; i < slots.length; i++) {
			NodeEntry s = slots[i];
			slotsByLocation.put(s.getLocation(), s);
		}
	}

	public final void backupStates() {
		previousStates.clear();
		previousStates.putAll(states);
		states.clear();
	}

	public final void onPending() {
		refreshView();
	}

	public final void setState(PhysicalLocation key, StatusKind value) {
		Preconditions.checkAllNotNull(key, value);
		states.put(key, value);
	}

	public final boolean hasChanges() {
		return (!states.equals(previousStates));
	}

	public final void release() {
		dispose();
	}

	public final BuilderOptions getLocation() {
		return source.getGroup();
	}
}
