/*
 * Marker interface with no members of its own beyond ChannelListenerSet.
 */
package unnamed;

public interface Sink extends ChannelListenerSet {
    
}
