/*
 * Defines a fixed catalogue of card and component types as static constants, each with a name, a
 * code, an icon, a description, an optional category, a redundancy flag and an optional event OID
 * range. The static block builds the constants in source order, and each constructor call that is
 * given an event OID adds it to a shared set, which isRegisteredEventOid later queries. Two static
 * sets, filled after all constants exist, classify chassis and protected cards. registerProtection
 * changes the icon and description of two shared constants at run time, so every holder of those
 * constants sees the change.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;

import wmt.common.framework.EventOID;

public final class CardType extends NamedIconItem {

   /**
    * Must stay declared and initialised above the static block: static initialisers run in source
    * order, and the constructors called from that block add to this set, which would still be null
    * if it were declared later.
    */
   private static final Set REGISTERED_EVENT_OIDS = new HashSet();
   public static final CardType NCC;
   public static final CardType RAC;
   public static final CardType DAC;
   public static final CardType DAC_ES;
   public static final CardType DAC_GE;
   public static final CardType DAC_SDH;
   public static final CardType ODU;
   public static final CardType IDU;
   public static final CardType NPC;
   public static final CardType FAN;
   public static final CardType FAN_2U;
   public static final CardType RING;
   public static final CardType LINK;
   public static final CardType DUAL_LINK;
   public static final CardType RING_UNIT;
   public static final CardType LINK_PLAIN;
   public static final CardType DATA_MULTIPLEXED;
   public static final CardType DATA_PROTECTED_MULTIPLEXED;
   public static final CardType AUX;
   public static final CardType DATA_TRIBUTARY;
   public static final CardType DATA_PROTECTED_TRIBUTARY;
   public static final CardType AUX_UNIT;
   public static final CardType ETHERNET_TRIBUTARY;
   public static final CardType TERMINAL;
   public static final CardType NONE;
   private static final CardType[] chassisCardList;
   private static final Set CHASSIS_CARDS;
   private static final Set PROTECTED_CARDS;
   /**
    * Equals the name for most constants, but DAC_ES, DAC_GE and DAC_SDH are built with the name
    * "DAC" and a distinct code such as "DAC ES", so the code, not the name, tells them apart from
    * DAC.
    */
   public final String code;
   public final CardCategory category;
   /**
    * True only for NCC and ODU among the constants built here.
    */
   public final boolean redundant;
   /**
    * Null for every constant built without a range, and getEventRange throws in that case rather
    * than return null.
    */
   private final EventOidRange eventRange;
   /**
    * Filled lazily by getIcon2 and not reset anywhere in this class.
    */
   private ImageIcon icon2;

   static {
      NCC = new CardType("NCC", Icons.NODE_CONTROLLER, "Node Controller Card", CardCategory.CONTROLLER, true, new EventOidRange("1.2", "1.2.999", "2.0", "2.999"), new EventOID("2.2.1"));
      RAC = new CardType("RAC", Icons.RADIO_ACCESS, "Radio Access Card", CardCategory.PLUG_IN, false, new EventOidRange("1.3", "1.3.999", "2.3", "2.3.999"), new EventOID("2.3.1"));
      DAC = new CardType("DAC", Icons.DATA, "Data Access Card", CardCategory.PLUG_IN, false, new EventOidRange("1.4", "1.4.999", "2.4", "2.4.999"), new EventOID("2.4.1"));
      // The argument order here is name, then code, so this constant's name is "DAC" and its code
      // is "DAC ES"; the next two follow the same pattern.
      DAC_ES = new CardType("DAC", "DAC ES", Icons.DATA, "Ethernet Data Access Card", CardCategory.PLUG_IN, false, new EventOidRange("1.7", "1.7.999", "2.7", "2.7.999"), new EventOID("2.7.1"));
      DAC_GE = new CardType("DAC", "DAC GE", Icons.DATA, "Ethernet Data Access Card", CardCategory.PLUG_IN, false, new EventOidRange("1.12", "1.12.999", "2.12", "2.12.999"), new EventOID("2.12.1"));
      DAC_SDH = new CardType("DAC", "DAC 155oM", Icons.DATA, "SDH-Multiplex Data Access Card", CardCategory.PLUG_IN, false, new EventOidRange("1.10", "1.10.999", "2.10", "2.10.999"), new EventOID("2.10.1"));
      // ODU has an event range but passes no OID, so it adds nothing to REGISTERED_EVENT_OIDS.
      ODU = new CardType("ODU", Icons.OUTDOOR_UNIT, "Outdoor Unit", CardCategory.OUTDOOR, true, new EventOidRange("8", "8.999", "8", "8.999"), null);
      IDU = new CardType("IDU", Icons.INDOOR_UNIT, "IDU", null, false, null, null);
      NPC =  new CardType("NPC", Icons.NODE_PROTECTION, "Node Protection Card", CardCategory.PLUG_IN, false, new EventOidRange("1.6", "1.6.999", "2.6", "2.6.999"), new EventOID("2.6.1"));
      FAN =  new CardType("FAN", Icons.FAN, "Fan Card", CardCategory.FAN, false, new EventOidRange("1.9", "1.9.999", "2.9", "2.9.999"), new EventOID("2.9.1"));
      // Uses the same range and OID strings as FAN and differs only in its name; both are chassis
      // cards and protected cards.
      FAN_2U = new CardType("2U FAN", Icons.FAN, "Fan Card", CardCategory.FAN, false, new EventOidRange("1.9", "1.9.999", "2.9", "2.9.999"), new EventOID("2.9.1"));
      RING = new CardType("RING", Icons.RING, "Ring", null, false, null, null);
      LINK = new CardType("LINK", Icons.PROTECTED_LINK, "Protected Link", null, false, null, null);
      DUAL_LINK = new CardType("DUAL LINK", Icons.DUAL_PROTECTED_LINK, "Dual Protected Link", null, false, null, null);
      // A separate instance with the same name, icon and description as RING; isRing is true for
      // both, but isDualLink is true only for this one.
      RING_UNIT = new CardType("RING", Icons.RING, "Ring", null, false, null, null);
      LINK_PLAIN = new CardType("LINK", Icons.LINK, "Link", null, false, null, null);
      DATA_MULTIPLEXED = new CardType("DATA", Icons.DATA, "Multiplexed Tributary", null, false, null, null);
      DATA_PROTECTED_MULTIPLEXED = new CardType("DATA", Icons.PROTECTED_DATA, "Protected Multiplexed Tributary", null, false, null, null);
      AUX = new CardType("AUX", Icons.AUXILIARY, "Auxiliary Card", CardCategory.PLUG_IN, false, new EventOidRange("1.5", "1.5.999", "2.5", "2.5.999"), new EventOID("2.5.1"));
      DATA_TRIBUTARY = new CardType("DATA", Icons.DATA, "Tributary", null, false, null, null);
      DATA_PROTECTED_TRIBUTARY = new CardType("DATA", Icons.PROTECTED_DATA, "Protected Tributary", null, false, null, null);
      AUX_UNIT = new CardType("AUX", Icons.AUXILIARY, "Auxiliary", null, false, null, null);
      ETHERNET_TRIBUTARY = new CardType("DATA", Icons.DATA, "Ethernet Tributary", null, false, null, null);
      new CardType("PATH", Icons.LINK, "Path", null, false, null, null);
      TERMINAL = new CardType("TERMINAL", Icons.NODE_CONTROLLER, "Terminal", null, false, null, null);
      NONE = new CardType("NONE", Icons.NONE, "None", null, false, null, null);
      chassisCardList = new CardType[] {ODU, RAC, DAC, DAC_ES, DAC_GE, DAC_SDH, FAN, FAN_2U, NCC, NPC, AUX};
      // Built only after every constant exists, because an array made earlier in the block would
      // hold nulls. It holds eleven types, and IDU is not among them.
      CHASSIS_CARDS = new HashSet(Arrays.asList(chassisCardList));
      PROTECTED_CARDS = new HashSet(Arrays.asList(new CardType[] {FAN, FAN_2U, NPC}));
   }

   private CardType(String name, IconFactory icon, String description, CardCategory category, boolean redundant, EventOidRange range, EventOID oid) {
      this(name, name, icon, description, category, redundant, range, oid);
   }

   private CardType(String name, String code, IconFactory icon, String description, CardCategory category, boolean redundant, EventOidRange range, EventOID oid) {
      super(name, icon, description);
      this.code = code;
      this.category = category;
      this.redundant = redundant;
      this.eventRange = range;
      // Only constants given an OID are registered. The set is static and shared by all instances.
      if (oid != null) {
         REGISTERED_EVENT_OIDS.add(oid);
      }
   }

   public NamedIconItem[] getChildren() {
      // Returns the same thirteen types whatever the receiver, in a new array on each call, so a
      // caller can change its array without affecting other callers.
      return new NamedIconItem[] {NCC, RAC, DAC, DAC_ES, DAC_GE, DAC_SDH, ODU, IDU, NPC, FAN, FAN_2U, LINK_PLAIN, AUX};
   }

   public boolean isChassisCard() {
      // Looks the type up in CHASSIS_CARDS; for example, ODU gives true and IDU gives false.
      return CHASSIS_CARDS.contains(this);
   }

   public boolean isProtectedCard() {
      return PROTECTED_CARDS.contains(this);
   }

   public EventOidRange getEventRange() {
      // Constants built with a null range, such as IDU or RING, fail here with an
      // IllegalStateException that names the component.
      if (this.eventRange == null) {
         throw new IllegalStateException(new StringBuffer().append(super.name).append(" component does not have an event OID range!").toString());
      }
      return this.eventRange;
   }

   public static void registerProtection(ProtectionType protection) {
      IconFactory mi;
      String md;
      IconFactory di;
      String dd;

      // The link gets the protected look for hotStandby, dualDiversity or ringProtectionAlt, while
      // the tributary below gets it only for the first two. For example, ringProtectionAlt gives a
      // "Unit Protected Link" beside a plain "Tributary", and any other value, null included,
      // leaves both plain.
      if (protection == ProtectionType.hotStandby || protection == ProtectionType.dualDiversity || protection == ProtectionType.ringProtectionAlt) {
         mi = Icons.PROTECTED_LINK;
         md = "Unit Protected Link";
      } else {
         mi = Icons.LINK;
         md = "Link";
      }
      if (protection == ProtectionType.hotStandby || protection == ProtectionType.dualDiversity) {
         di = Icons.PROTECTED_DATA;
         dd = "Unit Protected Tributary";
      } else {
         di = Icons.DATA;
         dd = "Tributary";
      }
      // These two constants are shared statics, so the new icon and description apply everywhere
      // they are used until the next call.
      CardType.LINK_PLAIN.updateIcon(mi, md);
      CardType.DATA_TRIBUTARY.updateIcon(di, dd);
   }

   public ImageIcon getIcon2() {
      if (icon2 == null) {
         // Scaled to 0.7 on the first call and reused by later calls.
         icon2 = getScaledIcon(0.7f);
      }
      return icon2;
   }

   public ImageIcon getScaledIcon(float scale) {
      // Scales whatever icon the base class holds at call time, with no caching.
      return Icons.scale(scale, super.icon);
   }

   public static boolean isRegisteredEventOid(EventOID oid) {
      // The result depends on EventOID's equality, because the set holds the objects created in
      // the static block, not the caller's object.
      return REGISTERED_EVENT_OIDS.contains(oid);
   }

   public boolean isRing() {
      boolean flag;
      // True only for RING and RING_UNIT.
      if (this != CardType.RING && this != CardType.RING_UNIT) {
         flag = false;
      }
      else {
         flag = true;
      }
      return flag;
   }

   public boolean isDualLink() {
      boolean result;
      // True for DUAL_LINK and RING_UNIT, but not for RING.
      if (this != CardType.DUAL_LINK && this != CardType.RING_UNIT) {
         result = false;
      }
      else {
         result = true;
      }
      return result;
   }

}
