package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The module type code the terminal reports for a plug-in position or for its own module. The
 * plug-in codes follow the event numbering of the card types (NCC 2, RAC 3, DAC 4, AUX 5, NPC 6,
 * DAC ES 7, FAN 9, DAC 155oM 10, DAC GE 12); 0 is an empty position. DEFAULT and STANDARD are the
 * two kinds of terminal module an output type is read against; they have no code of their own.
 */
public final class ModuleType {

	/**
	 * Declared before the constants, because static fields initialise in order and each
	 * constructor puts into these maps.
	 */
	private static final Map byCode = new HashMap();
	private static final Map byCard = new HashMap();

	public static final ModuleType EMPTY = new ModuleType(0, "Empty", null);
	public static final ModuleType NCC = new ModuleType(2, "NCC", CardType.NCC);
	public static final ModuleType RAC = new ModuleType(3, "RAC", CardType.RAC);
	public static final ModuleType DAC = new ModuleType(4, "DAC", CardType.DAC);
	public static final ModuleType AUX = new ModuleType(5, "AUX", CardType.AUX);
	public static final ModuleType NPC = new ModuleType(6, "NPC", CardType.NPC);
	public static final ModuleType DAC_ES = new ModuleType(7, "DAC ES", CardType.DAC_ES);
	public static final ModuleType FAN = new ModuleType(9, "FAN", CardType.FAN);
	public static final ModuleType DAC_SDH = new ModuleType(10, "DAC 155oM", CardType.DAC_SDH);
	public static final ModuleType DAC_GE = new ModuleType(12, "DAC GE", CardType.DAC_GE);

	/**
	 * Code -1 keeps DEFAULT and STANDARD out of byCode, so fromCode(-1) throws.
	 */
	public static final ModuleType DEFAULT = new ModuleType(-1, "Default", null);
	public static final ModuleType STANDARD = new ModuleType(-1, "Standard", null);

	static {
		// The 2U fan shares the fan's event range and is reported with the fan's code.
		byCard.put(CardType.FAN_2U, FAN);
	}

	public final int code;
	private final String name;
	private final CardType cardType;

	private ModuleType(int code, String name, CardType cardType) {
		this.code = code;
		this.name = name;
		this.cardType = cardType;
		if (code >= 0) {
			// Codes are unique; a repeated code would replace the earlier type. byCard also maps
			// FAN_2U to FAN, so toCode(FAN_2U) is 9 while fromCode(9) gives FAN.
			byCode.put(new Integer(code), this);
		}
		if (cardType != null) {
			byCard.put(cardType, this);
		}
	}

	/**
	 * The card type plugged in for this module type; null for EMPTY, DEFAULT and STANDARD.
	 */
	public final CardType getCardType() {
		return cardType;
	}

	/**
	 * @throws IllegalArgumentException for a code no module type has
	 */
	public static ModuleType fromCode(int code) {
		ModuleType type = (ModuleType) byCode.get(new Integer(code));
		if (type == null) {
			throw new IllegalArgumentException("Unknown module type code " + code);
		}
		return type;
	}

	/**
	 * The code sent for a card type; null gives the EMPTY code.
	 * @throws IllegalArgumentException for a card type that is not a plug-in module
	 */
	public static int toCode(CardType cardType) {
		if (cardType == null) {
			// No card type is sent as 0, the empty position.
			return EMPTY.code;
		}
		ModuleType type = (ModuleType) byCard.get(cardType);
		if (type == null) {
			throw new IllegalArgumentException("No module type for " + cardType);
		}
		return type.code;
	}

	public String toString() {
		return name;
	}
}
