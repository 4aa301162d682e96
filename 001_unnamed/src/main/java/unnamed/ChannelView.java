/*
 * Joins ChannelListenerSet and Refreshable3 into one interface with no members of its own.
 */
package unnamed;

public interface ChannelView
    extends ChannelListenerSet, Refreshable3 {
}
