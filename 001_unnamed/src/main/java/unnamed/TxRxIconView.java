/*
 * Shows one icon summarizing the transmit and receive link states of a ComposedPanel. Icons for
 * the four on/off combinations are fetched once at construction and stored under string keys built
 * from both states. refresh reads the current states and looks up the matching icon, falling back
 * to the unknown icon for any combination without an entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class TxRxIconView
    implements IndicatorView
{
    private final ComposedPanel source;
    private final JLabel label = new JLabel();
    /**
     * Keys are the strings built by iconKey, and values are the icons fetched in registerIcons.
     */
    private final Map icons = new HashMap();
    private final Icon defaultIcon;


    public TxRxIconView( ComposedPanel source )
    {
        // The fallback icon is fetched before the map is filled and used for any unmatched pair.
        this.defaultIcon = Icons.txRxUnknown.getIcon();
        this.source = source;
        this.registerIcons();
    }


    public final JComponent getComponent() { return this.label; }


    public final void refresh()
    {
        // Both states are read fresh on each refresh, and nothing is cached between calls.
        final LinkState rxState = this.source.getRxState();
        final LinkState txState = this.source.getTxState();
        this.label.setIcon( this.iconFor( txState, rxState ) );
    }


    private Icon iconFor( LinkState txState, LinkState rxState )
    {
        // A state pair with no entry, including one with a null state, gets the default icon.
        Icon icon = (Icon) this.icons.get( iconKey( txState, rxState ) );
        if ( icon == null )
            icon = this.defaultIcon;
        return icon;
    }


    private void registerIcons()
    {
        this.icons.put( iconKey( LinkState.on, LinkState.on ), Icons.txOnRxOn.getIcon() );
        this.icons.put( iconKey( LinkState.on, LinkState.off ), Icons.txOnRxOff.getIcon() );
        this.icons.put( iconKey( LinkState.off, LinkState.on ), Icons.txOffRxOn.getIcon() );
        this.icons.put( iconKey( LinkState.off, LinkState.off ), Icons.txOffRxOff.getIcon() );
    }


    private static Object iconKey( LinkState tx, LinkState rx )
    {
        // The key depends on each LinkState's string form. String concatenation turns a null state
        // into "null", and no registered key contains that.
        return "Tx" + tx + "Rx" + rx;
    }
}
