/*
 * Interface for a priority model with a direction, a count, a timer, and enabled, running and
 * valid states.
 */
package unnamed;

public interface PriorityModel extends ChannelListenerSet {
    TributaryDirection getPriority();
    int getCount();
    void setCount(int cnt);
    void reset();
    void setPriority(TributaryDirection direction);
    boolean isEnabled();
    TrackerGroup getTimer();
    boolean isRunning();
    boolean isValid();
}
