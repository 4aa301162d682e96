package unnamed;

/**
 * What a node tree shows when no status is known: each slot expects the card the item has, no
 * slot status, no severity, no indicators and nothing to refresh.
 */
public class DefaultMenuHandler implements MenuHandler
{
	public CardType getExpectedType(EditHost item)
	{
		return item.getCardType();
	}

	public StatusKind getInfo(EditHost item)
	{
		// No status is known, so there is no status kind.
		return null;
	}

	public Severity getSeverity(EditHost item)
	{
		return Severity.NONE;
	}

	public boolean needsRefresh(EditHost item)
	{
		return false;
	}

	public NamedIconItem[] getIndicators(EditHost item)
	{
		// Empty rather than null, so callers loop without a check.
		return new NamedIconItem[0];
	}
}
