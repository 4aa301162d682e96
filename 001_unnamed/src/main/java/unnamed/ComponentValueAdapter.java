/*
 * Presents an EditableSpinner through the ValueEditor interface. Values pass straight to the
 * spinner, its text field serves as the editor component, and listeners are registered as the
 * spinner's commit listeners.
 */
package unnamed;

import javax.swing.JComponent;

public final class ComponentValueAdapter
    implements ValueEditor
{
    private final EditableSpinner model;


    public ComponentValueAdapter( EditableSpinner model )
    {
        this.model = model;
    }

    public final void setValue( Object value ) { this.model.setValue( value ); }

    public final Object getValue() { return this.model.getValue(); }

    public final JComponent getComponent() { return this.model.getTextField2(); }

    public final void addListener( ChangeListener5 listener ) { this.model.addCommitListener( listener ); }

    public final void removeListener( ChangeListener5 listener ) { this.model.removeCommitListener( listener ); }

}
