/*
 * Named protection types, each with a display name, a numeric code, an icon and a hasPartner flag,
 * built once as shared constants and compared by identity. The predicate methods classify a type
 * by testing it against fixed sets of those constants. The label methods give the two sides' names
 * as East/West for ring protection, empty for non-protected, and Primary/Secondary otherwise.
 * describeConsequences turns a type and two node names into the warning text the create dialog
 * shows.
 */
package unnamed;

public class ProtectionType extends LookupEnum
{
   public static final ProtectionType hotStandby;
   public static final ProtectionType spaceDiversity;
   public static final ProtectionType frequencyDiversity;
   public static final ProtectionType hotStandbyTributaryYCable;
   public static final ProtectionType hotStandbyTributaryAlwaysOn;
   public static final ProtectionType tributaryYCable;
   public static final ProtectionType tributaryAlwaysOn;
   public static final ProtectionType hotStandbyNonProtectedTributary;
   public static final ProtectionType ringProtection;
   public static final ProtectionType dualDiversity;
   public static final ProtectionType nonProtected;
   public static final ProtectionType ringProtectionAlt;
   /**
    * Passed to the constructor per constant. Ring Protection with code 7 and Non-Protected are the
    * two constants created with it false.
    */
   public boolean hasPartner;
   /**
    * Caches the Class object for this type, used by the static block and fromCode.
    */
   public static Class ownClass;

   /**
    * The first statement resolves ownClass before any constant is built; the assertion status it
    * reads is not kept.
    */
   static
   {
      (ownClass == null ? (ownClass = loadClass("unnamed.ProtectionType")) : ownClass).desiredAssertionStatus();
      hotStandby = new ProtectionType("Hot Standby", 2, Icons.HOT_STANDBY, true);
      frequencyDiversity = new ProtectionType("Frequency Diversity", 6, Icons.HOT_STANDBY, true);
      spaceDiversity = new ProtectionType("Space Diversity", 4, Icons.HOT_STANDBY, true);
      tributaryYCable = new ProtectionType("Tributary Y-Cable", 8, Icons.TRIBUTARY, true);
      tributaryAlwaysOn = new ProtectionType("Tributary Always On", 9, Icons.TRIBUTARY, true);
      hotStandbyTributaryYCable = new ProtectionType("Hot Standby: Tributary Y-Cable", 10, Icons.TRIBUTARY, true);
      hotStandbyTributaryAlwaysOn = new ProtectionType("Hot Standby: Tributary Always On", 11, Icons.TRIBUTARY, true);
      hotStandbyNonProtectedTributary = new ProtectionType("Hot Standby: Non-Protected Tributary", 15, Icons.TRIBUTARY, true);
      // ringProtection and ringProtectionAlt share the name "Ring Protection" but differ in code
      // and in hasPartner.
      ringProtection = new ProtectionType("Ring Protection", 7, Icons.RING, false);
      nonProtected = new ProtectionType("Non-Protected", 1, Icons.NON_PROTECTED, false);
      dualDiversity = new ProtectionType("Dual Diversity (Space with Frequency)", 13, Icons.DUAL_DIVERSITY, true);
      ringProtectionAlt = new ProtectionType("Ring Protection", 14, Icons.RING, true);
   }

   private ProtectionType(String name, int code, IconFactory icon, boolean hasPartners)
   {
      super(name, code, icon.createIcon());
      hasPartner = hasPartners;
   }

   /**
    * Looks up the constant registered under this class for the given code, through
    * LookupEnum.fromCode.
    */
   public static ProtectionType fromCode(int code)
   {
      return (ProtectionType)LookupEnum.fromCode(ownClass == null ? (ownClass = loadClass("unnamed.ProtectionType")) : ownClass, code);
   }

   public final String getPrimaryLabel()
   {
      return primaryLabelOf(this);
   }

   public final String getSecondaryLabel()
   {
      return secondaryLabelOf(this);
   }

   public final String appendPrimaryLabel(String s)
   {
      return appendLabel(s, getPrimaryLabel());
   }

   public final String appendSecondaryLabel(String s)
   {
      return appendLabel(s, getSecondaryLabel());
   }

   /**
    * Adds the label in parentheses only when it is not empty. For example, "Radio 1" becomes
    * "Radio 1 (Primary)" for hotStandby, but stays "Radio 1" for nonProtected.
    */
   private static String appendLabel(String s, String s2)
   {
      StringBuffer stringbuffer = new StringBuffer();
      stringbuffer.append(s);

      if (!s2.equals(""))
      {
         stringbuffer.append(" (");
         stringbuffer.append(s2);
         stringbuffer.append(")");
      }

      return stringbuffer.toString();
   }

   /**
    * The ring test comes first, so both ring constants get "East" and "West".
    */
   private static String primaryLabelOf(ProtectionType protectiontype)
   {
      if (protectiontype.isRingProtection())
      {
         return "East";
      }

      if (protectiontype == nonProtected)
      {
         return "";
      }
      else
      {
         return "Primary";
      }
   }

