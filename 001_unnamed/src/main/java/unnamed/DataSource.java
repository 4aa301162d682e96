package unnamed;

/**
 * A source of status indicators, kept in numbered sets (one per unit or tributary).
 */
public interface DataSource
{
    NamedIconItem[] getIndicatorStates(int setNum);

    NamedIconItem[] getIndicators(int setNum);

    default NamedIconItem[] getTributaryStatus(int index)
    {
        return getIndicators(index);
    }
}
