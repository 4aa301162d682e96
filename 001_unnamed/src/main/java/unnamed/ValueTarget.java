package unnamed;

import javax.swing.JComponent;

/**
 * The component side of a value binding: the value shown, the component that shows it, and the
 * listeners told when the user commits an edit.
 */
public interface ValueTarget
{
    void setValue(Object value);

    Object getValue();

    JComponent getComponent();

    void addListener(ChangeListener5 listener);

    void removeListener(ChangeListener5 listener);

    /**
     * Only forwards to addListener, so implementations need just the two abstract methods.
     */
    default void addChangeListener(ChangeListener5 listener)
    {
        addListener(listener);
    }

    default void removeChangeListener(ChangeListener5 listener)
    {
        removeListener(listener);
    }
}
