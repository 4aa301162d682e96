package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AlarmEventCatalog;
import unnamed.CapabilityCode;
import unnamed.EventRegistry;
import unnamed.FinderListener;
import unnamed.FoundEvent;
import unnamed.IPv4Address;
import unnamed.ObjectDefinitionsUpdater;
import unnamed.ProtocolCommanderDialog;
import unnamed.WmtFinder;
import wmt.common.app.HelpSubsystem;
import wmt.common.framework.EventOID;

/**
 * The start's jobs beside the log-on: finding the terminal and checking its version, help for an
 * event, the Debug menu's protocol commander.
 */
public class StartJobTest {
	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.model();
	}

	@Test
	public void theFinderFindsTheTerminalWhoseVersionIsRead() throws Exception {
		IPv4Address terminal = new IPv4Address("127.0.0.1");
		final BlockingQueue<FoundEvent> found = new LinkedBlockingQueue<FoundEvent>();
		WmtFinder finder = new WmtFinder(terminal);
		finder.addListener(new FinderListener() {
			public void onFound(FoundEvent e) {
				found.offer(e);
			}

			public void onLost() {
			}
		});
		finder.start();
		FoundEvent answer;
		try {
			answer = found.poll(10, TimeUnit.SECONDS);
		} finally {
			finder.stop();
		}
		assertNotNull(answer);
		assertEquals(terminal, answer.getAddress());
		assertEquals("Terminal stand-in", answer.getFields().get("name"));
		assertTrue(WmtFinder.checkVersion(answer.getAddress()));
		assertTrue(ObjectDefinitionsUpdater.getInstance().isUpToDate(answer.getAddress()));
	}

	/** The help set of the program, loaded as HelpLoader loads it, names a topic for some events only. */
	@Test
	public void helpShowsTheTopicOfAnEventTheHelpSetMaps() throws Exception {
		EventRegistry events = new EventRegistry(this, null);
		new AlarmEventCatalog("NCC", events);
		URL[] jars = { new File("../001_unnamed/target/jre/lib/ext/jh.jar").toURI().toURL(),
				new File("../002_reflection/target/reflection.jar").toURI().toURL() };
		Class<?> type = new URLClassLoader(jars, getClass().getClassLoader()).loadClass("wmt.reflection.WorkingHelpSubsystem");
		HelpSubsystem help = (HelpSubsystem) type.getConstructor(File.class, JFrame.class)
				.newInstance(new File("../001_unnamed/src/main/help"), null);
		assertTrue(help.doesTopicIdExist(events.find(new EventOID("7.3.1.2.1.1.1")).typeId, false));
		assertFalse(help.doesTopicIdExist(events.find(new EventOID("7.3.1.2.1.1.2")).typeId, false));
	}

	/** Debug > Protocol Commander reads an object of a module and writes one, listing the terminal's answers. */
	@Test
	public void protocolCommanderGetsAndSetsObjectsOfTheTerminal() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ProtocolCommanderDialog.showDialog();
			}
		});
		Window dialog = null;
		for (Window window : Window.getWindows())
			if ("ProtocolCommanderDialog".equals(window.getName()))
				dialog = window;
		final List<Component> parts = new ArrayList<Component>();
		collect(dialog, parts);
		final List<JTextField> fields = new ArrayList<JTextField>();
		JTextArea answers = null;
		for (Component part : parts)
			if (part instanceof JTextField)
				fields.add((JTextField) part);
			else if (part instanceof JTextArea)
				answers = (JTextArea) part;
		ask(fields, parts, new String[] { "slot3", "0", String.valueOf(CapabilityCode.COUNT.code), "" }, "Get");
		ask(fields, parts, new String[] { "slot3", "0", "29999", "5" }, "Set");
		ask(fields, parts, new String[] { "slot3", "0", "29999", "" }, "Get");
		ask(fields, parts, new String[] { "slot3", "x", "29999", "" }, "Get");
		for (int i = 0; i < 50 && answers.getText().split("status = 0").length < 4; i++)
			Thread.sleep(100);
		String text = answers.getText();
		assertTrue(text, text.contains("ID 20028 (commander object 20028)2  context ID [ slot, default, 3, enabled ] instance 0 value 7000 status = 0"));
		assertTrue(text, text.lastIndexOf("value 5 status = 0") > text.indexOf("Get slot3 instance 0 object 29999"));
		assertTrue(text, text.contains("Instance, object must be whole numbers."));
		dialog.dispose();
	}

	private static void ask(final List<JTextField> fields, final List<Component> parts, final String[] texts, final String button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < texts.length; i++)
					fields.get(i).setText(texts[i]);
				for (Component part : parts)
					if (part instanceof AbstractButton && button.equals(((AbstractButton) part).getText()))
						((AbstractButton) part).doClick();
			}
		});
		Thread.sleep(300);
	}

	private static void collect(Container container, List<Component> parts) {
		for (Component part : container.getComponents()) {
			parts.add(part);
			if (part instanceof Container)
				collect((Container) part, parts);
		}
	}
}
