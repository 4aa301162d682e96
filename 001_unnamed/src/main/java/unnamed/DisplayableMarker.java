/*
 * Declares an interface that adds no members beyond those inherited from ChannelListenerSet.
 */
package unnamed;

public interface DisplayableMarker extends ChannelListenerSet
{}
