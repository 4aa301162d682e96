package unnamed;

/**
 * A source of status indicators, kept in numbered sets (one per unit or tributary).
 */
public interface DataSource
{
    NamedIconItem[] getIndicatorStates(int setNum);

    NamedIconItem[] getIndicators(int setNum);

    /**
     * By default, a tributary's status is the indicator set of the same number.
     */
    default NamedIconItem[] getTributaryStatus(int index)
    {
        return getIndicators(index);
    }

    /**
     * The status cell of a row of a port table: the indicators of the set of that row.
     */
    default NamedIconItem[] applyTo(int row)
    {
        return getIndicators(row);
    }
}
