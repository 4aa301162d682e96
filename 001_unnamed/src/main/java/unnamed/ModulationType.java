package unnamed;

/**
 * The modulation a modem works with, as the terminal codes it, with UNKNOWN for a modulation not
 * yet read.
 */
public final class ModulationType extends LookupEnum
{
	/**
	 * Code 0 marks a modulation not read yet. Codes 1 to 6 are the terminal's own, so they must
	 * not be renumbered.
	 */
	public static final ModulationType UNKNOWN = new ModulationType("Unknown", 0);

	public static final ModulationType QPSK = new ModulationType("QPSK", 1);

	public static final ModulationType QAM16 = new ModulationType("16 QAM", 2);

	public static final ModulationType QAM32 = new ModulationType("32 QAM", 3);

	public static final ModulationType QAM64 = new ModulationType("64 QAM", 4);

	public static final ModulationType QAM128 = new ModulationType("128 QAM", 5);

	public static final ModulationType QAM256 = new ModulationType("256 QAM", 6);

	/**
	 * The property named "Modulation", whose values are the constants of this class.
	 */
	public static final EnumProperty DEFAULT = new EnumProperty("Modulation", ModulationType.class);

	private ModulationType(String name, int code)
	{
		super(name, code);
	}
}
