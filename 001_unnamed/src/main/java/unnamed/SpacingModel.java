package unnamed;

import java.math.BigDecimal;

/**
 * The channel spacing (the RF bandwidth, in MHz) and the modulation that a radio card works
 * with; the frequency limits of its bands depend on them.
 */
public interface SpacingModel extends ModelListener2, ChildNode
{
	/**
	 * In MHz. The band frequency limits depend on this and the modulation.
	 */
	BigDecimal getChannelSpacing();

	int getModulationCode();
}
