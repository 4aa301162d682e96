/*
 * Keeps an on/off aggregate switch and a weight setting in step, both created at the same address.
 * Two listeners tie them together. Switching on raises a zero weight to 1. Switching off forces
 * the weight to 0. Any weight change sets the switch to whether the weight is nonzero.
 * getComponents and getGroup expose the underlying counter and weight as a group, and reset turns
 * the pair off.
 */
package unnamed;

public final class AggregateWeight implements Item2
{
    public final int id;
    private RangedIntSetting aggregateCounter;

    public String name;
    public int priority;
    public int order;
    public final boolean aggregated;

    public final Switchable aggregate;
    public final RangedIntSetting weight;

    public AggregateWeight(final String defaultName, final int defaultPriority, final int defaultOrder, final int id, final boolean aggregated, final Address address)
    {
        this.name = defaultName;
        this.priority = defaultPriority;
        this.order = defaultOrder;
        this.id = id;
        this.aggregated = aggregated;

        aggregateCounter = new RangedIntSetting("Aggregated", CapabilityCode.AGGREGATED, address, 0);
        aggregate = new AggregateWrapper(aggregateCounter, 0, 1);

        weight = new RangedIntSetting("Weight", CapabilityCode.WEIGHT, address, 0, 0, 16);


        // Switching on keeps a nonzero weight as it is (for example 5) but raises 0 to 1, so an
        // active switch does not sit with weight 0. Switching off always zeroes the weight.
        aggregate.addListener(new ChangeListener3()
        {
            public void onChange(ChangeEvent2 changeEvent)
            {
                if (aggregate.isActive())
                {
                    if (weight.getValue3() != 0)
                        return;
                    else
                        weight.setValue(1);
                }
                else
                    weight.setValue(0);
            }
        });

        // The weight drives the switch: for example, weight 3 makes it active and weight 0 makes
        // it inactive.
        weight.addListener(new ChangeListener3()
        {
            public void onChange(ChangeEvent2 e)
            {
                setAggregated(weight.getValue3() != 0);
            }
        });
    }

    /**
     * When deactivating, the weight is also set to 0, so an inactive pair never keeps a leftover
     * weight.
     */
    private void setAggregated(boolean active)
    {
        aggregate.setActive(active);
        if (!active)
            weight.setValue(0);
    }

    /**
     * The switch is copied first and the weight second, so the weight listener then sets the
     * switch from the copied weight.
     */
    public void copyFrom(AggregateWeight copy)
    {
        aggregate.setActive(copy.aggregate.isActive());
        weight.setValue(copy.weight.getValue3());
    }

    /**
     * Returns a new group on each call, holding the raw counter rather than the aggregate wrapper,
     * followed by the weight.
     */
    public ManagedEnumerationGroup getComponents()
    {
        final ManagedEnumerationGroup result = new ManagedEnumerationGroup();
        result.add(aggregateCounter);
        result.add(weight);
        return result;
    }

    public final ManagedEnumerationGroup getGroup() { return getComponents(); }

    /**
     * Turns the switch off and zeroes the weight through the same path the weight listener uses.
     */
    public void reset()
    {
        setAggregated(false);
    }
}
