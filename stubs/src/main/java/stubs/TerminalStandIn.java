/*
 * STAND-IN for the radio terminal, a device that is not rebuilt here. It lets the program's own
 * code run against 127.0.0.1: TCP 26003 (the program's frames, read and written with the
 * project's own protocol classes), HTTP (version.xml and the files it names), UDP 26005 (the
 * finder's probe). It keeps every value
 * written to it and answers reads from what it keeps or from its starting state, the plain data
 * file terminal/state.txt; it computes nothing that the program should compute.
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import unnamed.Address;
import unnamed.Frame2;
import unnamed.IdentifiedRecord;
import unnamed.PortContext;
import unnamed.ProtocolObject;
import unnamed.RequestType;
import unnamed.Transaction;

public final class TerminalStandIn {
	/** Status of a read of an object or row that the terminal does not hold. */
	static final short NO_SUCH = 33;

	/** The record of TerminalConnection's log-on and log-off. */
	static final int LOG_ON_RECORD = 10000;
	/** A user's log-in: user name, password and the access level the terminal answers with. */
	static final int LOG_IN_USER = 10001;

	/** Status of a refused log-on. */
	static final short REFUSED = 1;

	final TerminalState state;

	final List clients = new ArrayList();

	final int maxSessions;

	final StandInSoftware software;

	TerminalStandIn(TerminalState state, int maxSessions) {
		this.state = state;
		this.maxSessions = maxSessions;
		this.software = new StandInSoftware(state);
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : "stubs/terminal");
		TerminalState state = TerminalState.load(new File(folder, "state.txt"));
		TerminalStandIn terminal = new TerminalStandIn(state, state.getInt("sessions", 2));
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		terminal.serveFrames(new ServerSocket(state.getInt("port.tcp", 26003), 10, loopback));
		StandInServices.start(folder, state, loopback);
		System.out.println("Terminal stand-in on 127.0.0.1, data in " + folder);
	}

	void serveFrames(final ServerSocket server) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						new Thread(new Runnable() {
							public void run() {
								serve(socket);
							}
						}, "stand-in session").start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "stand-in listener");
		thread.setDaemon(false);
		thread.start();
	}

	void serve(Socket socket) {
		String client = socket.getInetAddress().getHostAddress();
		boolean loggedOn = false;
		try {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				Frame2 header = new Frame2();
				header.readHeader(in);
				byte[] body = new byte[header.length - Frame2.HEADER_LENGTH];
				new DataInputStream(in).readFully(body);
				if (body.length == 0 || header.attempt == 0)
					continue;
				Request request = Request.read(body);
				if (request.objects.size() == 1 && request.first().id == LOG_ON_RECORD) {
					loggedOn = logOnOrOff(request, client, loggedOn);
				} else if (request.objects.size() == 3 && request.first().id == LOG_IN_USER) {
					logIn(request);
				} else if (request.objects.size() == 2 && request.first().id == LOG_IN_USER) {
					changePassword(request);
				} else if (header.level == RequestType.GSET.typeCode) {
					state.write(request);
					software.written(request);
				} else if (software.reset(request)) {
					// the reset is done; the answer carries the request back
				} else if (header.level == RequestType.GGET_NEXT.typeCode || header.level == RequestType.NGET_NEXT.typeCode
						|| header.attempt > 1 && (!state.holds(request) || request.instance.toString().equals("0"))) {
					walk(request, header, out);
					continue;
				} else {
					state.read(request, clients);
				}
				reply(out, header, request, 0);
			}
		} catch (IOException e) {
			// the program closed the connection
		} finally {
			if (loggedOn)
				synchronized (clients) {
					clients.remove(client);
				}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A walk answers with the rows after the request's instance, one reply each, as many as the
	 * request asks for (a read that asks for several answers of a row not held walks the table);
	 * each reply says how many are still to come, and a walk past the last row
	 * ends with NO_SUCH (after the rows only for a read that is not a walk, whose client takes it as
	 * the end of the table's current rows and asks again later). A read of row 0 that asks for several answers reads the table from
	 * row 0 on where row 0 is held.
	 */
	private void walk(Request request, Frame2 header, OutputStream out) throws IOException {
		List rows = new ArrayList();
		boolean first = header.level != RequestType.GGET_NEXT.typeCode && header.level != RequestType.NGET_NEXT.typeCode && state.holds(request);
		if (first) {
			state.read(request, clients);
			rows.add(request.toTransaction());
		}
		while (rows.size() < Math.max(1, header.attempt)) {
			state.readNext(request);
			if (request.status == NO_SUCH)
				break;
			rows.add(request.toTransaction());
		}
		if (rows.isEmpty())
			reply(out, header, request, 0);
		boolean pending = rows.size() > (first ? 1 : 0) && (header.level == RequestType.NGET.typeCode || header.level == RequestType.GGET.typeCode) && request.status == NO_SUCH;
		for (int i = 0; i < rows.size(); i++)
			reply(out, header, (Transaction) rows.get(i), rows.size() - 1 - i + (pending ? 1 : 0));
		if (pending)
			reply(out, header, request, 0);
	}

	private static void reply(OutputStream out, Frame2 header, Request request, int continuation) throws IOException {
		reply(out, header, request.toTransaction(), continuation);
	}

	/** A reply frame as Frame2 lays it out, with the number of replies still to come. */
	private static void reply(OutputStream out, Frame2 header, Transaction transaction, int continuation) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		transaction.write(new DataOutputStream(body), true);
		DataOutputStream frame = new DataOutputStream(out);
		frame.writeShort(Frame2.HEADER_LENGTH + body.size());
		frame.writeByte(header.sessionId.intValue());
		frame.writeByte(header.level);
		frame.writeInt(header.attempt);
		frame.writeInt(header.limit);
		frame.writeShort(continuation);
		body.writeTo(frame);
		frame.flush();
	}

	/**
	 * Log-on (111111) is refused with REFUSED once the data file's number of sessions is reached;
	 * log-off (222222) ends the session.
	 */
	private boolean logOnOrOff(Request request, String client, boolean loggedOn) {
		int value = request.first().intValue();
		synchronized (clients) {
			if (value == 111111 && !loggedOn) {
				if (clients.size() >= maxSessions) {
					request.status = REFUSED;
					return false;
				}
				clients.add(client);
				return true;
			}
			if (value == 222222 && loggedOn) {
				clients.remove(client);
				return false;
			}
		}
		return loggedOn;
	}

	/**
	 * The terminal checks the user name and password against the accounts of its data file
	 * ("account.NAME = PASSWORD LEVEL") and answers the access level, or refuses.
	 */
	private void logIn(Request request) {
		String user = ((Item) request.objects.get(0)).text();
		String password = ((Item) request.objects.get(1)).text();
		String[] account = state.get("account." + user, "").split(" ");
		if (account.length != 2 || !account[0].equals(password)) {
			request.status = REFUSED;
			return;
		}
		Item level = (Item) request.objects.get(2);
		long value = Long.parseLong(account[1]);
		for (int i = level.payload.length - 1; i >= 0; i--, value >>= 8)
			level.payload[i] = (byte) value;
	}

	/**
	 * A new password for a user role (named as the security page names it, "Admin"): the account of
	 * that user takes it from now on; an unknown user is refused.
	 */
	private void changePassword(Request request) {
		String user = ((Item) request.objects.get(0)).text().toLowerCase();
		if (!state.setPassword(user, ((Item) request.objects.get(1)).text()))
			request.status = REFUSED;
	}

	/** One object of a transaction as it crosses the wire: its id and its encoded value. */
	static final class Item {
		final int id;

		byte[] payload;

		Item(int id, byte[] payload) {
			this.id = id;
			this.payload = payload;
		}

		/** The text of an octet string: two bytes of length, then the bytes. */
		String text() {
			return new String(payload, 2, payload.length - 2);
		}

		int intValue() {
			int value = 0;
			for (int i = 0; i < payload.length; i++)
				value = (value << 8) | (payload[i] & 0xff);
			return value;
		}
	}

	/** A transaction read off the wire: context mask, status, instance and objects. */
	static final class Request {
		int context;

		short status;

		Address instance = new Address();

		final List objects = new ArrayList();

		static Request read(byte[] body) throws IOException {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			Request request = new Request();
			request.context = in.readInt();
			request.status = in.readShort();
			int count = in.readUnsignedByte();
			request.instance.read(in);
			for (int i = 0; i < count; i++) {
				int id = in.readShort();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				request.objects.add(new Item(id, payload));
			}
			return request;
		}

		Item first() {
			return (Item) objects.get(0);
		}

		Transaction toTransaction() {
			Transaction transaction = new Transaction();
			for (int i = 0; i < objects.size(); i++) {
				RawObject object = new RawObject(new PortContext(context), (Item) objects.get(i), instance);
				if (i == 0)
					object.setFlags(status);
				transaction.addEntry(object);
			}
			return transaction;
		}
	}

	/** Writes an object back as it came: id, length and the encoded value. */
	static final class RawObject extends ProtocolObject {
		private final byte[] payload;

		RawObject(PortContext context, Item item, Address instance) {
			super(context, new IdentifiedRecord(item.id, "stand-in", -1), instance);
			this.payload = item.payload;
		}

		public void setValue(Object value) {
		}

		public void readPayload() {
		}

		public void writeTo(DataOutputStream out, boolean withValue) throws IOException {
			super.writeTo(out, withValue);
			out.writeShort(payload.length);
			out.write(payload);
		}
	}
}
