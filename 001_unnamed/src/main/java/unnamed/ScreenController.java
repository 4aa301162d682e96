/*
 * Contract for a screen in a MainFrame: its name, Swing component, activation, refresh and
 * disposal, plus callbacks for updates and changes.
 */
package unnamed;

import java.awt.Component;

public interface ScreenController {

    String getName();

    Component getComponent();

    public void apply( Notifier notifier);

    void refresh();

    void setActive(boolean active);

    void dispose();

    void onUpdate(MainFrame mainFrame, ActionKey actionKey);

    void onChange(MainFrame mainFrame);

    ScreenId getScreenId();

}
