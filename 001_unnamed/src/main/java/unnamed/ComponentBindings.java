/*
 * Keeps at most one live binding per Swing component, linking a model value to that component.
 * Each bind method first detaches any binding already registered for the component. It then wraps
 * the component in a ValueTarget adapter, builds a binding and hands it to attach, which binds it
 * and records it in a weak map keyed by the component. For spinners whose limits come from the
 * model, the binding is subclassed: the limits are pushed before the value and are tracked through
 * an extra listener that unbind removes again. detach and detachAll unbind stored bindings and
 * forget them.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpinnerNumberModel;

public class ComponentBindings {

    /**
     * Maps each component to its Binding; the keys are held weakly by the map itself.
     */
    private Map bindings;

    public ComponentBindings() {
        this.bindings = new WeakHashMap();
    }

    public final void bindComboBox(final DecimalSpinner comboBox,
        final ResolutionValue model) {
        // Detaching first keeps a second call for the same component from leaving the old
        // binding's listeners on the old model.
        detach(comboBox);
        NumberSpinnerModel itemModel =
            (NumberSpinnerModel) comboBox.getModel();
        // The number model is configured with resolution and decimal places once, at bind time;
        // later changes reach the spinner only through the setters in the listener below.
        itemModel.configure(model.resolution, model.decimalPlaces);

        final ChangeListener3 selectionListener = new ChangeListener3() {
            public void onChange(ChangeEvent2 ev) {
                comboBox.setMaximum(model.max);
                comboBox.setMinimum((Comparable) model.min);
                comboBox.setResolution(model.resolution);
                comboBox.setFormat(model.getFormat());
            }
        };

        ValueTarget target = new ComponentValueAdapter(comboBox);
        FormattedValueBinding binding = new FormattedValueBinding(model,
            target, false) {

            public void bind() {
                // Runs the listener once with a null event so maximum, minimum, resolution and
                // format are set before super.bind writes the model value into the spinner.
                selectionListener.onChange(null);
                model.addListener(selectionListener);
                super.bind();
            }

            public void unbind() {
                // The extra listener must come off too, otherwise the model would keep updating a
                // detached spinner.
                model.removeListener(selectionListener);
                super.unbind();
            }
        };
        attach(comboBox, binding);
    }

    public final void bindOptionChoice(final DecimalSpinner component,
        final RangedDecimalParameter property) {
        detach(component);
        NumberSpinnerModel model1 =
            (NumberSpinnerModel) component.getModel();
        // Same pattern as bindComboBox, with the limits taken from the step, scale, maximum and
        // minimum of the parameter.
        model1.configure(property.step, property.scale);

        final ChangeListener3 selectionListener = new ChangeListener3() {
            public void onChange(ChangeEvent2 ev) {
                component.setResolution(property.step);
                component.setMaximum(property.maximum);
                component.setMinimum((Comparable) property.minimum);
                component.setFormat(property.createFormat());
            }
        };

        ValueTarget target = new ComponentValueAdapter(component);
        SettingBinder pair = new SettingBinder(property, target) {

            public void bind() {
                selectionListener.onChange(null);
                property.addListener(selectionListener);
                super.bind();
            }

            public void unbind() {
                property.removeListener(selectionListener);
                super.unbind();
            }
        };
        attach(component, pair);
    }

    public final void bindNumericField(final CustomSeparatorField field,
        final ResolutionValue model) {

        detach(field);
        ValueTarget target = new FieldValueTarget(field);
        // The true flag makes the binding show the model value as formatted text and parse typed
        // text back.
        FormattedValueBinding binding = new FormattedValueBinding(model,
            target, true);
        attach(field, binding);
    }

    public final void bindNumericEditor(final TextEditor comboBox,
        final ResolutionValue model) {

        detach(comboBox);
        ValueTarget target = new ComboBoxAdapter(comboBox);
        FormattedValueBinding binding = new FormattedValueBinding(model,
            target, true);
        attach(comboBox, binding);
    }

    public final void bindTextEditor(final TextEditor comboBox,
        final ObservableValue model) {

        detach(comboBox);
        ValueTarget target = new ComboBoxAdapter(comboBox);
        SettingBinder pair = new SettingBinder(model, target);
        attach(comboBox, pair);
    }

    public final void bindCheckBox(final ToggleCheckBox checkBox,
        Switchable switchable) {
        detach(checkBox);
        SettingBinder pair =
            new SettingBinder(switchable, new CheckBoxAdapter(checkBox));
        attach(checkBox, pair);
    }

    public final void bindRadioButton(final ToggleCheckBox button,
        Switchable model) {
        detach(button);
        SettingBinder pair =
            new SettingBinder(model, new RadioButtonAdapter(button));
        attach(button, pair);
    }

    public final void bindLabel(final JLabel label, final ObservableValue model) {

        detach(label);
        ValueTarget target = new LabelTarget(label);
        SettingBinder pair = new SettingBinder(model, target, true);
        attach(label, pair);
    }

    public final void bindSpinner(final EditableSpinner component,
        final RangedIntSetting property) {
        detach(component);

        final SpinnerNumberModel model =
            (SpinnerNumberModel) component.getModel();

        final ChangeListener3 selectionListener = new ChangeListener3() {
            public void onChange(ChangeEvent2 ev) {
                // Only the limits of the SpinnerNumberModel follow the setting; the value itself
                // flows through the SettingBinder.
                model.setMinimum(new Integer(property.getMinValue()));
                model.setMaximum(new Integer(property.getMaxValue()));
            }
        };

        ValueTarget target = new ComponentValueAdapter(component);
        SettingBinder pair = new SettingBinder(property, target) {

            public void bind() {
                selectionListener.onChange(null);
                property.addListener(selectionListener);
                super.bind();
            }

            public void unbind() {
                property.removeListener(selectionListener);
                super.unbind();
            }
        };
        attach(component, pair);
    }

    private void attach(JComponent target, Binding binding) {
        // Binds before storing, so a binding whose bind throws is never recorded.
        binding.bind();
        bindings.put(target, binding);
    }

    public final void detach(JComponent target) {

        // A component with no entry is ignored, so calling detach on an unbound component does
        // nothing.
        Binding pair = (Binding) bindings.get(target);
        if (pair == null) {
            return;
        }
        pair.unbind();
        bindings.remove(target);
    }

    public final void detachAll() {
        // Unbinds every stored binding, then clears the map in one step instead of removing
        // entries while iterating.
        for (Iterator it = bindings.values().iterator(); it.hasNext();) {
            Binding pair = (Binding) it.next();
            pair.unbind();
        }
        bindings.clear();
    }

    public void finalize() throws Throwable {
        // With assertions enabled, checks that every binding was detached before this object is
        // collected.
        assert bindings.size() == 0;
    }

}
