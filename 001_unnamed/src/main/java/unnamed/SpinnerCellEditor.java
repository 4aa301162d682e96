/*
 * Provides a table cell editor that edits Integer cells with a spinner whose bounds come per row
 * from a range provider. The constructor swaps DefaultCellEditor's component and delegate for the
 * spinner, so value reads and writes go to the spinner. An action in the spinner's text field ends
 * editing through the delegate. For an editable cell the spinner is wrapped in a panel that passes
 * focus to the text field and stops editing on a commit. A non-editable cell gets a read-only text
 * field showing the value.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class SpinnerCellEditor extends DefaultCellEditor
{
    private EditableSpinner spinner = new EditableSpinner();
    private RangeProvider _range_provider;
    public static Class thisClass;
    public static final boolean $ASSERTIONS_OFF = !(thisClass == null? thisClass = loadClass("unnamed.SpinnerCellEditor"): thisClass).desiredAssertionStatus();

    public SpinnerCellEditor(RangeProvider manager)
    {
        // The NumericField given to super is replaced at once by the spinner and the custom
        // delegate.
        super(new NumericField());
        // Any mouse event starts editing, since its click count is always at least 0.
        setClickCountToStart(0);
        _range_provider = manager;
        editorComponent = spinner;
        // 2 is SwingConstants.LEFT.
        spinner.getTextField2().setHorizontalAlignment(2);
        delegate = new javax.swing.DefaultCellEditor.EditorDelegate() {

            public final Object getCellEditorValue()
            {
                return SpinnerCellEditor.getSpinner(SpinnerCellEditor.this).getValue();
            }

            public final void setValue(Object value)
            {
                // Only Integer values are accepted when assertions are enabled.
                if(!$ASSERTIONS_OFF && !(value instanceof Integer))
                    throw new AssertionError();
                SpinnerCellEditor.getSpinner(SpinnerCellEditor.this).setValue(value);
            }

            public static final boolean $ASSERTIONS_OFF = !(SpinnerCellEditor.thisClass == null? SpinnerCellEditor.thisClass = SpinnerCellEditor.loadClass("unnamed.SpinnerCellEditor"): SpinnerCellEditor.thisClass).desiredAssertionStatus();
        }
;
        // As an ActionListener the delegate stops editing when the text field fires an action,
        // such as Enter.
        spinner.getTextField2().addActionListener(delegate);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        if(!$ASSERTIONS_OFF && !(value instanceof Integer))
            throw new AssertionError();
        Integer number = (Integer)value;
        if(table.getModel().isCellEditable(row, column))
        {
            SpinnerNumberModel spinnermodel = (SpinnerNumberModel)spinner.getModel();
            spinner.setValue(number);
            // Minimum and maximum are looked up for the edited row each time editing starts.
            spinnermodel.setMinimum(new Integer(_range_provider.getMinimum(row)));
            spinnermodel.setMaximum(new Integer(_range_provider.getMaximum(row)));
            JPanel panel = new JPanel();
            spinner.setMinimumSize(new Dimension(0, 24));
            spinner.setPreferredSize(new Dimension(0, 24));
            spinner.setMaximumSize(new Dimension(0, 24));
            panel.setBorder(null);
            panel.setBackground(spinner.getTextField2().getBackground());
            panel.setLayout(new GridBagLayoutLowMem());
            panel.add(spinner, new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
            // Focus that lands on the wrapper panel is passed to the spinner's text field, so
            // typing goes straight into it.
            panel.addFocusListener(new FocusAdapter() {

                public final void focusGained(FocusEvent focusevent)
                {
                    SpinnerCellEditor.getSpinner(SpinnerCellEditor.this).getTextField2().requestFocusInWindow();
                }
            }
);
            // A commit from the spinner ends editing, which reads the value back through the
            // delegate.
            spinner.addCommitListener(new ChangeListener5() {

                public final void stateChanged(ChangeEvent3 event)
                {
                    stopCellEditing();
                }
            }
);
            return panel;
        } else
        {
            // Non-editable cells show the value as text in a field that cannot be edited.
            JTextField textfield = new JTextField();
            textfield.setText(value.toString());
            textfield.setEditable(false);
            return textfield;
        }
    }

    /**
     * Static accessor the anonymous classes use to reach the shared spinner.
     */
    public static EditableSpinner getSpinner(SpinnerCellEditor cellspinner)
    {
        return cellspinner.spinner;
    }

    public static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

}
