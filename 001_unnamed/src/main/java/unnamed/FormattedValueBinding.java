/*
 * Keeps a BigDecimal model value and a UI target in step in both directions. bind writes the model
 * value to the target, then registers one listener on each side: a model change calls
 * refreshTarget, and a target change calls commitTarget. unbind removes both listeners. After each
 * write, the target's text turns black if the model value is in range and red if it is out of
 * range or the typed text failed to parse.
 */
package unnamed;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.ParseException;

public class FormattedValueBinding implements Binding {

    private final ResolutionValue model;
    private final ValueTarget target;
    /**
     * When true, the value is shown as text through the model's format; when false, the target
     * receives the BigDecimal itself.
     */
    private final boolean formatted;
    private final ChangeListener3 modelListener;
    private final ChangeListener5 targetListener;

    public FormattedValueBinding(ResolutionValue model,
                          ValueTarget target,
                          boolean formatted) {
        this.model = model;
        this.target = target;
        this.formatted = formatted;
        this.modelListener = new ChangeListener3() {
            public void onChange(ChangeEvent2 ev) {
                onModelChanged(FormattedValueBinding.this);
            }
        };
        this.targetListener = new ChangeListener5() {
            public void stateChanged(ChangeEvent3 event) {
                onTargetChanged(FormattedValueBinding.this);
            }
        };
    }

    private void commitTarget() {
        try {
            Object newValue = target.getValue();
            if (newValue instanceof String) {
                String text = (String) newValue;
                // Goes through the parsed Number's string form to build a BigDecimal; text the
                // format cannot parse leaves the model unchanged and turns the text red.
                model.setValue(new BigDecimal(
                    model.getFormat().parse(text).toString()));
            } else {
                // A non-string target value must be a BigDecimal, or the cast throws.
                model.setValue((BigDecimal) newValue);
            }
            showValidity(model.isValueInRange());
        } catch (ParseException ex) {
            showValidity(false);
        }
    }

    private void refreshTarget() {
        String text = target.getValue().toString();
        BigDecimal value = model.value;
        if (!value.equals(text)) {
            writeToTarget(value);
        }
    }

    private void writeToTarget(BigDecimal value) {
        if (formatted) {
            target.setValue(model.getFormat().format(value));
        } else {
            target.setValue(value);
        }
        showValidity(model.isValueInRange());
    }

    private void showValidity(boolean isInRange) {
        target.getComponent().setForeground(
            isInRange ? Color.BLACK : Color.RED);
    }

    public void bind() {
        // The first write happens before the listeners are added, so it cannot reach commitTarget
        // through the target listener.
        writeToTarget(model.value);
        model.addListener(modelListener);
        target.addListener(targetListener);
    }

    public void unbind() {
        model.removeListener(modelListener);
        target.removeListener(targetListener);
    }

    public static void onTargetChanged(FormattedValueBinding binding) {
        binding.commitTarget();
    }

    public static void onModelChanged(FormattedValueBinding binding) {
        binding.refreshTarget();
    }
}
