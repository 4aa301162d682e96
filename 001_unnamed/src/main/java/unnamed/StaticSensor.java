/*
 * A SensorBase with no screen (ScreenId.missing) that holds a fixed enabled flag and ignores
 * update and change callbacks from the main frame.
 */
package unnamed;

import java.awt.Component;

public final class StaticSensor extends SensorBase {

    public final boolean enabled;

    public StaticSensor(String context, VariableContext varContext,
                         Component component, Model2 monitoredValue, LogicalComponentModel device,
                         Action2[] dependentActions, boolean enabled) {

        super(context, varContext, component, monitoredValue, device, dependentActions, ScreenId.missing);
        this.enabled = enabled;
    }

    public final void onUpdate(MainFrame mainFrame, ActionKey actionKey) {}
    public final void onChange(MainFrame mainFrame) {}
}
