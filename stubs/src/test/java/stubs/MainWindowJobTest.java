package stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CapabilityCode;
import unnamed.CustomerSupportPanel;
import unnamed.EventListPanel;
import unnamed.InformationPanel;
import unnamed.MainFrame;
import unnamed.SystemUnitsPanel;
import unnamed.VersionPanel;
import wmt.radiodist.app.LoginSession;

/**
 * The program started as its main starts it, against the stand-in: the version check fetches the
 * update that the terminal's version.xml names, the log-on form logs on, and the main window's
 * menus, back and forward, refresh and send, File &gt; New, Help and Debug work.
 */
public class MainWindowJobTest {
	private static MainFrame frame;

	@BeforeClass
	public static void startTheProgramAndLogOn() throws Exception {
		frame = StandIn.program();
		StandIn.click("DiagTerminalSummaryMenuItem");
		assertNotNull(StandIn.page(SystemUnitsPanel.class));
	}

	@Test
	public void theVersionCheckFetchedTheUpdateThatTheTerminalNames() throws Exception {
		assertArrayEquals(Files.readAllBytes(new File("terminal/http/diff_0.0.0_4.0.259.jar").toPath()), StandIn.update);
	}

	@Test
	public void menuItemsOpenTheirPagesAndBackAndForwardReturnToThem() throws Exception {
		StandIn.click("ConfEditInformationMenuItem");
		assertNotNull(StandIn.page(InformationPanel.class));
		assertTrue(frame.getTitle(), frame.getTitle().contains("Information"));
		StandIn.click("FileBackPageMenuItem");
		assertNotNull(StandIn.page(SystemUnitsPanel.class));
		StandIn.click("FileForwardPageMenuItem");
		assertNotNull(StandIn.page(InformationPanel.class));
	}

	/** What Send sends, Refresh reads back from the terminal over an edit that was not sent. */
	@Test
	public void sendWritesThePageAndRefreshReadsItBack() throws Exception {
		StandIn.click("ConfEditInformationMenuItem");
		final InformationPanel information = (InformationPanel) StandIn.page(InformationPanel.class);
		final JTextComponent name = (JTextComponent) StandIn.named(information, "terminalNameText");
		for (int i = 0; i < 100 && name.getText().length() == 0; i++)
			Thread.sleep(100);
		String sent = "Main window " + System.nanoTime() % 1000;
		StandIn.type(name, sent);
		StandIn.click("FileCommitAllMenuItem");
		for (int i = 0; i < 50 && !StandIn.read(CapabilityCode.TERMINAL_NAME).equals(sent); i++)
			Thread.sleep(100);
		StandIn.type(name, "Not sent");
		StandIn.click("FileRefreshAllMenuItem");
		for (int i = 0; i < 50 && !name.getText().equals(sent); i++)
			Thread.sleep(100);
		assertEquals(sent, name.getText());
	}

	/** Refresh binds the terminal summary again and leaves its modules shown. */
	@Test
	public void refreshLeavesTheTerminalSummaryShown() throws Exception {
		StandIn.click("DiagTerminalSummaryMenuItem");
		Container summary = (Container) StandIn.page(SystemUnitsPanel.class);
		StandIn.click("FileRefreshAllMenuItem");
		assertTrue(StandIn.find(summary, EventListPanel.class).isShowing());
	}

	/** File &gt; New refuses what is not an address and hands a good one on to the program it starts. */
	@Test
	public void fileNewRefusesABadAddressAndHandsOnAGoodOne() throws Exception {
		File handOver = new File("temp.data");
		handOver.delete();
		newTerminal("300.1.2.3");
		closeMessage("is not a valid IP address");
		assertFalse(handOver.exists());
		newTerminal("127.0.0.1");
		try {
			// The program is started from the repository root: from here the branding's executable is not found.
			closeMessage("Unable to find an executable");
			assertEquals("127.0.0.1", Files.readAllLines(handOver.toPath()).get(0));
		} finally {
			handOver.delete();
		}
	}

