/*
 * Defines a closed set of interface constants, each with a display name, a code, a table row
 * number and a sort rank, and looks them up by code, row, slot or name. Ordering uses rank only,
 * so sorted collections such as nmsInterfaces follow rank rather than code. The static block runs
 * after every constant above it is built, so the arrays and set it fills hold no nulls. allValues
 * leaves out the maintenance and unknown entries.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class InterfaceType extends LookupEnum
{
  /**
   * Position in a table, used by fromRow; maintenance sits at row 10, between slot 8 and slot 9.
   */
  public final int rowNumber;

  private InterfaceType(String name, int value, int rowNumber, int rank)
  {
    super(name, value);
    this.rowNumber = rowNumber;
    this.rank = rank;
  }

  /**
   * Compares by rank alone, and any argument that is not an InterfaceType compares as greater.
   * E.g. ethernet (0) comes before maintenance (1), which comes before slot1Nms (2);
   * unknownInterface (18) sorts last.
   */
  public int compareTo(Object o)
  {
    if (!(o instanceof InterfaceType)) return 1;
    InterfaceType otherType = (InterfaceType)o;
    return rank - otherType.rank;
  }

  public static InterfaceType fromRowNumber(int rowNumber)
  {
    // The number is passed to the base lookup as a code, not a row; fromSlot passes codes such as
    // 0x31 here.
    return (InterfaceType)fromCode(InterfaceType.class, rowNumber);
  }


  public static InterfaceType[] allValues()
  {
    // The shared static array is returned, not a copy, so callers must treat it as read-only; its
    // 17 entries are ethernet, ten slot types and six aux types.
    assert allTypes.length == 17;
    return allTypes;
  }

  public static InterfaceType fromSlot(PhysicalLocation slot)
  {
    int slotNumber = slot.index;
    // Slot 3 gives 3 + 48 = 51, which is 0x33, the code given to slot3Nms; slots outside 1 to 10
    // are caught only when assertions are enabled.
    assert slotNumber > 0 && slotNumber <= 10;
    // Slot NMS codes start at 0x31 for slot 1
    return fromRowNumber(slotNumber + 48);
  }

  public static boolean isNmsInterface(InterfaceType itype)
  {
    // True only for the six aux types, not for the slot NMS types; the TreeSet decides membership
    // by rank comparison.
    return nmsInterfaces.contains(itype);
  }

  public static InterfaceType fromRow(int rowNumber)
  {
    // Rows 1 to 18 follow the constants' rowNumber values, so row 10 is maintenance; any other
    // row, including the unknown entry's -999, throws.
    switch(rowNumber)
    {
    case 1: return ethernet;
    case 2: return slot1Nms;
    case 3: return slot2Nms;
    case 4: return slot3Nms;
    case 5: return slot4Nms;
    case 6: return slot5Nms;
    case 7: return slot6Nms;
    case 8: return slot7Nms;
    case 9: return slot8Nms;
    case 10: return maintenance;
    case 11: return slot9Nms;
    case 12: return slot10Nms;
    case 13: return auxNms1;
    case 14: return auxNms2;
    case 15: return auxNms3;
    case 16: return auxNms4;
    case 17: return auxNms5;
    case 18: return auxNms6;
    default: throw new IllegalArgumentException("row number "+rowNumber+" does not exist");
    }
  }

  public boolean isEthernet()
  {
    return equals(ethernet);
  }

  /**
   * Only the Ethernet port takes a gateway.
   */
  public boolean supportsGateway()
  {
    return isEthernet();
  }

  public static InterfaceType fromName(String name) throws IllegalArgumentException
  {
    // Linear scan with an exact, case-sensitive match on the display name, e.g. "Slot 1 NMS"; a
    // name with no match throws.
    for (Iterator i = iteratorOf(InterfaceType.class); i.hasNext();)
    {
      InterfaceType interfaceType = (InterfaceType)i.next();
      if (interfaceType.name.equals(name)) return interfaceType;
    }

    throw new IllegalArgumentException("Unknown InterfaceType name: " + name);
  }

  /**
   * Each constant has its own rank, so the TreeSet never merges two different constants.
   */
  private final int rank;
  public static final InterfaceType ethernet = new InterfaceType("Ethernet port", 0x10, 1, 0);
  public static final InterfaceType maintenance = new InterfaceType("Maint. port", 0x20, 10, 1);
  public static final InterfaceType slot1Nms = new InterfaceType("Slot 1 NMS", 0x31, 2, 2);
  public static final InterfaceType slot2Nms = new InterfaceType("Slot 2 NMS", 0x32, 3, 3);
  public static final InterfaceType slot3Nms = new InterfaceType("Slot 3 NMS", 0x33, 4, 4);
  public static final InterfaceType slot4Nms = new InterfaceType("Slot 4 NMS", 0x34, 5, 5);
  public static final InterfaceType slot5Nms = new InterfaceType("Slot 5 NMS", 0x35, 6, 6);
  public static final InterfaceType slot6Nms = new InterfaceType("Slot 6 NMS", 0x36, 7, 7);
  public static final InterfaceType slot7Nms = new InterfaceType("Slot 7 NMS", 0x37, 8, 8);
  public static final InterfaceType slot8Nms = new InterfaceType("Slot 8 NMS", 0x38, 9, 9);
  public static final InterfaceType slot9Nms = new InterfaceType("Slot 9 NMS", 0x39, 11, 10);
  public static final InterfaceType slot10Nms = new InterfaceType("Slot 10 NMS", 0x3a, 12, 11);
  public static final InterfaceType auxNms1 = new InterfaceType("NMS via Aux 1", 0x41, 13, 12);
  public static final InterfaceType auxNms2 = new InterfaceType("NMS via Aux 2", 0x42, 14, 13);
  public static final InterfaceType auxNms3 = new InterfaceType("NMS via Aux 3", 0x43, 15, 14);
  public static final InterfaceType auxNms4 = new InterfaceType("NMS via Aux 4", 0x44, 16, 15);
  public static final InterfaceType auxNms5 = new InterfaceType("NMS via Aux 5", 0x45, 17, 16);
  public static final InterfaceType auxNms6 = new InterfaceType("NMS via Aux 6", 0x46, 18, 17);
  public static final InterfaceType unknownInterface = new InterfaceType("Unknown Interface", -999, -999, 18);
  public static final Set nmsInterfaces;
  private static final InterfaceType allTypes[];
  private static final InterfaceType auxTypes[];

  static
  {
    allTypes = (new InterfaceType[] {
      ethernet, slot1Nms, slot2Nms, slot3Nms, slot4Nms, slot5Nms, slot6Nms, slot7Nms, slot8Nms, slot9Nms,
      slot10Nms, auxNms1, auxNms2, auxNms3, auxNms4, auxNms5, auxNms6
    });
    auxTypes = (new InterfaceType[] {
      auxNms1, auxNms2, auxNms3, auxNms4, auxNms5, auxNms6
    });
    nmsInterfaces = new TreeSet(Arrays.asList(auxTypes));
  }
}
