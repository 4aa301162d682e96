/*
 * Exposes a BridgeMode selection for reading and writing, extending ChannelListenerSet.
 */
package unnamed;

public interface SelectionHolder extends ChannelListenerSet
{
    BridgeMode getSelection();
    void setSelection( BridgeMode selection );
}
