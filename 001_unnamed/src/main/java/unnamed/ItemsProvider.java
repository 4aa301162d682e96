package unnamed;

/**
* Marker interface for providers of item lists.
*/
public interface ItemsProvider extends ChannelListenerSet {
}
