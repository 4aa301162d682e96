/*
 * JPanel whose setEnabled passes down to every child except excluded ones. Children handed to
 * setComponentEnabled become excluded and are tracked by a ComponentBinder, which gets the
 * panel-level state as its master flag.
 */
package unnamed;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

public class ToggleablePanel extends JPanel {
	/**
	 * Children that the panel-wide setEnabled skips; because this is a Set, excluding a child
	 * twice has no extra effect.
	 */
	private final Set disabledChildren = new HashSet();
	private ComponentBinder enabler;

	public ToggleablePanel() {
	}

	public ToggleablePanel(LayoutManager layoutManager) {
		super(layoutManager);
	}

	public void setEnabled(boolean enabled) {
		// Only direct children are checked against the exclusion set;
		// ComponentBinder.setEnabledRecursively handles their descendants.
		for (int i = 0; i < getComponents().length; i++) {
			Component component = getComponents()[i];
			if (!this.disabledChildren.contains(component)) {
				ComponentBinder.setEnabledRecursively(component, enabled);
			}
		}

		if (this.enabler != null) {
			this.enabler.setMasterEnabled(enabled);
			this.enabler.refresh(enabled);
		}
		super.setEnabled(enabled);
	}

	public final void exclude(Component component) {
		assert component != null;
		this.disabledChildren.add(component);
	}

	public final void setComponentEnabled(Component component, boolean enabled) {
		if (this.enabler == null) {
			this.enabler = new ComponentBinder();
		}
		// The first call for a component removes it from the panel-wide pass and registers it once
		// with the binder; later calls only update its state.
		if (!this.disabledChildren.contains(component)) {
			exclude(component);
			this.enabler.register(component);
		}
		this.enabler.setEnabled(component, enabled);
	}

	public final void setChildrenEnabled(boolean enabled) {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
			setComponentEnabled(components[i], enabled);
	}
}
