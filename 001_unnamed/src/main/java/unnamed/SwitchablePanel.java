/*
 * Wraps a set of components in a root panel with two cards. ENABLED holds the components, one card
 * each, and DISABLED holds a message label with an icon. Enabling or disabling root flips between
 * the two cards, and showComponent picks which component the ENABLED card shows. One CardLayout
 * instance serves as the layout of both root and content.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that can switch between two states - enabled or disabled
 */
public final class SwitchablePanel {
    
    /**
     * Each component is keyed by its index as a string, "0", "1" and so on; a component passed
     * twice keeps only the later key.
     */
    public SwitchablePanel (final Component[] components) {
        this.root.setLayout (this.cards);
        for (int i = 0 ; i < components.length ; i ++) {
            this.componentKeys.put (components[i],
                                    "" + i);
            this.content.add (components [i],
                              this.componentKeys.get (components [i]));
        }
        JPanel messagePanel;
        messagePanel = new JPanel (new GridBagLayoutLowMem ());
        messagePanel.add (this.messageLabel,
                 GridBagUtil.createCellWithInsets (
                                               0, 0,
                                               new Insets (6, 6, 6, 6)));
        messagePanel.add (new FillerPanel (),
                 GridBagUtil.createDefaultCell (1, 1));
        // ENABLED is added first, and CardLayout shows the first card added, so root starts on the
        // components.
        this.root.add (this.content,
                       "ENABLED");
        this.root.add (messagePanel,
                       "DISABLED");
    }
    
    public final void showComponent (final Component c) {
        this.cards.show (this.content,
                         (String) this.componentKeys.get (c));
    }
    
    private void showMessage (final Icon icon, final String message) {
        this.messageLabel.setText (message);
        this.messageLabel.setIcon (icon);
        // A null message hides the label, so wrap gives a DISABLED card with no visible text.
        this.messageLabel.setVisible (message != null);
    }
    
    public static JPanel wrap (final Component c) {
        return (wrapWithMessage (c, null));
    }
    
    /**
     * Field initializers run in textual order, so root exists before cards is set; root only gets
     * the CardLayout in the constructor body.
     */
    public final JPanel root = new JPanel () {
                               public final void setEnabled (final boolean enabled) {
        SwitchablePanel.getCards (SwitchablePanel.this).show (
                                                          SwitchablePanel.getRoot (
                                                                              SwitchablePanel.this),
                                                          (enabled ? "ENABLED"
                                                                   : "DISABLED"));
        super.setEnabled (enabled);
    }
    }
    ;
    
    public static JPanel wrapWithMessage (final Component component,
                                          final String message) {
        SwitchablePanel switchable;
        (switchable = new SwitchablePanel (new Component[] {
                                                         component
                                                     }
        ))
        .showMessage (AppIcon.INFO.createIcon (), message);
        // Only root is returned; the SwitchablePanel stays reachable through root's
        // enclosing-instance reference.
        return (switchable.root);
    }
    
    private final CardLayout cards = new CardLayout ();
    
    private final JLabel messageLabel = new JLabel ();
    
    private final JPanel content = new JPanel (this.cards);
    
    private final Map componentKeys = new HashMap ();
    
    /**
     * Static accessors used by root's anonymous subclass.
     */
    public static JPanel getRoot (final SwitchablePanel panel) {
        return (panel.root);
    }
    
    public static CardLayout getCards (final SwitchablePanel panel) {
        return (panel.cards);
    }

}