	@Test
	public void aboutShowsTheTerminalsVersionAndCustomerSupportTheContact() throws Exception {
		clickLater("aboutPortalMenuItem");
		Window about = window(VersionPanel.class);
		for (int i = 0; i < 50 && !text(about).matches("(?s).*Version \\d\\d\\.\\d\\d\\.\\d\\d.*"); i++)
			Thread.sleep(100);
		assertTrue(text(about), text(about).matches("(?s).*Version \\d\\d\\.\\d\\d\\.\\d\\d.*"));
		closeWith(about, "Close");
		clickLater("HelpCustomerSupportMenuItem");
		Window support = window(CustomerSupportPanel.class);
		assertTrue(text(support), text(support).contains("Technical support"));
		closeWith(support, "Close");
	}

	@Test
	public void debugShowsTheLogAndSetsTheWindowSize() throws Exception {
		clickLater("DebugViewLogMenuItem");
		Window log = window("programLog");
		assertTrue(text(log), text(log).contains("Most Recent"));
		closeWith(log, "Close");
		clickLater("WindowSizeDebugger");
		final Window size = window("WindowSizeDialog");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JSpinner) StandIn.find(size, JSpinner.class)).setValue(Integer.valueOf(700));
				((AbstractButton) StandIn.named(size, "Apply")).doClick();
			}
		});
		assertEquals(700, frame.getWidth());
		for (int i = 0; i < 50 && !text(size).contains("700 x "); i++)
			Thread.sleep(100);
		assertTrue(text(size), text(size).contains("700 x "));
		closeWith(size, "Close");
	}

	/**
	 * File &gt; Exit and a cancelled log-on detach the log-on's listeners (its DeviceProfile and
	 * SecuritySettings) before the program closes its connections and ends: the program's own
	 * log-on, reached through File &gt; New's item, detaches as exit() does, and is attached again.
	 */
	@Test
	public void exitDetachesTheLogOnsListeners() throws Exception {
		Object builder = field(field(((AbstractButton) StandIn.named(frame.getJMenuBar(), "Terminal...")).getAction(), "handler"), "this$0");
		final LoginSession login = (LoginSession) field(builder, "login");
		java.util.Map groups = (java.util.Map) field(field(builder, "componentModel"), "valueCache");
		assertTrue(groups.containsKey(login));
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					login.detach();
				}
			});
			assertFalse(groups.containsKey(login));
		} finally {
			login.attachListener();
		}
	}

	private static Object field(Object of, String name) throws Exception {
		for (Class type = of.getClass(); type != null; type = type.getSuperclass())
			for (java.lang.reflect.Field f : type.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(of);
				}
		throw new AssertionError("no field " + name);
	}

	/** The texts of the labels and text components of the container. */
	private static String text(Container container) {
		StringBuilder text = new StringBuilder();
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof JLabel)
				text.append(((JLabel) children[i]).getText()).append('\n');
			else if (children[i] instanceof JTextComponent)
				text.append(((JTextComponent) children[i]).getText()).append('\n');
			else if (children[i] instanceof Container)
				text.append(text((Container) children[i]));
		return text.toString();
	}

	private static void closeWith(final Window window, final String button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((AbstractButton) StandIn.named(window, button)).doClick();
			}
		});
		assertFalse(window.isShowing());
	}

	/** Closes the message that shows, once it says the text. */
	private static void closeMessage(String says) throws Exception {
		final JOptionPane message = StandIn.message(says);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				message.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			}
		});
	}

	private static void newTerminal(final String address) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton) StandIn.named(frame.getJMenuBar(), "Terminal...")).doClick();
			}
		});
		final JOptionPane ask = StandIn.message(null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) StandIn.find(ask, JTextField.class)).setText(address);
				((AbstractButton) StandIn.named(ask, "OK")).doClick();
			}
		});
	}

	/** Clicks the menu item of a dialog, which holds the event thread while it shows. */
	private static void clickLater(final String item) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton) StandIn.named(frame.getJMenuBar(), item)).doClick();
			}
		});
	}

	/** The showing window that holds a component named so, or of the type. */
	private static Window window(Object named) throws Exception {
		for (int t = 0; t < 150; t++, Thread.sleep(100)) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i].isShowing() && (named instanceof Class ? StandIn.find(windows[i], (Class) named) != null : (named.equals(windows[i].getName()) || StandIn.named(windows[i], (String) named) != null)))
					return windows[i];
		}
		throw new AssertionError("no window with " + named);
	}
}
