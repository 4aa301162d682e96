/*
 * Defines a fixed set of canonical positions (slots, ODUs, the IDU and fans) for four groups. Each
 * position is built once as a constant and is looked up by group, kind and index through of. The
 * constructor derives display and matching names and registers each instance in a static key map
 * that fromKey reads. Declaration order matters: it gives each instance the ordinal that compareTo
 * uses, and the static fields the constructor relies on must be initialized before the constants.
 * matches compares free-text identifiers against the two generated names after normalizing a
 * prefixed form.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PhysicalLocation implements CircuitPoint, Comparable {
	/**
	 * Must stay declared above the constants: static initializers run in text order and the
	 * constructor writes to this map, so moving it below them would leave it null while they are
	 * built.
	 */
	private static Map byKey = new HashMap();

	public final BuilderOptions group;
	public final CardCategory kind;
	public final int index;
	public final String shortName;
	public final String label;
	public final String name;
	public final String alternateName;

	/**
	 * Also declared before the constants so that it is 0 when they are built; each new instance
	 * takes the next value, giving C_SLOT_1 ordinal 0, C_ODU_1 ordinal 1, and so on in declaration
	 * order.
	 */
	private static int nextOrdinal = 0;
	private final int ordinal = nextOrdinal++;

	public static final PhysicalLocation C_SLOT_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.SLOT, 1);
	public static final PhysicalLocation C_ODU_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.ODU, 1);
	public static final PhysicalLocation C_SLOT_2 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.SLOT, 2);
	public static final PhysicalLocation C_ODU_2 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.ODU, 2);
	public static final PhysicalLocation C_SLOT_3 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.SLOT, 3);
	public static final PhysicalLocation C_ODU_3 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.ODU, 3);
	public static final PhysicalLocation C_SLOT_4 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.SLOT, 4);
	public static final PhysicalLocation C_ODU_4 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.ODU, 4);
	public static final PhysicalLocation C_IDU_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.IDU, 1);
	public static final PhysicalLocation C_FAN_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT, CardCategory.FAN, 1);

	public static final PhysicalLocation H_SLOT_1 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 1);
	public static final PhysicalLocation H_ODU_1 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 1);
	public static final PhysicalLocation H_SLOT_2 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 2);
	public static final PhysicalLocation H_ODU_2 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 2);
	public static final PhysicalLocation H_SLOT_3 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 3);
	public static final PhysicalLocation H_ODU_3 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 3);
	public static final PhysicalLocation H_SLOT_4 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 4);
	public static final PhysicalLocation H_ODU_4 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 4);
	public static final PhysicalLocation H_SLOT_5 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 5);
	public static final PhysicalLocation H_ODU_5 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 5);
	public static final PhysicalLocation H_SLOT_6 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 6);
	public static final PhysicalLocation H_ODU_6 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 6);
	public static final PhysicalLocation H_SLOT_7 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 7);
	public static final PhysicalLocation H_ODU_7 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 7);
	public static final PhysicalLocation H_SLOT_8 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 8);
	public static final PhysicalLocation H_ODU_8 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 8);
	public static final PhysicalLocation H_SLOT_9 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 9);
	public static final PhysicalLocation H_ODU_9 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 9);
	public static final PhysicalLocation H_SLOT_10 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.SLOT, 10);
	public static final PhysicalLocation H_ODU_10 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.ODU, 10);
	public static final PhysicalLocation H_IDU_1 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.IDU, 1);
	public static final PhysicalLocation H_FAN_1 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.FAN, 1);
	public static final PhysicalLocation H_FAN_2 = new PhysicalLocation(BuilderOptions.TEN_SLOT, CardCategory.FAN, 2);

	public static final PhysicalLocation B_SLOT_1 = new PhysicalLocation(BuilderOptions.THREE_SLOT, CardCategory.SLOT, 1);
	public static final PhysicalLocation B_ODU_1 = new PhysicalLocation(BuilderOptions.THREE_SLOT, CardCategory.ODU, 1);
	public static final PhysicalLocation B_SLOT_2 = new PhysicalLocation(BuilderOptions.THREE_SLOT, CardCategory.SLOT, 2);
	public static final PhysicalLocation B_SLOT_3 = new PhysicalLocation(BuilderOptions.THREE_SLOT, CardCategory.SLOT, 3);
	public static final PhysicalLocation B_IDU_1 = new PhysicalLocation(BuilderOptions.THREE_SLOT, CardCategory.IDU, 1);
	public static final PhysicalLocation B_FAN_1 = new PhysicalLocation(BuilderOptions.THREE_SLOT, CardCategory.FAN, 1);

	public static final PhysicalLocation D_SLOT_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.SLOT, 1);
	public static final PhysicalLocation D_ODU_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.ODU, 1);
	public static final PhysicalLocation D_SLOT_2 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.SLOT, 2);
	public static final PhysicalLocation D_SLOT_3 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.SLOT, 3);
	public static final PhysicalLocation D_SLOT_4 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.SLOT, 4);
	public static final PhysicalLocation D_IDU_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.IDU, 1);
	public static final PhysicalLocation D_FAN_1 = new PhysicalLocation(BuilderOptions.FOUR_SLOT_SINGLE_ODU, CardCategory.FAN, 1);

	/**
	 * index must be positive, but this is checked only when assertions are enabled.
	 */
	private PhysicalLocation(BuilderOptions group1, CardCategory kind1, int index1) {
		Preconditions.checkAllNotNull(group1, kind1);
		assert index1 > 0;
		// The fields are assigned before the names are built because buildName calls getSlotNumber
		// for fans, and that reads kind, index and group.
		group = group1;
		kind = kind1;
		index = index1;

		name = buildName(kind1, index1, false);
		alternateName = buildName(kind1, index1, true);
		shortName = buildShortName(group1, kind1, index1);
		label = buildLabel(group1, kind1, index1);

		ContextId key = toKey();
		// Only the first instance for a key is registered, so fromKey keeps returning the
		// earliest-built instance.
		if (!byKey.containsKey(key)) {
			byKey.put(key, this);
		}
	}

	/**
	 * SLOT and ODU share the bare index, e.g. "3"; the IDU is "C"; fans are "F", except in
	 * TEN_SLOT, where fan 2 is "F2".
	 */
	private static String buildShortName(BuilderOptions group, CardCategory kind, int index) {
		if (kind == CardCategory.IDU) {
			return "C";
		}
		if (kind == CardCategory.FAN) {
			return (group == BuilderOptions.TEN_SLOT) ? ("F" + index) : "F";
		}
		return Integer.toString(index);
	}

	/**
	 * For index 3 this yields "Slot 3" or "Slot 3 ODU"; the IDU gives "NCC"; fans give "Fan", or
	 * "Fan 2" in TEN_SLOT; any other kind falls back to its display name and index.
	 */
	private String buildLabel(BuilderOptions group, CardCategory kind, int index) {
		if (kind == CardCategory.SLOT) {
			return "Slot " + index;
		}
		if (kind == CardCategory.ODU) {
			return "Slot " + index + " ODU";
		}
		if (kind == CardCategory.IDU) {
			return "NCC";
		}
		if (kind == CardCategory.FAN) {
			return (group != BuilderOptions.TEN_SLOT) ? "Fan" : ("Fan " + index);
		}
		return kind.displayName + " " + this.index;
	}

	public final String getName() {
		return name;
	}

	/**
	 * SLOT n and ODU n both have the name slotn, so this id does not tell a slot from its ODU;
	 * only alternateName (odun) differs.
	 */
	public final String getId() {
		return name;
	}

	public final Comparable getSortKey() {
		return toKey();
	}

	/**
	 * The argument must be non-null. For example, "INUAODU2" normalizes to "slot2", which equals
	 * the name of both SLOT 2 and ODU 2, so both match.
	 */
	public final boolean matches(String compareWith) {
		String what = normalize(compareWith);
		return what.equalsIgnoreCase(name) || what.equalsIgnoreCase(alternateName);
	}

	private static String normalize(String what) {
		what = what.toLowerCase();
		// Only prefixed strings are rewritten: odu, rac and dac become slot, then the prefix is
		// removed; any other string is only lowercased.
		if (what.startsWith("inua")) {
			what = what.replaceAll("odu|rac|dac", "slot");
			what = what.replaceAll("inua", "");
		}
		return what;
	}

	/**
	 * Equality uses group, kind and index only, which matches hashCode; the derived names and the
	 * ordinal are ignored.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PhysicalLocation)) {
			return false;
		}
		PhysicalLocation that = (PhysicalLocation) other;
		if (index != that.index) {
			return false;
		}
		if (!kind.equals(that.kind)) {
			return false;
		}
		if (!group.equals(that.group)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		int result;
		result = group.hashCode();
		result = 29 * result + kind.hashCode();
		result = 29 * result + index;
		return result;
	}

	/**
	 * Orders by construction, e.g. C_SLOT_1 before C_ODU_1 before C_SLOT_2. Ordinals are small, so
	 * the subtraction cannot overflow, and any non-PhysicalLocation argument is ranked below this
	 * one.
	 */
	public int compareTo(Object other) {
		if (!(other instanceof PhysicalLocation)) {
			return 1;
		}
		PhysicalLocation that = (PhysicalLocation) other;
		return ordinal - that.ordinal;
	}

	public String toString() {
		return "PhysicalLocation[" + group.displayName + "," + kind.displayName + "," + index + "]";
	}

	/**
	 * Pairs a slot with the ODU at the same index, and the reverse. of throws
	 * IllegalArgumentException when the partner does not exist, e.g. for B_SLOT_2, since
	 * THREE_SLOT has only ODU 1. The IDU and fans return null.
	 */
	public final PhysicalLocation opposite() {
		if (kind == CardCategory.SLOT) {
			return of(group, CardCategory.ODU, index);
		}
		if (kind == CardCategory.ODU) {
			return of(group, CardCategory.SLOT, index);
		}
		return null;
	}

	/**
	 * For example, fan 2 becomes 12 if slotCount() returns 10; ODU and IDU have no slot number and
	 * throw IllegalArgumentException.
	 */
	public final int getSlotNumber() {
		CardCategory kind1 = kind;
		int index1 = index;
		if (kind1 == CardCategory.SLOT) {
			return index1;
		}
		// fans are numbered after the last slot
		if (kind1 == CardCategory.FAN) {
			return index1 + group.slotCount();
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Reverses the fan offset of getSlotNumber, e.g. turning 12 back into 2 when slotCount()
	 * returns 10; other kinds pass the index through unchanged.
	 */
	public static int toLocalIndex(BuilderOptions group1, CardCategory kind, int index) {
		if (kind == CardCategory.FAN) {
			return index - group1.slotCount();
		}
		return index;
	}

	/**
	 * Returns the shared constant rather than a new object, so == works on its results. Any
	 * unmatched combination, including a null group or kind, throws IllegalArgumentException.
	 */
	public static PhysicalLocation of(BuilderOptions group, CardCategory kind, int index) {
		PhysicalLocation result = null;
		if (group == BuilderOptions.FOUR_SLOT) {
			if (kind == CardCategory.SLOT) {
				switch (index) {
					case 1:
						result = C_SLOT_1;
						break;
					case 2:
						result = C_SLOT_2;
						break;
					case 3:
						result = C_SLOT_3;
						break;
					case 4:
						result = C_SLOT_4;
						break;
				}
			} else if (kind == CardCategory.ODU) {
				switch (index) {
					case 1:
						result = C_ODU_1;
						break;
					case 2:
						result = C_ODU_2;
						break;
					case 3:
						result = C_ODU_3;
						break;
					case 4:
						result = C_ODU_4;
						break;
				}
			} else if (kind == CardCategory.IDU && index == 1) {
				result = C_IDU_1;
			} else if (kind == CardCategory.FAN && index == 1) {
				result = C_FAN_1;
			}
		} else if (group == BuilderOptions.TEN_SLOT) {
			if (kind == CardCategory.SLOT) {
				switch (index) {
					case 1:
						result = H_SLOT_1;
						break;
					case 2:
						result = H_SLOT_2;
						break;
					case 3:
						result = H_SLOT_3;
						break;
					case 4:
						result = H_SLOT_4;
						break;
					case 5:
						result = H_SLOT_5;
						break;
					case 6:
						result = H_SLOT_6;
						break;
					case 7:
						result = H_SLOT_7;
						break;
					case 8:
						result = H_SLOT_8;
						break;
					case 9:
						result = H_SLOT_9;
						break;
					case 10:
						result = H_SLOT_10;
						break;
				}
			} else if (kind == CardCategory.ODU) {
				switch (index) {
					case 1:
						result = H_ODU_1;
						break;
					case 2:
						result = H_ODU_2;
						break;
					case 3:
						result = H_ODU_3;
						break;
					case 4:
						result = H_ODU_4;
						break;
					case 5:
						result = H_ODU_5;
						break;
					case 6:
						result = H_ODU_6;
						break;
					case 7:
						result = H_ODU_7;
						break;
					case 8:
						result = H_ODU_8;
						break;
					case 9:
						result = H_ODU_9;
						break;
					case 10:
						result = H_ODU_10;
						break;
				}
			} else if (kind == CardCategory.IDU && index == 1) {
				result = H_IDU_1;
			} else if (kind == CardCategory.FAN) {
				if (index == 1) {
					result = H_FAN_1;
				} else if (index == 2) {
					result = H_FAN_2;
				}
			}
		} else if (group == BuilderOptions.THREE_SLOT) {
			if (kind == CardCategory.SLOT) {
				if (index == 1) {
					result = B_SLOT_1;
				} else if (index == 2) {
					result = B_SLOT_2;
				} else if (index == 3) {
					result = B_SLOT_3;
				}
			} else if (kind == CardCategory.ODU && index == 1) {
				result = B_ODU_1;
			} else if (kind == CardCategory.IDU) {
				result = B_IDU_1;
			} else if (kind == CardCategory.FAN) {
				result = B_FAN_1;
			}
		} else if (group == BuilderOptions.FOUR_SLOT_SINGLE_ODU) {
			if (kind == CardCategory.SLOT) {
				if (index == 1) {
					result = D_SLOT_1;
				} else if (index == 2) {
					result = D_SLOT_2;
				} else if (index == 3) {
					result = D_SLOT_3;
				} else if (index == 4) {
					result = D_SLOT_4;
				}
			} else if (kind == CardCategory.ODU && index == 1) {
				result = D_ODU_1;
			} else if (kind == CardCategory.IDU) {
				result = D_IDU_1;
			} else if (kind == CardCategory.FAN) {
				result = D_FAN_1;
			}
		}

		if (result == null) {
			throw new IllegalArgumentException(("Unknown physical location! " + group + ", " + kind + ", " + index));
		}
		assert (result.group == group);
		assert (result.kind == kind);
		assert (result.index == index);

		return result;
	}

	/**
	 * The alt flag changes only ODU (odun instead of slotn) and IDU (terminal instead of idu);
	 * fans use their offset slot number.
	 */
	private String buildName(CardCategory kind2, int index2, boolean alt) {
		String result = null;
		if (kind2 == CardCategory.SLOT) {
			result = "slot" + index2;
		} else if (kind2 == CardCategory.ODU) {
			result = alt ? ("odu" + index2) : ("slot" + index2);
		} else if (kind2 == CardCategory.IDU) {
			result = alt ? "terminal" : "idu";
		} else if (kind2 == CardCategory.FAN) {
			result = "slot" + getSlotNumber();
		} else {
			result = "idu";
		}
		return result;
	}

	public final ContextId toKey() {
		return ContextId.of(this);
	}

	/**
	 * Returns null for a key that no constant registered.
	 */
	public static PhysicalLocation fromKey(ContextId key) {
		return (PhysicalLocation) byKey.get(key);
	}
}
