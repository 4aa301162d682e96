/*
 * Shows the state of the link to the node as an icon in a label. While the link is down, a Swing
 * timer swaps the icon every half second between the blink and open images. update stops the
 * blinking once the link is up and picks a steady icon from the ok and highlighted flags. The
 * label starts on the open icon with the timer stopped.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

public final class ConnectionIndicator {

    private final ImageIcon warningIcon;
    private final ImageIcon okIcon;
    private final ImageIcon okBlinkIcon;
    private final ImageIcon openIcon;
    private final ImageIcon blinkIcon;
    
    public ConnectionIndicator () {
        this.warningIcon = AppIcon.LINK_WARNING.createIcon (this);
        this.okIcon      = AppIcon.LINK_OK.createIcon (this);
        this.okBlinkIcon = AppIcon.LINK_OK_BLINK.createIcon (this);
        this.openIcon    = AppIcon.LINK_OPEN.createIcon (this);
        this.blinkIcon   = AppIcon.LINK_BLINK.createIcon (this);
        this.iconLabel.setIcon (this.openIcon);
        // javax.swing.Timer fires on the event dispatch thread, so the icon changes on the same
        // thread as other Swing painting.
        this.blinkTimer = new Timer (500, new ActionListener () {
            public final void actionPerformed (final ActionEvent event) {
                ConnectionIndicator.blinkTick (ConnectionIndicator.this);
            }
        }
        );
        this.blinkTimer.setRepeats (true);
    }
    
    /**
     * The tooltip depends only on connected; ok and highlighted only choose the icon.
     */
    public final void update (final boolean connected, final boolean highlighted, final boolean ok) {
        if (connected) {
            setIcons (ok, highlighted);
            this.iconLabel.setToolTipText ("The connection between " + Branding.getApplicationName () + " and the node is OK.");
            return;
        }
        startBlink ();
        this.iconLabel.setToolTipText ("The connection between " + Branding.getApplicationName () + " and the node is down.");
    }
    
    private void setIcons (final boolean ok, final boolean highlighted) {
        this.blinkTimer.stop ();
        // For example, ok false with highlighted true shows the warning icon, and ok false with
        // highlighted false falls back to the open icon.
        this.iconLabel.setIcon (ok ? (highlighted ? this.okBlinkIcon
                                                  : this.okIcon)
                                   : (highlighted ? this.warningIcon
                                                  : this.openIcon));
    }
    
    private void startBlink () {
        // Repeated disconnected updates must not restart the timer or flip the icon out of step
        // with it.
        if (this.blinkTimer.isRunning ()) { return; }
        this.blinkTimer.start ();
        // Toggles at once so the change shows without waiting for the first 500 ms tick.
        toggleBlink ();
    }
    
    private void toggleBlink () {
        // Any icon other than the blink icon, including a steady one set before the link dropped,
        // is replaced by the blink icon.
        this.iconLabel.setIcon (this.iconLabel.getIcon () != this.blinkIcon ? this.blinkIcon
                                                                            : this.openIcon);
    }
    
    public final JLabel iconLabel = new JLabel ();
    
    private final Timer blinkTimer;
    
    public static void blinkTick (final ConnectionIndicator indicator) {
        indicator.toggleBlink ();
    }

}
