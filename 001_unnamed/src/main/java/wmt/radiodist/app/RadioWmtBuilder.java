package wmt.radiodist.app;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import unnamed.ActionKey;
import unnamed.ActionRegistry;
import unnamed.AuthResult;
import unnamed.Branding;
import unnamed.BuilderOptions;
import unnamed.CapabilityList;
import unnamed.CapabilitySet;
import unnamed.ChangeListener4;
import unnamed.ChangeEvent4;
import unnamed.Commands;
import unnamed.ComponentKey;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionException;
import unnamed.ConnectionManager;
import unnamed.ConnectionTarget;
import unnamed.ContextId;
import unnamed.DependantEvent;
import unnamed.DialogPanel;
import unnamed.EventHandler;
import unnamed.FinderListener;
import unnamed.FoundEvent;
import unnamed.HelpLoader;
import unnamed.IPv4Address;
import unnamed.ImagePanel;
import unnamed.IpAddress;
import unnamed.LogicalComponentModel;
import unnamed.MainFrame;
import unnamed.MainMenuBuilder;
import unnamed.MenuBuilder;
import unnamed.MenuBuilder2;
import unnamed.MenuCallback;
import unnamed.MenuGroup;
import unnamed.Model2;
import unnamed.ModelListener2;
import unnamed.ModelTable;
import unnamed.ModuleFactory;
import unnamed.ModuleModelBuilder;
import unnamed.ModuleTypeRequest;
import unnamed.Notifier;
import unnamed.ObjectDefinitionsUpdater;
import unnamed.Page;
import unnamed.PageFactory;
import unnamed.PortContext;
import unnamed.PortalPrefs;
import unnamed.PreferenceKey;
import unnamed.ProductType;
import unnamed.ProgramLauncher;
import unnamed.ProgressMeter;
import unnamed.ProgressUpdate;
import unnamed.RequestType;
import unnamed.RetryController;
import unnamed.ScreenController;
import unnamed.KeyedActionEvent;
import unnamed.ScreenHistory;
import unnamed.ScreenId;
import unnamed.SecuritySettings;
import unnamed.Span;
import unnamed.StandardToolBar;
import unnamed.StartupDialog;
import unnamed.StartupModel;
import unnamed.StateChange;
import unnamed.StateKind;
import unnamed.TerminalNode;
import unnamed.TerminalTarget;
import unnamed.Transaction;
import unnamed.UiTheme;
import unnamed.WmtFinder;
import unnamed.WindowBounds;
import wmt.common.app.HelpSubsystem;
import wmt.common.app.RadioVersionReader;

/**
 * Builds and runs the program on one terminal. First a small window shows the progress of the
 * version check (setProgress); then showFrame starts the session: the start-up dialog connects to
 * the terminal and, once the terminal's log-on models are there, shows the log-on form
 * (LoginSession); after a log-on the main window opens with its menus, tool bar and page
 * history. Cancelling the log-on or File > Exit ends the program.
 * <p>
 * main takes the terminal's address as its argument, "host" or "host:port" of the terminal's web
 * server; without one it uses the address handed over by File > New (ProgramLauncher), else the
 * most recently used address, else the factory default.
 */
public class RadioWmtBuilder implements Model2
{
	private static final ConfigKey DEVICE_PROFILE = new ConfigKey(ComponentType.securityLoginModel, ConfigName.DEFAULT);
	private static final ConfigKey SECURITY_SETTINGS = new ConfigKey(ComponentType.securityControlModel, ConfigName.DEFAULT);
	private static final ConfigKey CAPABILITIES = new ConfigKey(ComponentType.capabilityModel, ConfigName.PRIMARY);
	private static final ConfigKey UNIT_PROTECTION_TYPES = new ConfigKey(ComponentType.unitProtectionCapabilityModel, ConfigName.CONFIG);

	/** The terminal's log-on models have become available. */
	private static final int LOGIN_AVAILABLE = 120;
	/** The terminal's log-on models are not (or no longer) available. */
	private static final int LOGIN_UNAVAILABLE = 121;
	/** The user has logged on. */
	private static final int LOGGED_IN = 131;
	/** The user has cancelled the log-on. */
	private static final int LOGIN_CANCELLED = 132;

	/**
	 * Set by main; a builder made afterwards takes it instead of looking the address up again.
	 */
	private static Settings launchSettings;

