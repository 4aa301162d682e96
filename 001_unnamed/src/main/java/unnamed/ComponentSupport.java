package unnamed;

import javax.swing.JComponent;

/**
 * A view that offers its content component as a control once it is available.
 */
public interface ComponentSupport
{
    boolean isAvailable();

    JComponent getContentComponent();

    /**
     * By default the control is the content itself; override this to offer another component.
     */
    default JComponent getControlComponent()
    {
        return getContentComponent();
    }
}
