package unnamed;

import java.math.BigDecimal;

/**
 * The modulation a modem is configured with and its channel spacing in MHz.
 */
public final class ModulationSettings
{
	public final ModulationType modulation;

	public final BigDecimal spacing;

	private ModulationSettings(ModulationType modulation, BigDecimal spacing)
	{
		this.modulation = modulation;
		this.spacing = spacing;
	}

	/**
	 * Both arguments must be non-null. The spacing, in MHz, is kept as given with no range check.
	 */
	public static ModulationSettings create(ModulationType modulation, BigDecimal spacing)
	{
		Preconditions.checkNotNull(modulation, spacing);
		return new ModulationSettings(modulation, spacing);
	}
}
