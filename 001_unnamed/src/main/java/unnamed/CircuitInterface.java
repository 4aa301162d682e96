package unnamed;

/**
 * Joins channel and date-time listener registration into one type and adds no members.
 */
public interface CircuitInterface
    extends ChannelListenerSet, DateTimeListenable
{
    /**
     * A configuration model has a problem while it cannot give its data.
     */
    default boolean hasProblem()
    {
        return !isAvailable();
    }
}
