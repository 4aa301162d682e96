package unnamed;

/**
 * A component model that views and other models listen to and depend on; the common base of the
 * model interfaces of the plug-in, circuit and page components.
 */
public interface ChannelListenerSet extends ModelListener2 {
}
