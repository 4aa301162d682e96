package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Address;
import unnamed.CapabilityCode;
import unnamed.ConnectionException;
import unnamed.ConnectionManager;
import unnamed.IdentifiedRecord;
import unnamed.IpAddress;
import unnamed.IntegerDataObject;
import unnamed.NodeStatus;
import unnamed.OctetStringValue;
import unnamed.PortContext;
import unnamed.RequestType;
import unnamed.Span;
import unnamed.TerminalConnection;
import unnamed.TerminalNode;
import unnamed.Transaction;
import unnamed.TransactionalTask;

/** The program's own session classes against the terminal stand-in on 127.0.0.1. */
public class TerminalSessionTest {
	private static final IdentifiedRecord RECORD = new IdentifiedRecord(30001, "test value", 4);

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.model();
	}

	private static int exchange(TerminalConnection session, RequestType type, int instance, int value) throws Exception {
		IntegerDataObject entry = new IntegerDataObject(PortContext.ENABLED, RECORD, new Address(instance));
		entry.value = value;
		Transaction response = session.sendAndWait(new Transaction(entry), Span.single(type), 10000);
		assertEquals(0, response.status);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	@Test
	public void logsOnWritesReadsBackAndLogsOff() throws Exception {
		ConnectionManager manager = new ConnectionManager();
		manager.setCurrentConnection(new IpAddress("127.0.0.1"));
		TerminalConnection session = manager.openSession(null);
		assertEquals(NodeStatus.connectionUp, session.state);
		exchange(session, RequestType.GSET, 3, 42);
		assertEquals(42, exchange(session, RequestType.GGET, 3, 0));
		session.disconnect();
		assertEquals(NodeStatus.connectionDown, session.state);
	}

	/** The program's own session holds one of the stand-in's two. */
	@Test
	public void refusesASessionPastTheLimitNamingTheConnectedHosts() throws Exception {
		TerminalConnection first = new TerminalConnection(InetAddress.getByName("127.0.0.1"), 26003);
		first.connect();
		try {
			new TerminalConnection(InetAddress.getByName("127.0.0.1"), 26003).connect();
			fail();
		} catch (ConnectionException refused) {
			assertEquals("Too many connections", refused.title);
			assertTrue(refused.message, refused.message.indexOf("localhost") >= 0 || refused.message.indexOf("127.0.0.1") >= 0);
		} finally {
			first.disconnect();
		}
	}

	@Test
	public void aClosedPortIsACommunicationFailure() throws Exception {
		ServerSocket unused = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = unused.getLocalPort();
		unused.close();
		TerminalConnection session = new TerminalConnection(InetAddress.getByName("127.0.0.1"), port);
		try {
			session.connect();
			fail();
		} catch (ConnectionException failed) {
			assertEquals(NodeStatus.communicationFailed, session.state);
		}
	}

	/** A task's refused read is reported as a failed read, its refused commit as a failed commit. */
	@Test
	public void aRefusedReadAndARefusedCommitAreReportedAsSuch() throws Exception {
		final List headings = Collections.synchronizedList(new ArrayList());
		TerminalNode terminal = new TerminalNode(new IpAddress("127.0.0.1"), ConnectionManager.getInstance());
		TransactionalTask task = new TransactionalTask("task", terminal, terminal) {
			public void prepare(Transaction request) {
				request.addEntry(new IntegerDataObject(getPreviewKey(), RECORD, new Address(99)));
			}

			public void buildReadRequest(Transaction request) {
				request.addEntry(new OctetStringValue(getKey(), CapabilityCode.LICENSE_FILE, 0));
			}

			public void onStart(Object[] lines) {
				headings.add(lines[0]);
			}
		};
		task.rollback();
		for (int i = 0; i < 50 && headings.size() < 1; i++)
			Thread.sleep(100);
		task.commit();
		for (int i = 0; i < 50 && headings.size() < 2; i++)
			Thread.sleep(100);
		assertEquals("Failed to read from terminal:", headings.get(0));
		assertEquals("Failed to commit changes to terminal:", headings.get(1));
	}
}
