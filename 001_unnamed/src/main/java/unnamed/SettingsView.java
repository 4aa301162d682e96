/*
 * Adapts a port-settings model and a selection into a settings view backed by a SlotArray. A
 * change on the SlotArray reloads data with the event's value, and readiness comes from the
 * settings' ready flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SettingsView extends StatefulModel implements ManagedSetting, ItemSource {
	private final PortSettings2 settings;
	private final SlotArray listView;

	public SettingsView(Context context, SelectionHolder selection, PortSettings2 settings) {
		super(context);
		Preconditions.checkNotNull(selection);
		this.listView = new SlotArray(selection);
		
		this.settings = settings;
		isBusyOf(selection);
		addDependency((ChildNode)settings);
		
		startRequestOf(selection);
		this.listView.addListener(new ChangeListener3() {
			public final void onChange(ChangeEvent2 event) {
				SettingsView.this.reloadData(event.value);
			}
		});
	}

	public final void onEvent(ChangeEvent4 event) {
		refreshView();
	}

	public final SlotArray getListView() {
		return this.listView;
	}

	/**
	 * Returns the same SlotArray as getListView.
	 */
	public final Container2 getPanel() {
		return this.listView;
	}

	public final void deactivate() {
		this.listView.syncController();
	}

	/**
	 * Returns a new, empty list on each call.
	 */
	public final List getItems() {
		return new ArrayList();
	}

	public final boolean isSelected() {
		return this.settings.ready;
	}

	/**
	 * Starting is allowed exactly when the settings report ready.
	 */
	public final boolean canStart() {
		return isSelected();
	}
}
