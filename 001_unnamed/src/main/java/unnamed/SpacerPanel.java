/*
 * Label that shows a fixed notice about performance monitoring, in the theme font with the notice
 * icon.
 */
package unnamed;

import javax.swing.JLabel;

public class SpacerPanel extends JLabel
{
    public SpacerPanel() {
        this.setText("Performance monitoring may be stopped if plug-in configuration is changed or plug-ins are removed.");
        this.setFont(UiTheme.getThemeFont());
        this.setIcon(Icons.notice.getIcon(this));
    }
}
