package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;

/**
* Handles graphical representation of changes made by user. 
*/
public final class UserChangePanel {
    public final ToggleablePanel panel;
    private final JComponent component;
    
    /**
    * Backgroud of panel.
    */
    private final Color panelBackground;
    /**
    * Background of component.
    */
    private final Color componentBackground;
    
    /**
    * When false, highlighting is not applied.
    */
    public static boolean enabled = false;
    
    /**
    * @param component Component containing change done by user. 
    */
    public UserChangePanel(final JComponent component) {
        this.panel = new ToggleablePanel(new BorderLayout());
        this.component = component;
        // The component's own background is captured before anything changes it, so removing the
        // highlight can restore it.
        this.componentBackground = this.component.getBackground();
        this.panel.setName("userChangePanel");
        this.panel.add(this.component, BorderLayout.CENTER);
        // Read after the component is added; this is the panel background restored when the
        // highlight is cleared.
        this.panelBackground = this.panel.getBackground();
        setHighlighted(false);
    }
    
    /**
    * Sets user change panel highlighted to indicate change.
    */
    public final void setHighlighted(boolean highlight) {
        // With the static flag off, calls change nothing, including the initial unhighlight from
        // the constructor.
        if (UserChangePanel.enabled) {
            this.panel.setBorder(highlight ? UiTheme.highlightBorder : UiTheme.emptyBorder);
            this.panel.setBackground(highlight ? UiTheme.getColor("Send") : this.panelBackground);
            this.component.setBackground(highlight ? UiTheme.getColor("Send") : this.componentBackground);
        }
    }
    
    /**
    * Sets user panel enabled. 
    */
    public final void setPanelEnabled(boolean en) {
        this.panel.setEnabled(en);
    }
}
