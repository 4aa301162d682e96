/*
 * Interns named contexts such as prot3, ring7, slot2, odu5, terminal and idu as single shared
 * instances in one lookup table, so that parsing a name, an alias or a circuit point's id yields
 * the same object. Each constructor call checks the name against a letters-then-digits pattern,
 * stores it in lowercase, registers it and splits it into a family and a number. All instances are
 * built during class initialization, since the constructor is private. Lookups go through parse,
 * which tries the text as given and then a lowercased, normalized form, and comparison, equality
 * and the protection order all rest on the family and number parts.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContextId implements Comparable, CircuitPoint {

    /**
     * Group 1 is the letter family and group 2 the optional digits; matchesFormat demands a full
     * match, and parseName reuses the pattern to split the name.
     */
    private static final Pattern CONTEXT_PATTERN = Pattern.compile("([a-z]+)(\\d*)");

    /**
     * Declared before the constants below because static fields initialize in textual order and
     * every constructor call puts into this map. Keys are lowercase names plus the extra aliases
     * added in the static block.
     */
    private static final Map ALIASES = new HashMap();

    public static final ContextId PROT0 = new ContextId("prot0");
    public static final ContextId PROT1 = new ContextId("prot1");
    public static final ContextId PROT2 = new ContextId("prot2");
    public static final ContextId PROT3 = new ContextId("prot3");
    public static final ContextId PROT4 = new ContextId("prot4");
    public static final ContextId PROT5 = new ContextId("prot5");
    public static final ContextId PROT6 = new ContextId("prot6");
    public static final ContextId PROT7 = new ContextId("prot7");
    public static final ContextId PROT8 = new ContextId("prot8");
    public static final ContextId PROT9 = new ContextId("prot9");

    public static final ContextId RING0 = new ContextId("ring0");
    public static final ContextId RING1 = new ContextId("ring1");
    public static final ContextId RING2 = new ContextId("ring2");
    public static final ContextId RING3 = new ContextId("ring3");
    public static final ContextId RING4 = new ContextId("ring4");
    public static final ContextId RING5 = new ContextId("ring5");
    public static final ContextId RING6 = new ContextId("ring6");
    public static final ContextId RING7 = new ContextId("ring7");
    public static final ContextId RING8 = new ContextId("ring8");
    public static final ContextId RING9 = new ContextId("ring9");

    public static final ContextId TERMINAL = new ContextId("terminal");
    public static final ContextId IDU = new ContextId("idu");

    public final String name;

    private String family;

    /**
     * Digits after the family, or Integer.MIN_VALUE (0x80000000) when the name has none, as for
     * terminal and idu.
     */
    public int number;

    /**
     * Interleaves the groups as prot0 to prot4, ring0 to ring4, then prot5 to prot9, ring5 to
     * ring9; protectionIndex reads positions from it.
     */
    public static final ContextId PROTECTION_ORDER[];

    static {
        // These instances are held only by the lookup table, so slot1 to slot12 and odu1 to odu10
        // are reachable only through parse, of or slot.
        new ContextId("slot1");
        new ContextId("odu1");
        new ContextId("slot2");
        new ContextId("odu2");
        new ContextId("slot3");
        new ContextId("odu3");
        new ContextId("slot4");
        new ContextId("odu4");
        new ContextId("slot5");
        new ContextId("odu5");
        new ContextId("slot6");
        new ContextId("odu6");
        new ContextId("slot7");
        new ContextId("odu7");
        new ContextId("slot8");
        new ContextId("odu8");
        new ContextId("slot9");
        new ContextId("odu9");
        new ContextId("slot10");
        new ContextId("odu10");
        new ContextId("slot11");
        new ContextId("slot12");


        PROTECTION_ORDER = (new ContextId[]{
            PROT0, PROT1, PROT2, PROT3, PROT4, RING0, RING1, RING2, RING3, RING4,
            PROT5, PROT6, PROT7, PROT8, PROT9, RING5, RING6, RING7, RING8, RING9
        });

        // Extra keys for IDU are put directly rather than through register, so they do not trip
        // its duplicate assertion.
        ALIASES.put("inu", IDU);
        ALIASES.put("inua", IDU);

        ALIASES.put("unknown", IDU);
    }

    private ContextId(String theName) {
        Preconditions.checkNotNull(theName);
        // The format check runs on the lowercased name, so mixed case passes and is then stored in
        // lowercase.
        Preconditions.checkArgument(matchesFormat(theName), (new StringBuffer()).append("Illegal context id format ('").append(theName).append("')!").toString());

        name = theName.toLowerCase();

        register();

        parseName();
    }

    private void register() {
        // With assertions on, a second instance with the same name fails here; without them the
        // newer instance replaces the older one in the table.
        assert !ALIASES.containsKey(name) : (new StringBuffer()).append("Cannot add a context string twice ").append(name).toString();

        ALIASES.put(name, this);
    }


    /**
     * A ContextId is returned as is; any other circuit point is resolved from its id, which throws
     * IllegalArgumentException when the id names no context.
     */
    public static ContextId of(CircuitPoint point) {
        if (point instanceof ContextId) {
            return (ContextId) point;
        }

        return parse(point.getId());
    }


    /**
     * Exact keys are tried first, so registered names and aliases need one lookup. Otherwise the
     * text is lowercased and normalized, e.g. "RAC3" becomes "rac3" and then "slot3". The error
     * message shows the normalized text, not the raw input.
     */
    public static ContextId parse(String input) {
        ContextId context = (ContextId) ALIASES.get(input);

        if (context != null) {
            return context;
        }

        input = input.toLowerCase();

        input = normalize(input);

        context = (ContextId) ALIASES.get(input);

        if (context == null) {
            throw new IllegalArgumentException((new StringBuffer()).append("Invalid context string: '").append(input).append("'").toString());
        } else {
            return context;
        }
    }

    /**
     * Same two-step lookup as parse, but answers false instead of throwing.
     */
    public static boolean isValid(String input) {
        if (ALIASES.containsKey(input)) {
            return true;
        }

        input = input.toLowerCase();
        input = normalize(input);

        return ALIASES.containsKey(input);
    }

    // Strips the "inua" prefix and maps "rac"/"dac" names onto "slot" names
    private static String normalize(String input) {

        // The prefix is stripped before the rac/dac mapping, so "inuarac4" becomes "rac4" and then
        // "slot4".
        if (input.startsWith("inua")) {
            input = input.substring(4);
        }


        if (input.startsWith("rac")) {
            input = (new StringBuffer()).append("slot").append(input.substring(3)).toString();

        } else if (input.startsWith("dac")) {
            input = (new StringBuffer()).append("slot").append(input.substring(3)).toString();
        }

        return input;
    }

    public String toString() {
        return name;
    }

    /**
     * Delegates to compareTo, so a ContextId equals another instance, a circuit point or any
     * object whose text resolves to the same family and number. Text that resolves to no context
     * makes parse throw IllegalArgumentException here instead of returning false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (compareTo(o) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Other argument types are first resolved through parse. Within a family the numbers compare
     * as integers, so prot2 sorts before prot10; across families the family strings decide, so
     * ring3 sorts before slot1.
     */
    public int compareTo(Object o) {
        if (o == null) {
            return 1;
        }

        ContextId other;

        if (o instanceof ContextId) {
            other = (ContextId) o;

        } else {
            String name;

            if (o instanceof CircuitPoint) {
                name = ((CircuitPoint) o).getId();

            } else {
                name = o.toString();
            }

            other = parse(name);
        }

        if (this == other) {
            return 0;
        }

        if (family.equals(other.family)) {
            if (number < other.number) {
                return -1;
            }

            if (number > other.number) {
                return 1;

            } else {
                return 0;
            }

        } else {
            return family.compareTo(other.family);
        }
    }

    // Splits the name into its letter family and optional number
    private void parseName() {
        // The name already passed matchesFormat in the constructor, so find succeeds and covers
        // the whole name.
        Matcher matcher = CONTEXT_PATTERN.matcher(name);

        matcher.find();

        assert matcher.groupCount() == 2;

        family = matcher.group(1);

        String numericPart = matcher.group(2);


        if (numericPart.equals("")) {
            // Marker for a missing number, tested by getDisplayName; parseInt on digits alone
            // never returns this value.
            number = 0x80000000;
        } else {

            number = Integer.parseInt(numericPart);

            assert number != 0x80000000;
        }
    }

    private static boolean matchesFormat(String input) {
        return CONTEXT_PATTERN.matcher(input.toLowerCase()).matches();
    }

    /**
     * Stops at the first element naming the same context as contextToFind; a null element matches
     * only a null target.
     */
    public static boolean containsContext(CircuitPoint contexts[], CircuitPoint contextToFind) {
        for (int i = 0; i < contexts.length; i++) {
            if (sameContext(contextToFind, contexts[i])) {
                return true;
            }
        }

        return false;
    }

    public static boolean sameContext(CircuitPoint a, CircuitPoint b) {
        if (a == null || b == null) {
            if (a == b) {
                return true;
            } else {
                return false;
            }
        } else {
            return of(a).equals(of(b));
        }
    }

    /**
     * Both null count as the same and one null does not; otherwise both names must parse, or
     * IllegalArgumentException is thrown.
     */
    public static boolean sameContextName(String a, String b) {
        if (a == null || b == null) {
            if (a == b) {
                return true;
            } else {
                return false;
            }
        } else {
            return parse(a).equals(parse(b));
        }
    }

    /**
     * The family goes through HtmlUtil.capitalize and the number follows after a space; idu and
     * terminal, having no number, get the family alone.
     */
    public final String getDisplayName() {
        String name = HtmlUtil.capitalize(family);

        if (number == 0x80000000) {
            return name;
        } else {
            return (new StringBuffer()).append(name).append(" ").append(number).toString();
        }
    }

    /**
     * Gives the canonical lowercase name when the text resolves, e.g. "DAC2" gives "slot2", and
     * returns the input unchanged when it does not.
     */
    public static String safeName(String contextString) {
        String safeName;

        try {
            safeName = parse(contextString).toString();

        } catch (IllegalArgumentException _ex) {
            safeName = contextString;
        }

        return safeName;
    }


    public final String getId() {
        return name;
    }

    public final String getName() {
        return name;
    }

    public final Comparable getSortKey() {
        return this;
    }

    public final boolean isProtection() {
        if (family.startsWith("ring") || family.startsWith("prot")) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isRing() {
        return family.startsWith("ring");
    }

    /**
     * A context that addresses no radio, the terminal, the IDU or a protection or ring group, has
     * no radio readings to show.
     */
    public final boolean isUnavailable() {
        return isTerminalOrIdu() || isProtection();
    }

    public final boolean isTerminalOrIdu() {
        if (this == IDU || this == TERMINAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only slot1 to slot12 are registered, so any other number throws IllegalArgumentException.
     */
    public static ContextId slot(int n) {
        return parse((new StringBuffer()).append("slot").append(n).toString());
    }

    /**
     * Returns the 1-based position in PROTECTION_ORDER: prot0 gives 1, ring0 gives 6, prot5 gives
     * 11 and ring9 gives 20; any other context throws.
     */
    public final int protectionIndex() {
        for (int i = 0; i < PROTECTION_ORDER.length; i++) {
            ContextId context = PROTECTION_ORDER[i];

            if (context.equals(this)) {
                return i + 1;
            }
        }

        throw new IllegalArgumentException((new StringBuffer()).append("Not a valid protection context: ").append(this).toString());
    }
}
