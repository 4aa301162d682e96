/*
 * List selection listener that, on every selection change, enables the owner's reset button
 * exactly when ModuleReset reports the owner as resettable.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionEnabler
    implements ListSelectionListener
{


    public SelectionEnabler(ModuleReset modulereset)
    {
        owner = modulereset;
    }

    public final void valueChanged(ListSelectionEvent listselectionevent)
    {
        ModuleReset.getResetButton(owner).setEnabled(ModuleReset.isResettable(owner));
    }

    private final ModuleReset owner;
}