   private static String secondaryLabelOf(ProtectionType protectiontype)
   {
      if (protectiontype.isRingProtection())
      {
         return "West";
      }

      if (protectiontype == nonProtected)
      {
         return "";
      }
      else
      {
         return "Secondary";
      }
   }

   public final boolean isHotStandbyTributary()
   {
      if (this != hotStandbyTributaryAlwaysOn && this != hotStandbyTributaryYCable && this != hotStandbyNonProtectedTributary)
      {
         return false;
      }

      return true;
   }

   /**
    * Gives the same answer as isRingProtection.
    */
   public final boolean isRingProtectionSide()
   {
      return isRingProtection();
   }

   public final boolean isHotStandby()
   {
      if (this != hotStandby && this != spaceDiversity)
      {
         return false;
      }

      return true;
   }

   /**
    * s names the side whose circuits move to the protected component, and s1 names the side whose
    * circuits are dropped and whose settings change to match s. For frequencyDiversity with s="A"
    * and s1="B", it adds "Capacity and modulation of B will be adjusted to match A."
    */
   public final String describeConsequences(String s, String s1)
   {
      StringBuffer stringbuffer = new StringBuffer();
      stringbuffer.append("All circuits connected to ").append(s1).append(" will be dropped and circuits connected to ").append(s).append(" will automatically connect to the new protected component.");

      // The types in the later branches and the other types handled here receive a second
      // sentence; all remaining types return only the first sentence.
      if (this == hotStandby || this == spaceDiversity)
      {
         stringbuffer.append(" Frequencies, power, capacity and modulation of ");
         stringbuffer.append(s1);
         stringbuffer.append(" will be adjusted to match ");
         stringbuffer.append(s);
         stringbuffer.append(".");
      }
      else if (this == frequencyDiversity)
      {
         stringbuffer.append(" Capacity and modulation of ");
         stringbuffer.append(s1);
         stringbuffer.append(" will be adjusted to match ");
         stringbuffer.append(s).append(".");
      }
      else if (this == tributaryAlwaysOn || this == tributaryYCable)
      {
         stringbuffer.append(" Tributary settings of ");
         stringbuffer.append(s1);
         stringbuffer.append(" will be adjusted to match ");
         stringbuffer.append(s).append(".");
      }
      else if (isRingProtection())
      {
         stringbuffer.append(" Bus configuration (eg. E1, DS1) of ");
         stringbuffer.append(s1);
         stringbuffer.append(" will be adjusted to match ");
         stringbuffer.append(s);
         stringbuffer.append(".");
      }

      return stringbuffer.toString();
   }

   public final boolean isTributary()
   {
      if (this != tributaryAlwaysOn && this != tributaryYCable)
      {
         return false;
      }

      return true;
   }

   public final boolean isFrequencyOrAlwaysOn()
   {
      if (this != frequencyDiversity && this != tributaryAlwaysOn)
      {
         return false;
      }

      return true;
   }

   public final boolean isRingProtection()
   {
      if (this != ringProtection && this != ringProtectionAlt)
      {
         return false;
      }

      return true;
   }

   public final boolean isHotStandbyOrDiversity()
   {
      if (this != frequencyDiversity && this != hotStandby && this != spaceDiversity)
      {
         return false;
      }

      return true;
   }

   /**
    * Maps ringProtection to ringProtectionAlt and frequencyDiversity to dualDiversity; every other
    * type maps to itself. getCounterpartReverse undoes this mapping.
    */
   public final ProtectionType getCounterpartForward()
   {
      if (this == ringProtection)
      {
         return ringProtectionAlt;
      }

      if (this == frequencyDiversity)
      {
         return dualDiversity;
      }
      else
      {
         return this;
      }
   }

   public final ProtectionType getCounterpartReverse()
   {
      if (this == ringProtectionAlt)
      {
         return ringProtection;
      }

      if (this == dualDiversity)
      {
         return frequencyDiversity;
      }
      else
      {
         return this;
      }
   }

   /**
    * True for exactly the two targets of getCounterpartForward, so ringProtectionAlt counts here
    * as well as dualDiversity.
    */
   public final boolean isDualDiversity()
   {
      if (this != dualDiversity && this != ringProtectionAlt)
      {
         return false;
      }

      return true;
   }

   /**
    * Wraps a missing class in NoClassDefFoundError and rethrows it unchanged through sneakyThrow.
    */
   public static Class loadClass(String s)
   {
      try
      {
         try
         {
            return Class.forName(s);
         }
         catch (ClassNotFoundException classnotfoundexception)
         {
            throw new NoClassDefFoundError().initCause(classnotfoundexception);
         }
      }
      catch (Throwable throwable)
      {
         throw sneakyThrow(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
   {
      throw (T)throwable;
   }
}