	/** The progress window of the version check. */
	protected final JFrame frame = new JFrame();
	protected final Settings settings;
	/** The user of a log-on to resume at the start of the session, or null. */
	public AuthResult sessionConfig;
	/** The password of that log-on, or null. */
	public byte[] sessionOptions;

	private final ProgressMeter meter = new ProgressMeter(40);
	private final JLabel progressLabel = new JLabel(" ");
	/**
	 * Repaints the meter every 50 ms, 20 times a second. It runs from the first progress call
	 * until startSession.
	 */
	private final Timer meterTimer = new Timer(50, new MeterAnimation());

	private final StartupModel startupModel = new StartupModel();
	private MainFrame mainFrame;
	private StartupDialog dialog;
	private LogicalComponentModel componentModel;
	/** The chassis variant that the terminal names. */
	private BuilderOptions chassis = BuilderOptions.FOUR_SLOT;
	private LoginSession login;
	private ScreenHistory history;
	private PageFactory pages;
	/** The page shown in the main window, or null. */
	private ScreenController currentPage;
	/**
	 * The two flags keep the log-on form to one showing and the main window to one opening. Log-on
	 * events may come more than once.
	 */
	private boolean loginShown;
	private WmtFinder finder;
	private boolean loggedIn;

	public RadioWmtBuilder()
	{
		settings = launchSettings != null ? launchSettings : new Settings(ServerAddress.parse(findTerminalAddress()));
		buildProgressWindow();
	}

