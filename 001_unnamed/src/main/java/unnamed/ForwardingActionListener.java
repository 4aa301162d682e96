/*
 * Action listener bound to one ModuleReset that answers every action event, whatever its source,
 * by asking ModuleReset to show that owner's reset dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ForwardingActionListener
    implements ActionListener
{


    public ForwardingActionListener(ModuleReset modulereset)
    {
        owner = modulereset;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        ModuleReset.showResetDialog(owner);
    }

    private final ModuleReset owner;
}
