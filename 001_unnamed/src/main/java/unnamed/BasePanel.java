package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Base of the page panels. A panel names the keys of the models it shows (getRequiredKeys), takes
 * them from the context in bind and then calls bindContext. While the panel is shown (active) it
 * listens to every bound model: each change reaches onModelChanged on the Swing thread, with the
 * panel's own control listeners removed meanwhile (removeListeners/addListeners), and the panel is
 * enabled only while all bound models are available (setPanelEnabled). On activation every model
 * is replayed once with a null event and refresh runs; on deactivation editing stops (clearState)
 * and onHide runs. setPanelVisible follows the active state. dispose unbinds the panel from its
 * models. A panel is bound before it is first activated. The bound models that are ChildNodes are
 * in use while the panel is shown, so they load then.
 */
public class BasePanel extends JPanel implements PageComponent {

	/** True while the panel is active, that is shown on its page. */
	protected boolean shown;

	/** True while all bound models are available and the panel accepts input. */
	protected boolean editable;

	private ContextSource context;
	private ModelListener2[] models = new ModelListener2[0];
	private EventHandler[] handlers = new EventHandler[0];
	private boolean listening;

	public BasePanel() {
		super();
	}

	public BasePanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * The keys of the models that bind looks up; none by default.
	 */
	public ConfigKey[] getRequiredKeys() {
		return new ConfigKey[0];
	}

	/**
	 * Takes the panel's models from the context. Subclasses store their models and then call
	 * bindContext.
	 */
	public void bind(ContextSource context) {
		bindContext(context);
	}

	/**
	 * Binds the panel to every model of the context, replacing an earlier binding. An active panel
	 * starts listening at once.
	 */
	public final void bindContext(ContextSource context) {
		if (context == null)
			throw new NullPointerException();
		// Old handlers must leave the old models before the arrays are replaced, since
		// stopListening walks models and handlers by index.
		stopListening();
		this.context = context;
		this.models = context.getEntries();
		this.handlers = new EventHandler[models.length];
		for (int i = 0; i < models.length; ++i) {
			final ModelListener2 model = models[i];
			// Each handler holds its own model, so deliver is told which model changed.
			handlers[i] = new EventHandler() {
				public void onEvent(ChangeEvent4 event) {
					deliver(model, event);
				}
			};
		}
		if (shown) {
			startListening();
			// The replay of the new models runs later on the Swing thread, and only if the panel
			// is still shown and listening by then.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (shown && listening) {
						removeListeners();
						try {
							syncModels();
						} finally {
							addListeners();
						}
					}
				}
			});
		}
	}

	/**
	 * Told of each change of a bound model while the panel is active, and once for every model with
	 * a null event when the panel becomes active.
	 */
	public void onModelChanged(EventSource source, ChangeEvent4 event) {
	}

	public void setActive(boolean active) {
		if (active)
			activate();
		else
			deactivate();
	}

	public void activate() {
		if (shown)
			return;
		shown = true;
		setPanelVisible(true);
		if (context != null) {
			startListening();
			// Listening starts before the replay, so a change arriving just after a model was
			// replayed still reaches the panel.
			syncModels();
		}
		// Control listeners are attached only after the replay, so controls filled by
		// onModelChanged do not trigger them.
		addListeners();
		refresh();
	}

	public void deactivate() {
		if (!shown)
			return;
		shown = false;
		// Listeners go first, so values committed by clearState do not reach them.
		removeListeners();
		stopListening();
		clearState();
		setPanelVisible(false);
		onHide();
	}

	/**
	 * Shows or hides the panel's content as the panel becomes active or inactive.
	 */
	public void setPanelVisible(boolean visible) {
	}

	/**
	 * Runs each time the panel becomes active, after the models have been replayed.
	 */
	public void refresh() {
	}

	/**
	 * Runs each time the panel stops being active.
	 */
	public void onHide() {
	}

	/**
	 * Attaches the panel's listeners to its own controls; runs while the panel is active and
	 * after each model change is shown.
	 */
	public void addListeners() {
	}

	/**
	 * Detaches what addListeners attached; runs before model changes are shown and on
	 * deactivation.
	 */
	public void removeListeners() {
	}

	/**
	 * Ends any cell editing in the panel's tables, keeping the edited values.
	 */
	public void clearState() {
		stopEditing(this);
	}

	private static void stopEditing(Container container) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; ++i) {
			Component child = children[i];
			if (child instanceof JTable) {
				JTable table = (JTable) child;
				// An editor that rejects its value returns false from stopCellEditing; that edit
				// is then cancelled and the value dropped.
				if (table.isEditing() && !table.getCellEditor().stopCellEditing())
					table.getCellEditor().cancelCellEditing();
			}
			if (child instanceof Container)
				stopEditing((Container) child);
		}
	}

	/**
	 * Sets whether the panel accepts input.
	 */
	public void setPanelEnabled(boolean enabled) {
		// editable is set first, so updateEnabled compares against the state just set.
		editable = enabled;
		// JComponent.setEnabled does not reach child components; setComponentEnabled does.
		setEnabled(enabled);
	}

	/**
	 * Enables or disables a component together with everything it contains.
	 */
	public void setComponentEnabled(Component component, boolean enabled) {
		component.setEnabled(enabled);
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; ++i)
				setComponentEnabled(children[i], enabled);
		}
	}

	/**
	 * Deactivates the panel and releases its models.
	 */
	public void dispose() {
		deactivate();
		// Covers a panel that is not shown, for which deactivate returns at once.
		stopListening();
		// With no context and no models, a later activate listens to nothing.
		context = null;
		models = new ModelListener2[0];
		handlers = new EventHandler[0];
	}

	private void startListening() {
		// The guard keeps handlers from being added twice to the same model.
		if (listening)
			return;
		for (int i = 0; i < models.length; ++i) {
			models[i].addListener(handlers[i]);
			if (models[i] instanceof ChildNode)
				((ChildNode) models[i]).addTrackedDependency(this, null);
		}
		listening = true;
	}

	private void stopListening() {
		if (!listening)
			return;
		for (int i = 0; i < models.length; ++i) {
			models[i].removeListener(handlers[i]);
			if (models[i] instanceof ChildNode)
				((ChildNode) models[i]).removeDependency(this);
		}
		listening = false;
	}

	private void syncModels() {
		// The loop walks the array held at entry, even if onModelChanged rebinds the panel.
		ModelListener2[] current = models;
		for (int i = 0; i < current.length; ++i) {
			// Runs before each replayed model, so onModelChanged sees editable matching current
			// availability.
			updateEnabled();
			onModelChanged(current[i], null);
		}
	}

	private void updateEnabled() {
		boolean available = true;
		for (int i = 0; i < models.length; ++i) {
			if (!models[i].isAvailable()) {
				available = false;
				break;
			}
		}
		if (available != editable)
			setPanelEnabled(available);
	}

	private void deliver(final ModelListener2 source, final ChangeEvent4 event) {
		// Events from other threads are reposted, and the shown and listening check runs on the
		// Swing thread. Events queued before deactivation are therefore dropped.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					deliver(source, event);
				}
			});
			return;
		}
		if (!shown || !listening)
			return;
		removeListeners();
		try {
			updateEnabled();
			onModelChanged(source, event);
		} finally {
			// If onModelChanged deactivated the panel, its listeners stay removed.
			if (shown)
				addListeners();
		}
	}
}