	private void buildProgressWindow()
	{
		frame.setTitle(Branding.getApplicationName());
		frame.setName("VersionCheckFrame");
		// Closing the progress window does nothing, so the version check cannot be cut short by
		// it.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.setResizable(false);
		JPanel progress = new JPanel(new GridLayout(2, 1, 0, 6));
		progress.setBorder(BorderFactory.createEmptyBorder(8, 12, 12, 12));
		progressLabel.setName("versionCheckStatus");
		meter.setName("versionCheckProgress");
		meter.setText(" ");
		progress.add(progressLabel);
		progress.add(meter);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new ImagePanel(Branding.getStartupScreenImage()), BorderLayout.NORTH);
		frame.getContentPane().add(progress, BorderLayout.CENTER);
		frame.pack();
		// The window is at least 360 pixels wide, whatever the packed size.
		if (frame.getWidth() < 360)
			frame.setSize(360, frame.getHeight());
		frame.setLocationRelativeTo(null);
	}

	/**
	 * Shows the progress of the version check: kind 0 starts a step, kind 1 gives how far it has
	 * got in percent, kind 2 tells it is done. The window shows on the first call.
	 */
	protected final void setProgress(int kind, int percent, String message)
	{
		// May be called from any thread; the Swing work runs later on the event dispatch thread.
		SwingUtilities.invokeLater(new ProgressTask(kind, percent, message));
	}

	/**
	 * The version check is over: the session on the terminal starts.
	 */
	protected final void showFrame()
	{
		SwingUtilities.invokeLater(new SessionStart());
	}

	protected final String formatErrorMessage(String message)
	{
		// For example: "<name> cannot connect to host:8080." and the message on the next line.
		return Branding.getApplicationShortName() + " cannot connect to " + settings.serverAddress + ".\n" + message;
	}

	public static ConfigKey deviceProfileKey()
	{
		return DEVICE_PROFILE;
	}

	public static ConfigKey securitySettingsKey()
	{
		return SECURITY_SETTINGS;
	}

	public static Frame getOwner(RadioWmtBuilder builder)
	{
		return builder.mainFrame;
	}

	/**
	 * Hands an event of the log-on to the builder; it is handled on the event dispatch thread.
	 */
	public static void sendEvent(RadioWmtBuilder builder, int event)
	{
		SwingUtilities.invokeLater(builder.new SessionEvent(event));
	}

	private void startSession()
	{
		// The version check's meter stops animating once the session takes over.
		meterTimer.stop();
		mainFrame = MainFrame.createInstance();
		dialog = new StartupDialog(mainFrame);
		StatusPanel status = new StatusPanel();
		dialog.setContent(status, status);
		startupModel.setHost(settings.serverAddress.getHost());
		startupModel.startLoading();
		startupModel.onProgress(new ProgressUpdate(1, 10, "Connecting to " + settings.serverAddress.getHost() + "..."));
		dialog.setVisible(true);
		// The finder starts before the connection thread. Both report into the start-up dialog,
		// which is already showing.
		startFinder(status);
		// Connecting blocks on the network, so it runs on its own thread. Its result comes back
		// through invokeLater.
		new Thread(new Connector(), "Connect to " + settings.serverAddress.getHost()).start();
	}

	/**
	 * The finder asks the terminal's address (never a broadcast) whether a terminal answers
	 * there; the start-up dialog shows the terminal it finds, and whether its version can be read.
	 */
	private void startFinder(StatusPanel status)
	{
		String host = settings.serverAddress.getHost();
		// A host name that is not a dotted IPv4 address gets no finder. The dialog then shows no
		// finder report.
		if (!IPv4Address.isValid(host))
			return;
		finder = new WmtFinder(IPv4Address.fromString(host));
		finder.addListener(new FinderReport(status));
		finder.start();
	}

	/**
	 * Stops the finder off the event dispatch thread, as it waits for its threads to end.
	 */
	private void stopFinder()
	{
		final WmtFinder stopped = finder;
		// Cleared first, so that a second call finds nothing to stop.
		finder = null;
		if (stopped != null)
			new Thread(new Runnable()
			{
				public void run()
				{
					stopped.stop();
				}
			}, "Stop finder").start();
	}

	/**
	 * Runs off the event dispatch thread: opens the connection to the terminal, whose version
	 * file (on the same web server as the version check) tells whether its object definitions
	 * still hold.
	 */
	private void connect()
	{
		try
		{
			IpAddress address = new IpAddress(settings.serverAddress.getHost());
			ObjectDefinitionsUpdater definitions = ObjectDefinitionsUpdater.getInstance();
			definitions.setHost(address);
			// Port -1 means no port was given, and the updater keeps its own.
			if (settings.serverAddress.getPort() >= 0)
				definitions.port = settings.serverAddress.getPort();
			ConnectionManager connections = ConnectionManager.getInstance();
			connections.setCurrentConnection(address);
			connections.openSession(null);
			// The terminal names its chassis as its terminal type model reads it (TerminalModuleTask).
			Transaction name = connections.getCurrentSession().sendAndWait(new Transaction(new ModuleTypeRequest(PortContext.ENABLED, Commands.MODULE_NAME, 1)), Span.single(RequestType.GGET), 10000);
			if (name != null && name.getFirstEntry() instanceof ModuleTypeRequest)
				chassis = TerminalTarget.chassisOf(((ModuleTypeRequest) name.getFirstEntry()).value);
			SwingUtilities.invokeLater(new LoginStart());
		}
		catch (ConnectionException e)
		{
			// A failed connection shows its title and message, then ends the program.
			SwingUtilities.invokeLater(new Failure(e.title, e.message));
		}
	}

	private void startLogin()
	{
		startupModel.onProgress(new ProgressUpdate(1, 50, "Reading the terminal..."));
		// createModelTable reads the chassis that connect set, so this must run after connect.
		componentModel = new LogicalComponentModel(ContextId.TERMINAL, createModelTable(), new ComponentKey("terminal"));
		// The terminal's capabilities are polled from the start: pages read them as soon as they
		// show, and the main window's menus the unit protection types they list.
		componentModel.getComponentsFor(new ConfigKey[] { CAPABILITIES }, null);
		login = new LoginSession(this, componentModel);
		login.attachListener();
		// With a session already open, the log-on starts at once instead of waiting for the event.
		if (ConnectionManager.getInstance().getCurrentSession() != null)
			onSessionEvent(LOGIN_AVAILABLE);
	}

	/**
	 * The table of the terminal's models, with the factories that build them and what builds the
	 * models of its plug-in modules, for the chassis that the terminal names, of the usual product
	 * line.
	 */
	private ModelTable createModelTable()
	{
		BuilderOptions options = chassis;
		TerminalNode terminal = new TerminalNode(new IpAddress(settings.serverAddress.getHost()), ConnectionManager.getInstance());
		RetryController manager = new RetryController(new ConnectionTarget()
		{
			public void reset()
			{
				// The retry controller recovers by asking for the current session again.
				ConnectionManager.getInstance().requestCurrentSession();
			}
		});
		ModelTable table = new ModelTable(terminal, manager);
		table.addFactory(ModelTable.of(new ModuleFactory(table, options, options, terminal, terminal, manager)));
		table.setModules(new ModuleModelBuilder(table, terminal, options, ProductType.STANDARD, manager));
		return table;
	}

	private void onSessionEvent(int event)
	{
		switch (event)
		{
		case LOGIN_AVAILABLE:
			// The form shows only on the first availability before log-on. After log-on,
			// availability just restores the subtitle.
			if (!loginShown && !loggedIn)
			{
				loginShown = true;
				startupModel.onProgress(new ProgressUpdate(2, 100, "Connected to " + settings.serverAddress.getHost()));
				login.startSession(dialog);
			}
			else if (loggedIn)
				mainFrame.setSubtitle(settings.serverAddress.getHost());
			break;
		case LOGIN_UNAVAILABLE:
			if (!loggedIn)
				startupModel.onProgress(new ProgressUpdate(0, 0, "Waiting for the terminal..."));
			else if (mainFrame != null)
				mainFrame.setSubtitle(settings.serverAddress.getHost() + " (not connected)");
			break;
		case LOGGED_IN:
			// The main window opens once, and only while the log-on session is idle.
			if (!loggedIn && login.isIdle())
			{
				loggedIn = true;
				openMainWindow();
			}
			break;
		case LOGIN_CANCELLED:
			// A cancel after log-on is ignored.
			if (!loggedIn)
				exit();
			break;
		default:
			break;
		}
	}

	private void openMainWindow()
	{
		PortalPrefs.setOrderedValues(settings.serverAddress.getHost());
		// The finder only serves the start-up dialog, so it stops before the dialog goes.
		stopFinder();
		dialog.setVisible(false);
		dialog.dispose();

		ActionRegistry actions = ActionRegistry.getInstance();
		MenuBuilder menus = new MenuBuilder();
		// The security pages show wherever the terminal has the security switch, in force or not: a
		// user turns security on from them as well as off, and changes the passwords.
		SecuritySettings securitySwitch = (SecuritySettings) componentModel.getComponentsFor(new ConfigKey[] { SECURITY_SETTINGS }, null).getEntries()[0];
		// Security pages are offered when the log-on is connected or when the switch reads without
		// error.
		boolean security = login.isConnected() || !securitySwitch.hasError();
		if (isUnitProtectionTerminal())
			menus.listener = new MenuBuilder2(security, true);
		else
			menus.listener = new MainMenuBuilder(security);
		menus.installMenuBar(mainFrame);
		menus.addMenuItem("Terminal...", MenuGroup.SESSION, new NewSession(), null);
		mainFrame.addToolBar(new StandardToolBar(actions));

		history = new ScreenHistory();
		history.addListener(actions);
		actions.addListener(new ActionHandler());
		pages = new PageFactory(mainFrame, this, componentModel, new ActionHandler());
		Page environment = pages.createPage("SpecEnvironmentBar");
		mainFrame.addBottomComponent(environment.getComponent());
		((ScreenController) environment).setActive(true);

		mainFrame.setSubtitle(settings.serverAddress.getHost());
		mainFrame.startWith(new WindowBounds(PreferenceKey.DefaultWindowLayout, 0));
		// Dependency events may come on any thread; Send's state is updated on the event dispatch
		// thread.
		componentModel.addTrackedDependency(mainFrame, new ChangeListener4()
		{
			public void onDependantEvent(DependantEvent event)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						updateCommitState();
					}
				});
			}
		});
		// The first page is pushed, so it starts the page history.
		showPage("DiagTerminalSummary", true);
	}

	/**
	 * Send is on while a page is shown and the terminal's models have loaded: sending reads the
	 * terminal's address, to follow it if the change moves it.
	 */
	private void updateCommitState()
	{
		// Send is on only while a page controller is current and the terminal's models are
		// available.
		ActionRegistry.getInstance().onStateChanged(new StateChange(this, StateKind.COMMIT, currentPage != null && componentModel.isAvailable()));
	}

	/**
	 * A terminal whose unit offers unit protection (its capabilities list the protection types
	 * that the unit protection page offers) gets the menus of MenuBuilder2, any other those of
	 * MainMenuBuilder, with the protection of its chassis. Until its capabilities have been read,
	 * it is taken to offer it.
	 */
	private boolean isUnitProtectionTerminal()
	{
		// Entries come in the order of the keys: capabilities first, then the protection types.
		ModelListener2[] models = componentModel.getComponentsFor(new ConfigKey[] { CAPABILITIES, UNIT_PROTECTION_TYPES }, null).getEntries();
		if (!((CapabilitySet) models[0]).isBusy())
			return true;
		CapabilityList types = (CapabilityList) models[1];
		// Registers the main window as a dependant of the types list.
		types.addTrackedDependency(mainFrame, null);
		return !types.getItems().isEmpty();
	}

	/**
	 * Shows the page of a menu or tool bar action, recording it in the page history when push is
	 * set: the page factory builds it, the page shown before is put out of use and this one into
	 * use, so that it binds to its models. A page shown as a dialog (About, Customer Support) is
	 * shown over the page in use, which stays. A page the factory does not build says that it is
	 * not available.
	 */
	private void showPage(String id, boolean push)
	{
		showPage(new ActionKey(id), push);
	}

	/**
	 * Shows the page of the key for the key's module, if it names one.
	 */
	private void showPage(ActionKey key, boolean push)
	{
		String id = key.viewName;
		Action action = ActionRegistry.getInstance().getAction(id);
		// The label is the action's name, or the id when no action is registered. A registered
		// action without a name gives "null".
		String label = action == null ? id : String.valueOf(action.getValue(Action.NAME));
		Page shown = pages.createPage(id);
		// A dialog page is shown over the main window. It leaves the history and the current page
		// untouched.
		if (shown instanceof ScreenController && shown.getComponent() instanceof Window)
		{
			((ScreenController) shown).onUpdate(mainFrame, new ActionKey(id));
			return;
		}
		history.setScreen(key, push);
		// The previous page goes out of use before the new one comes in. Showing the same page
		// again keeps it in use.
		if (currentPage != null && currentPage != shown)
			currentPage.setActive(false);
		// A page that is not a controller leaves no current page, so Refresh and Send go off.
		currentPage = shown instanceof ScreenController ? (ScreenController) shown : null;
		ActionRegistry.getInstance().onStateChanged(new StateChange(this, StateKind.REFRESH, currentPage != null));
		updateCommitState();
		if (currentPage != null)
		{
			// The page gets its key before it becomes active and binds to its models.
			currentPage.onUpdate(mainFrame, key);
			currentPage.setActive(true);
			return;
		}
		if (shown != null)
		{
			mainFrame.setContent(shown.getComponent(), shown.getLabels());
			return;
		}
		// The factory built nothing: a notice, named by the id, takes the page's place.
		JPanel page = new JPanel(new BorderLayout());
		page.setName(id);
		JLabel notice = new JLabel("The " + label + " page is not available in this version of " + Branding.getApplicationShortName() + ".");
		notice.setName("pageNotAvailable");
		notice.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		page.add(notice, BorderLayout.NORTH);
		mainFrame.setContent(page, new String[] { label });
	}

	/**
	 * Shows the manual at the topic; a screen without a topic of its own shows the manual's
	 * introduction.
	 */
	private void showHelp(ScreenId topic)
	{
		HelpSubsystem help = HelpLoader.getHelpSubsystem();
		if (help.doesHelpSetExist())
			help.showManualTopic(topic.topic != null ? topic.topic : ScreenId.portal.topic);
		else
			help.showWarningMessage();
	}

	private void onAction(String id)
	{
		if (id.equals("FileExit"))
		{
			exit();
		}
		else if (id.equals("FileBackPage"))
		{
			// back and forward give null at the ends of the history, and then nothing changes.
			// push is false, so moving does not add entries.
			ActionKey key = history.back();
			if (key != null)
				showPage(key, false);
		}
		else if (id.equals("FileForwardPage"))
		{
			ActionKey key = history.forward();
			if (key != null)
				showPage(key, false);
		}
		else if (id.equals("FileRefreshAll"))
		{
			if (currentPage != null)
				currentPage.refresh();
		}
		else if (id.equals("FileCommitAll"))
		{
			if (currentPage != null)
				currentPage.apply(new CommitReport());
		}
		else if (id.equals("HelpEclipseManual"))
		{
			showHelp(ScreenId.eclipse);
		}
		else if (id.equals("HelpPortalManual") || id.equals("HelpContents"))
		{
			showHelp(ScreenId.portal);
		}
		else if (id.equals("HelpContextSensitive"))
		{
			ScreenId topic = currentPage != null ? currentPage.getScreenId() : null;
			showHelp(topic != null ? topic : ScreenId.portal);
		}
		else if (id.equals("DebugViewLog"))
		{
			ProgramLog.show(mainFrame);
		}
		else
		{
			// Any other id is taken to be a page id.
			showPage(id, true);
		}
	}

	private void fail(String title, String message)
	{
		// The message is modal over the start-up dialog; the program ends once it is closed.
		JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.ERROR_MESSAGE);
		exit();
	}

	private void exit()
	{
		// login is still null when connecting fails before the log-on starts.
		if (login != null)
			login.detach();
		ConnectionManager.getInstance().closeAll();
		// The exit status is 0 here, after a failure as well.
		System.exit(0);
	}

	/**
	 * The address given by File > New of another session, else the most recently used one, else
	 * the factory default.
	 */
	private static String findTerminalAddress()
	{
		IPv4Address handedOver = ProgramLauncher.readPendingLaunch();
		if (handedOver != null)
			return handedOver.toString();
		StartupModel recent = new StartupModel();
		recent.syncHost();
		return recent.selectedHost;
	}

	/**
	 * Starts the program on the terminal named by the first argument ("host" or "host:port").
	 */
	public static void main(String[] args)
	{
		ProgramLog.install();
		// An argument wins over an address handed over by File > New or the most recent one.
		launchSettings = new Settings(ServerAddress.parse(args.length > 0 ? args[0] : findTerminalAddress()));
		UiTheme.getInstance();
		new RadioVersionReader().startUpdateCheck();
	}

	/**
	 * What the program runs with: the address of the terminal's web server.
	 */
	public static final class Settings
	{
		public final ServerAddress serverAddress;

		public Settings(ServerAddress serverAddress)
		{
			this.serverAddress = serverAddress;
		}
	}

	/**
	 * A host with an optional port; toString gives "host" or "host:port", as in a URL.
	 */
	public static final class ServerAddress
	{
		private final String host;
		private final int port;

		public ServerAddress(String host, int port)
		{
			this.host = host;
			this.port = port;
		}

		/**
		 * "host" gives port -1 (the default port), "host:port" that port.
		 */
		public static ServerAddress parse(String text)
		{
			String trimmed = text.trim();
			// Splits at the last colon: "host:8080" gives host "host", port 8080. A port that is
			// not a number throws NumberFormatException.
			int colon = trimmed.lastIndexOf(':');
			if (colon < 0)
				return new ServerAddress(trimmed, -1);
			return new ServerAddress(trimmed.substring(0, colon), Integer.parseInt(trimmed.substring(colon + 1)));
		}

		public final String getHost()
		{
			return host;
		}

		public final int getPort()
		{
			return port;
		}

		public String toString()
		{
			// Gives back the form that parse reads.
			return port < 0 ? host : host + ":" + port;
		}
	}

	private final class MeterAnimation implements ActionListener
	{
		public final void actionPerformed(ActionEvent e)
		{
			meter.repaint();
		}
	}

	private final class ProgressTask implements Runnable
	{
		private final int kind;
		private final int percent;
		private final String message;

		ProgressTask(int kind, int percent, String message)
		{
			this.kind = kind;
			this.percent = percent;
			this.message = message;
		}

		public final void run()
		{
			progressLabel.setText(message == null ? " " : message);
			// Kind 0 leaves the meter where it is; kind 2 sets it to 100.
			if (kind == 1)
				meter.setValue(percent);
			else if (kind == 2)
				meter.setValue(100);
			// The first call shows the window and starts the meter's animation.
			if (!frame.isVisible())
			{
				frame.setVisible(true);
				meterTimer.start();
			}
		}
	}

	private final class SessionStart implements Runnable
	{
		public final void run()
		{
			startSession();
		}
	}

	private final class Connector implements Runnable
	{
		public final void run()
		{
			connect();
		}
	}

	private final class LoginStart implements Runnable
	{
		public final void run()
		{
			startLogin();
		}
	}

	private final class Failure implements Runnable
	{
		private final String title;
		private final String message;

		Failure(String title, String message)
		{
			this.title = title;
			this.message = message;
		}

		public final void run()
		{
			fail(title, message);
		}
	}

	private final class SessionEvent implements Runnable
	{
		private final int event;

		SessionEvent(int event)
		{
			this.event = event;
		}

		public final void run()
		{
			onSessionEvent(event);
		}
	}

	/**
	 * File &gt; New &gt; Terminal...: starts the program again on another terminal, whose address
	 * the user gives.
	 */
	private final class NewSession implements MenuCallback
	{
		public final void execute(Object tag)
		{
			String address = JOptionPane.showInputDialog(mainFrame, "Address of the terminal:", "New " + Branding.getApplicationShortName(), JOptionPane.QUESTION_MESSAGE);
			// null means the user cancelled.
			if (address == null)
				return;
			// Only a dotted IPv4 address is accepted here, without a port.
			if (!IPv4Address.isValid(address.trim()))
			{
				JOptionPane.showMessageDialog(mainFrame, "\"" + address + "\" is not a valid IP address.", "New " + Branding.getApplicationShortName(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			ProgramLauncher.launch(IPv4Address.fromString(address.trim()));
		}
	}

	/**
	 * Shows the warnings that sending the changes to the terminal gave.
	 */
	private final class CommitReport implements Notifier
	{
		public final void onDependantEvent(final DependantEvent event)
		{
			// A send without warnings shows nothing.
			if (event.messages.length == 0)
				return;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					JOptionPane.showMessageDialog(mainFrame, event.messages, "Send", JOptionPane.WARNING_MESSAGE);
				}
			});
		}
	}

	private final class ActionHandler implements ActionListener
	{
		public final void actionPerformed(ActionEvent e)
		{
			String id = e.getActionCommand();
			// An event whose key names a module goes straight to its page, pushed to the history.
			// Any other is handled by its action command.
			if (e instanceof KeyedActionEvent && ((KeyedActionEvent) e).key.module != null)
				showPage(((KeyedActionEvent) e).key, true);
			else if (id != null)
				onAction(id);
		}
	}

	/**
	 * Tells the start-up dialog what the finder finds: the name the terminal answers and whether
	 * its version file can be read (checked once, when it is first found), or that it does not
	 * answer.
	 */
	private final class FinderReport implements FinderListener
	{
		private final StatusPanel status;
		private String found;

		FinderReport(StatusPanel status)
		{
			this.status = status;
		}

		public final void onFound(FoundEvent e)
		{
			// The version is checked only on the first find, and again after a loss. Later finds
			// repeat the stored text.
			if (found == null)
			{
				Object name = e.getFields().get("name");
				found = (name == null ? "found" : name.toString()) + (WmtFinder.checkVersion(e.getAddress()) ? "" : ", its version cannot be read");
			}
			report(found);
		}

		public final void onLost()
		{
			// Clearing it makes the next find check the version again.
			found = null;
			report("no terminal answers");
		}

		private void report(final String text)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					status.setFound(text);
				}
			});
		}
	}

	/**
	 * The start-up dialog's content while it connects: the state of the start-up model.
	 */
	private final class StatusPanel extends JPanel implements DialogPanel, EventHandler
	{
		private final JLabel hostLabel = new JLabel(" ");
		/** What the finder found at the terminal's address, or null. */
		private String found;
		private final JLabel statusLabel = new JLabel(" ");
		private final ProgressMeter progress = new ProgressMeter(40);

		StatusPanel()
		{
			super(new GridLayout(3, 1, 0, 6));
			setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
			setName("startupStatusPanel");
			statusLabel.setName("startupStatus");
			progress.setText(" ");
			add(hostLabel);
			add(statusLabel);
			add(progress);
			startupModel.addListener(this);
			update();
		}

		private void update()
		{
			hostLabel.setText(!startupModel.hasHost() ? " " : "Terminal: " + startupModel.selectedHost + (found == null ? "" : " - " + found));
			statusLabel.setText(startupModel.status);
			progress.setValue(startupModel.progress);
		}

		public final void onEvent(ChangeEvent4 event)
		{
			update();
		}

		final void setFound(String found)
		{
			this.found = found;
			update();
		}

		public final void attachRoot(JRootPane rootPane)
		{
		}

		/**
		 * Disposing the panel with its dialog ends the program.
		 */
		public final void dispose()
		{
			startupModel.removeListener(this);
			exit();
		}
	}
}
