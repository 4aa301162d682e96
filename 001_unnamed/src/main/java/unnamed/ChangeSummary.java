package unnamed;

import java.util.List;

/**
 * The configuration changes and software changes logged in one history period, in that order.
 */
public final class ChangeSummary extends PairedListFilter
{
	public ChangeSummary(List configurationChanges, List softwareChanges)
	{
		super(configurationChanges, softwareChanges);
	}
}
