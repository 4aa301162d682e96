/*
 * A segmented selector: one StateButton per list entry in a single row, kept mutually exclusive by
 * a ButtonGroup and found by state through a map. The last button gets the end-segment icon and
 * starts selected. getState scans for the selected button, and setState selects by state.
 * Listeners added with addStateListener are called through notifyListeners, a static hook that,
 * like getStateButtons and getSelectedIcon, takes the group as an argument.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

public class StateButtonGroup extends ToggleablePanel {
	private final ImageIcon segmentIcon = Icons.SEGMENT.getImageIcon(this);
	private final ImageIcon endSegmentIcon = Icons.END_SEGMENT.getImageIcon(this);
	private final ImageIcon selectedIcon = Icons.SEGMENT_SELECTED.getImageIcon(this);
	private final StateButton[] stateButtons;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private final Map buttonsByState = new HashMap();

	public StateButtonGroup(List states) {
		this.stateButtons = new StateButton[states.size()];
		for (int i = 0; i < states.size(); i++) {
			Object state = states.get(i);
			// Every button except the last gets the middle segment icon, and all share the
			// selected icon.
			this.stateButtons[i] = new StateButton(this, state, i < states.size() - 1 ? this.segmentIcon : this.endSegmentIcon,
					this.selectedIcon);

			this.stateButtons[i].setName(new StringBuffer().append("stateButton").append(i).toString());
			this.buttonGroup.add(this.stateButtons[i]);
			// States are map keys, so a duplicate state maps to its last button.
			this.buttonsByState.put(state, this.stateButtons[i]);
		}

		layoutButtons();
	}

	/**
	 * The ButtonGroup keeps at most one button selected. If none is, the assertion fires and null
	 * is returned.
	 */
	public final Object getState() {
		for (int i = 0; i < this.stateButtons.length; i++) {
			StateButton button;
			if ((button = this.stateButtons[i]).isSelected()) {
				return button.state;
			}
		}
		assert false;
		return null;
	}

	public final void setState(Object state) {
		// An unknown state fails the assertion and leaves the selection unchanged.
		if (!this.buttonsByState.containsKey(state)) {
			assert false : new StringBuffer().append("StateButton does not contain state: ").append(state)
					.append(" {").append(this.buttonsByState.keySet()).append("}").toString();
			return;
		}
		((StateButton) this.buttonsByState.get(state)).setSelected(true);
	}

	/**
	 * Selects the last button as the default, places button i in column i of row 0, and forwards
	 * focus on the group to the first button. An empty state list throws here at index -1, and
	 * each call adds another focus listener.
	 */
	public final void layoutButtons() {
		this.stateButtons[this.stateButtons.length - 1].setSelected(true);

		setLayout(new GridBagLayoutLowMem());
		for (int i = 0; i < this.stateButtons.length; i++) {
			add(this.stateButtons[i],
					new GridConstraints(i, 0, 1, 1, 0.0D, 1.0D, 18, 3, new Insets(0, 0, 0, 0), 0, 0));
		}
		addFocusListener(new FocusAdapter() {
			public final void focusGained(FocusEvent evt) {
				StateButtonGroup.this.stateButtons[0].requestFocusInWindow();
			}
		});
	}

	/**
	 * The tooltip is copied to every button so it shows over any segment.
	 */
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		for (int i = 0; i < this.stateButtons.length; i++)
			this.stateButtons[i].setToolTipText(text);
	}

	public final synchronized void addStateListener(ChangeListener5 listener) {
		this.listenerList.add(ChangeListener5.class, listener);
	}

	private void fireStateChanged() {
		Object[] listeners = this.listenerList.getListenerList();
		// One event is shared by all listeners, and the loop runs from the end, so later-added
		// listeners are called first.
		ChangeEvent3 event = new ChangeEvent3(this);
		// the list holds (class, listener) pairs
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == ChangeListener5.class) {
				((ChangeListener5) listeners[(i + 1)]).stateChanged(event);
			}
	}

	private void notifyStateChanged() {
		fireStateChanged();
	}

	/**
	 * Returns the group's own array, not a copy.
	 */
	public static StateButton[] getStateButtons(StateButtonGroup group) {
		return group.stateButtons;
	}

	public static void notifyListeners(StateButtonGroup group) {
		group.notifyStateChanged();
	}

	public static ImageIcon getSelectedIcon(StateButtonGroup group) {
		return group.selectedIcon;
	}
}
