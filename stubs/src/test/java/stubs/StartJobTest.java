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

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AlarmEventCatalog;
import unnamed.EventRegistry;
import unnamed.FinderListener;
import unnamed.FoundEvent;
import unnamed.IPv4Address;
import unnamed.ObjectDefinitionsUpdater;
import unnamed.WmtFinder;
import wmt.common.app.HelpSubsystem;
import wmt.common.framework.EventOID;

/** The start's jobs beside the log-on: finding the terminal and checking its version, help for an event. */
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
}
