/*
 * A JSpinner that relays its change events to a separate set of commit listeners, but only after
 * setValue has been called at least once. It also copies tooltips onto the editor's first child
 * and can commit typed text, restoring the model value when that text does not parse.
 */
package unnamed;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EditableSpinner extends JSpinner implements ValueSpinner {
    private ChangeNotifier listeners;
    /**
     * Set by the first setValue call and never cleared here, so change events that arrive before
     * that call reach no commit listener.
     */
    private boolean valueChanged;

    public EditableSpinner()
    {
        this(new SpinnerNumberModel());
    }

    public EditableSpinner(SpinnerModel model )
    {
        super(model);
        listeners = new ChangeNotifier();
        valueChanged = false;
        // Registered after super(model), so it sees only changes made once construction is done;
        // it forwards each one to the ChangeNotifier as a ChangeEvent3 while valueChanged is true.
        addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent event) {
                if (isValueChanged(EditableSpinner.this)) {
                    EditableSpinner.this.notifyListeners();
                }
            }
        });
    }

    /**
     * The editor's first child gets the same text, so hovering over the editor shows it as well as
     * hovering over the spinner frame.
     */
    public void setToolTipText(final String text) {
        Component component;
        if ((component = getEditor().getComponent(0)) instanceof JComponent) {
            ((JComponent)component).setToolTipText(text);
        }
        super.setToolTipText(text);
    }

    public void setValue(final Object value) {
        if (!valueChanged) {
            valueChanged = true;
        }
        super.setValue(value);
    }

    public final synchronized void addCommitListener(final ChangeListener5 changeListener) {
        listeners.add(changeListener);
    }

    public final synchronized void removeCommitListener(final ChangeListener5 changeListener) {
        listeners.remove(changeListener);
    }

    /**
     * commitEdit parses the editor text into the model. On ParseException the text field is reset
     * to the current model value, discarding the bad text. The cast needs a DefaultEditor, and any
     * failure in that recovery only trips the assertion.
     */
    public final void commitValue() {
        try {
            super.commitEdit();
        }
        catch (ParseException ex) {
            try {
                ((JSpinner.DefaultEditor)getEditor()).getTextField().setValue(getValue());
            }
            catch (Exception ex2) {
                assert false;
            }
        }
    }

    public final JTextField getTextField2() {
        return (JTextField)getEditor().getComponent(0);
    }

    public final void notifyListeners() {
        listeners.fire(new ChangeEvent3(this));
    }

    public static boolean isValueChanged(final EditableSpinner editableSpinner) {
        return editableSpinner.valueChanged;
    }
}
