package unnamed;

/**
 * Abstract page source.
 */
public interface PageSource extends ChannelListenerSet {
    /**
     * Get the value.
     *
     * @return the value.
     */
    public abstract ZonedDate getContent();
}
