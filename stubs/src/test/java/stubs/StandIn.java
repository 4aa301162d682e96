package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import unnamed.Address;
import unnamed.BasePanel;
import unnamed.BuilderOptions;
import unnamed.CapabilityCode;
import unnamed.ChildNode;
import unnamed.Commands;
import unnamed.ComponentKey;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionManager;
import unnamed.ContextId;
import unnamed.ContextSource;
import unnamed.DependantEvent;
import unnamed.EditHost;
import unnamed.FileUtil;
import unnamed.IdentifiedRecord;
import unnamed.IntegerDataObject;
import unnamed.IpAddress;
import unnamed.LocationConfigModel;
import unnamed.LogicalComponent;
import unnamed.LogicalComponentModel;
import unnamed.MainFrame;
import unnamed.ModelListener2;
import unnamed.ModelTable;
import unnamed.ModuleFactory;
import unnamed.ModuleModelBuilder;
import unnamed.ModuleSelector;
import unnamed.NodeEntry;
import unnamed.Notifier;
import unnamed.ObjectDefinitionsUpdater;
import unnamed.OctetStringValue;
import unnamed.PhysicalComponents;
import unnamed.PhysicalLocation;
import unnamed.PortContext;
import unnamed.PortalPrefs;
import unnamed.PreferenceKey;
import unnamed.ProductType;
import unnamed.RequestType;
import unnamed.RetryController;
import unnamed.SlotCollection;
import unnamed.Span;
import unnamed.SystemUnitsPanel;
import unnamed.TerminalNode;
import unnamed.Transaction;
import wmt.radiodist.app.RadioWmtBuilder;

/**
 * The terminal stand-in with the data of stubs/terminal, started once for all tests of a run on
 * 127.0.0.1, and the program's component model of the terminal built over it as the start builds
 * it.
 */
final class StandIn {
	private static final java.io.File UPDATE = new java.io.File(FileUtil.userDir, "diff_0.0.0_4.0.259.jar");
	/** The update that the program's version check downloaded as it started. */
	static byte[] update;
	private static LogicalComponentModel model;
	private static MainFrame frame;

