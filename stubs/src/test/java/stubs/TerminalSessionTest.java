package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Address;
import unnamed.ConnectionException;
import unnamed.ConnectionManager;
import unnamed.IdentifiedRecord;
import unnamed.IpAddress;
import unnamed.IntegerDataObject;
import unnamed.NodeStatus;
import unnamed.PortContext;
import unnamed.RequestType;
import unnamed.Span;
import unnamed.TerminalConnection;
import unnamed.Transaction;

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
}
