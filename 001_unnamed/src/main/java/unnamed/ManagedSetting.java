package unnamed;

/**
* Marker interface for settings subscribed on ChannelListenerSet.
*/
public interface ManagedSetting extends ChannelListenerSet {
}