	/**
	 * The program started once as its main starts it, its Debug menu on, and logged on as admin:
	 * its main window once it shows the summary.
	 */
	static synchronized MainFrame program() throws Exception {
		if (frame != null)
			return frame;
		model();
		UPDATE.delete();
		String debugMenu = PortalPrefs.getValue(PreferenceKey.DebugMenu, "Off");
		PortalPrefs.setValue(PreferenceKey.DebugMenu, "On");
		new Thread(new Runnable() {
			public void run() {
				RadioWmtBuilder.main(new String[] { "127.0.0.1" });
			}
		}).start();
		Window startup = null;
		for (int t = 0; t < 150 && startup == null; t++, Thread.sleep(100))
			for (int i = 0; i < Window.getWindows().length; i++)
				if (Window.getWindows()[i].isShowing() && named(Window.getWindows()[i], "usernameField") != null)
					startup = Window.getWindows()[i];
		final Window form = startup;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) named(form, "usernameField")).setText("admin");
				((JTextField) named(form, "passwordField")).setText("admin");
				((AbstractButton) named(form, "loginButton")).doClick();
			}
		});
		MainFrame shown = null;
		for (int i = 0; i < 100 && (shown == null || !shown.isShowing() || find(shown, SystemUnitsPanel.class) == null); i++, Thread.sleep(100))
			shown = (MainFrame) MainFrame.getInstance();
		PortalPrefs.setValue(PreferenceKey.DebugMenu, debugMenu);
		update = java.nio.file.Files.readAllBytes(UPDATE.toPath());
		UPDATE.delete();
		return frame = shown;
	}

	/** Clicks the menu item of the program's main window named so, once it is enabled. */
	static void click(String item) throws Exception {
		final AbstractButton button = (AbstractButton) named(program().getJMenuBar(), item);
		assertTrue(item, button != null);
		for (int i = 0; i < 150 && !button.isEnabled(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * The main window's page of the type, once it shows and, as a user waits for, has read what it
	 * shows: a BasePanel takes input once all its models have loaded.
	 */
	static Component page(Class type) throws Exception {
		java.lang.reflect.Field editable = BasePanel.class.getDeclaredField("editable");
		editable.setAccessible(true);
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			Component found = find(program().getContentPane(), type);
			if (found != null && found.isShowing() && (!(found instanceof BasePanel) || editable.getBoolean(found)))
				return found;
		}
		return null;
	}

	/**
	 * Chooses the module named so on the main window's module page, as a user does: F9, then a
	 * click on its tile, again while the page has not taken it (a list read again meanwhile); the
	 * module chosen.
	 */
	static LogicalComponent choose(String module) throws Exception {
		for (int t = 0; t < 5; t++) {
			final ModuleSelector selector = (ModuleSelector) page(ModuleSelector.class);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					selector.showPopup();
				}
			});
			Component tile = null;
			for (int i = 0; i < 50 && tile == null; i++, Thread.sleep(100))
				tile = find(program(), JPopupMenu.class) == null ? null : named((Container) find(program(), JPopupMenu.class), module);
			assertTrue(module, tile != null);
			// The tile's part that selects its module when pressed (its NodeHandler).
			while (!java.util.Arrays.toString(tile.getMouseListeners()).contains("NodeHandler"))
				tile = tile.getParent();
			final Component pressed = tile;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					pressed.dispatchEvent(new MouseEvent(pressed, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
				}
			});
			for (int i = 0; i < 20; i++, Thread.sleep(100)) {
				Object chosen = ((ModuleSelector) page(ModuleSelector.class)).selectedModule;
				if (chosen instanceof LogicalComponent && ((LogicalComponent) chosen).getName().equals(module))
					return (LogicalComponent) chosen;
			}
		}
		throw new AssertionError("not chosen: " + module);
	}

	static synchronized LogicalComponentModel model() throws Exception {
		if (model == null) {
			TerminalStandIn.main(new String[] { "terminal" });
			IpAddress address = new IpAddress("127.0.0.1");
			ObjectDefinitionsUpdater.getInstance().setHost(address);
			ConnectionManager connections = ConnectionManager.getInstance();
			connections.setCurrentConnection(address);
			connections.openSession(null);
			TerminalNode terminal = new TerminalNode(address, connections);
			RetryController manager = new RetryController(new unnamed.ConnectionTarget() {
				public void reset() {
					ConnectionManager.getInstance().requestCurrentSession();
				}
			});
			ModelTable table = new ModelTable(terminal, manager);
			table.addFactory(ModelTable.of(new ModuleFactory(table, BuilderOptions.FOUR_SLOT, BuilderOptions.FOUR_SLOT, terminal, terminal, manager)));
			table.setModules(new ModuleModelBuilder(table, terminal, BuilderOptions.FOUR_SLOT, ProductType.STANDARD, manager));
			model = new LogicalComponentModel(ContextId.TERMINAL, table, new ComponentKey("terminal"));
			// The terminal's own models are loaded before a test sends (Send reads its address), as
			// the main window's Send waits for them; a test may send on the event thread.
			model.addTrackedDependency(StandIn.class, null);
			for (int i = 0; i < 100 && !model.isAvailable(); i++)
				Thread.sleep(100);
		}
		return model;
	}

	/**
	 * The models of a page, put in use on the event thread as a shown page does, once all have
	 * loaded. Models put in use on another thread can deadlock with the event thread.
	 */
	static ContextSource use(ContextSource context) throws Exception {
		final ModelListener2[] models = context.getEntries();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < models.length; i++)
					((ChildNode) models[i]).addTrackedDependency(StandIn.class, null);
			}
		});
		for (int i = 0; i < 100 && !context.isAvailable(); i++)
			Thread.sleep(100);
		assertTrue(context.toString(), context.isAvailable());
		return context;
	}

	/** The module of the terminal's module list named so, once it is available. */
	static LogicalComponent module(String name) throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.allComponentsModel, ConfigName.MODEL);
		SlotCollection modules = (SlotCollection) model().getComponentsFor(new ConfigKey[] { key }, null).getEntries()[0];
		((ChildNode) modules).addTrackedDependency(StandIn.class, null);
		for (int t = 0; t < 150; t++, Thread.sleep(100)) {
			EditHost[] items = modules.getAllItems();
			for (int i = 0; i < items.length; i++)
				if (items[i] instanceof LogicalComponent && ((LogicalComponent) items[i]).name.equals(name) && ((LogicalComponent) items[i]).isAvailable())
					return (LogicalComponent) items[i];
		}
		throw new AssertionError("no module " + name);
	}

	/** Binds the panel to its models (of the module, or the terminal's if null) and shows it, as its page does; returns once they have loaded. */
	static ContextSource show(final BasePanel panel, LogicalComponent module) throws Exception {
		final ContextSource context = model().getComponentsFor(panel.getRequiredKeys(), module);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.bind(context);
				panel.setActive(true);
			}
		});
		for (int i = 0; i < 100 && !context.isAvailable(); i++)
			Thread.sleep(100);
		assertTrue(context.toString(), context.isAvailable());
		return context;
	}

	/** The first component of the type in the container, depth first. */
	static Component find(Container container, Class type) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				return children[i];
			if (children[i] instanceof Container && find((Container) children[i], type) != null)
				return find((Container) children[i], type);
		}
		return null;
	}

	/** The component named so in the container (or a button, menu item or label of that text), depth first, menus included. */
	static Component named(Container container, String name) {
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (name.equals(children[i].getName()) || children[i] instanceof AbstractButton && name.equals(((AbstractButton) children[i]).getText())
					|| children[i] instanceof JLabel && name.equals(((JLabel) children[i]).getText()))
				return children[i];
			if (children[i] instanceof Container && named((Container) children[i], name) != null)
				return named((Container) children[i], name);
		}
		return null;
	}

	/** Types the text into the field: its key listeners hear the last key let go. */
	static void type(final JTextComponent field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
				KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
				KeyListener[] listeners = field.getKeyListeners();
				for (int i = 0; i < listeners.length; i++)
					listeners[i].keyReleased(released);
			}
		});
	}

	/** The option pane that shows the message, or asks for input when the message is null. */
	static JOptionPane message(String says) throws Exception {
		for (int t = 0; t < 150; t++, Thread.sleep(100)) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				JOptionPane pane = windows[i].isShowing() ? (JOptionPane) find(windows[i], JOptionPane.class) : null;
				if (pane != null && (says == null ? pane.getWantsInput() : String.valueOf(pane.getMessage()).contains(says)))
					return pane;
			}
		}
		throw new AssertionError("no message " + says);
	}

	/** A text record of the terminal, as the stand-in holds it. */
	static String read(CapabilityCode record) throws Exception {
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(
				new Transaction(new OctetStringValue(PortContext.ENABLED, record, 0)), Span.single(RequestType.GGET), 10000);
		return new String(((OctetStringValue) response.getFirstEntry()).data);
	}

	/** An int record of the terminal in the context, read afresh or written. */
	static int record(PortContext context, IdentifiedRecord record, int instance, int value, RequestType type) throws Exception {
		IntegerDataObject entry = new IntegerDataObject(context, record, new Address(instance));
		entry.value = value;
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(type), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	/**
	 * Plugs the card (and its ODU, if any) into slot 4 of the model's terminal as the terminal
	 * detects it and Plug-ins configures it: the model reads again what the terminal detects, and
	 * the modules' states (which a page of the module puts in use) hold the plug-ins set.
	 */
	static void plug(LogicalComponentModel model, NodeEntry card, NodeEntry odu, int code) throws Exception {
		record(PortContext.ENABLED, Commands.CARD_TYPE, 4, code, RequestType.GSET);
		record(PortContext.ENABLED, Commands.ODU_STATUS, 4, odu == null ? 0 : 1, RequestType.GSET);
		PhysicalComponents physical = (PhysicalComponents) model.getComponentsFor(new ConfigKey[] { new ConfigKey(ComponentType.physicalComponentsModel, ConfigName.SECONDARY) }, null).getEntries()[0];
		java.util.List all = new java.util.ArrayList();
		PhysicalLocation[] kept = { PhysicalLocation.C_IDU_1, PhysicalLocation.C_SLOT_1, PhysicalLocation.C_ODU_1, PhysicalLocation.C_SLOT_2,
			PhysicalLocation.C_SLOT_3, PhysicalLocation.C_ODU_3, PhysicalLocation.C_FAN_1 };
		for (int i = 0; i < kept.length; i++)
			all.add(physical.getNodeEntry(kept[i]));
		all.add(card);
		if (odu != null)
			all.add(odu);
		NodeEntry[] plugIns = (NodeEntry[]) all.toArray(new NodeEntry[all.size()]);
		physical.setPlugIns(plugIns);
		physical.apply();
		ModelListener2[] detected = model.getComponentsFor(new ConfigKey[] { new ConfigKey(ComponentType.detectedPhysicalComponentsSensor, ConfigName.PRIMARY),
			new ConfigKey(ComponentType.detectedPhysicalComponentsSensor, ConfigName.SENSOR) }, null).getEntries();
		for (int i = 0; i < detected.length; i++)
			((LocationConfigModel) detected[i]).update();
		PhysicalComponents states = (PhysicalComponents) model.getComponentsFor(new ConfigKey[] { new ConfigKey(ComponentType.physicalComponentsModel, ConfigName.LIVE) }, null).getEntries()[0];
		states.setPlugIns(plugIns);
		states.apply();
		for (int i = 0; i < 50 && record(PortContext.ENABLED, Commands.PLUG_IN_TYPE, 4, 0, RequestType.GGET) != code; i++)
			Thread.sleep(100);
		assertEquals(code, record(PortContext.ENABLED, Commands.PLUG_IN_TYPE, 4, 0, RequestType.GGET));
	}

	/** Sends the edits of the pages as the main window's Send does, once the terminal's models have loaded. */
	static void send() {
		try {
			model().apply(new Notifier() {
				public void onDependantEvent(DependantEvent event) {
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
