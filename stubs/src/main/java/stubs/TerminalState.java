/*
 * STAND-IN: the values that the terminal stand-in keeps, loaded from its starting state (a plain
 * data file) and changed by what the program writes. See TerminalStandIn.
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import unnamed.Address;
import unnamed.IPv4Address;
import unnamed.IdentifiedRecord;
import unnamed.PortContext;

/**
 * Lines of the data file: <code>name = value</code> for a setting of the stand-in, or
 * <code>record [instance] [@context] = value</code> for a value it holds. A record is a field name
 * of CapabilityCode or a number; an instance is dotted sub-identifiers (none for a scalar); a
 * context is a name that PortContext.fromName knows (the enabled terminal context when absent).
 * Values: <code>int:N</code>, <code>str:text</code>, <code>ip:a.b.c.d</code> or <code>hex:00ff</code>.
 */
final class TerminalState {
	private final Properties settings = new Properties();

	/** Values by context, record and instance: "mask/id/instance". */
	private final Map values = new HashMap();

	/** When each diagnostics control timer was last written, by key: the terminal counts it down. */
	private final Map started = new HashMap();

	static TerminalState load(File file) throws IOException {
		TerminalState state = new TerminalState();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.length() == 0 || line.startsWith("#") || equals < 0)
					continue;
				String[] key = line.substring(0, equals).trim().split("\\s+");
				String value = line.substring(equals + 1).trim();
				if (value.indexOf(':') < 0) {
					state.settings.setProperty(key[0], value);
					continue;
				}
				String instance = "";
				int context = PortContext.ENABLED.mask();
				for (int i = 1; i < key.length; i++) {
					if (key[i].startsWith("@"))
						context = PortContext.fromName(key[i].substring(1), true).mask();
					else
						instance = key[i];
				}
				state.values.put(key(context, code(key[0]), instance), value);
			}
		} finally {
			reader.close();
		}
		return state;
	}

	String get(String name, String fallback) {
		return settings.getProperty(name, fallback);
	}

	/** Sets the password of an account of the data file; false when there is no such account. */
	synchronized boolean setPassword(String user, String password) {
		String[] account = get("account." + user, "").split(" ");
		if (account.length != 2)
			return false;
		settings.setProperty("account." + user, password + " " + account[1]);
		return true;
	}

	int getInt(String name, int fallback) {
		return Integer.parseInt(get(name, Integer.toString(fallback)));
	}

	/** A CapabilityCode field's code, or the number itself. */
	static int code(String record) {
		if (Character.isDigit(record.charAt(0)))
			return Integer.parseInt(record);
		try {
			Field field = Class.forName("unnamed.CapabilityCode").getField(record);
			return ((IdentifiedRecord) field.get(null)).code;
		} catch (Exception e) {
			throw new IllegalArgumentException("Unknown record '" + record + "'");
		}
	}

	/**
	 * The terminal holds one value per object: the context's enabled/disabled state (its low byte)
	 * does not tell values apart, so what is written under one is read under the other.
	 */
	private static String key(int context, int id, String instance) {
		return (context & ~0xff) + "/" + id + "/" + instance;
	}

	/** The value held for a record at an instance of the terminal context, encoded in the width. */
	synchronized byte[] held(int id, String instance, int width) {
		Object value = values.get(key(PortContext.ENABLED.mask(), id, instance));
		return value == null ? null : encode(value, width);
	}

	/** Holds a value of the data file's form for a record at an instance of the terminal context. */
	synchronized void hold(int id, String instance, String value) {
		values.put(key(PortContext.ENABLED.mask(), id, instance), value);
	}

	/**
	 * Keeps what is written. The terminal takes no new licence file: a write of one is refused
	 * whole, and the licence it holds stays. Tributary loopbacks written are in effect at once.
	 * A route written as destroyed is dropped.
	 */
	synchronized void write(TerminalStandIn.Request request) {
		for (Iterator it = request.objects.iterator(); it.hasNext();) {
			if (((TerminalStandIn.Item) it.next()).id == code("LICENSE_FILE")) {
				request.status = TerminalStandIn.REFUSED;
				return;
			}
		}
		for (Iterator it = request.objects.iterator(); it.hasNext();) {
			TerminalStandIn.Item item = (TerminalStandIn.Item) it.next();
			if (item.id == code("routeStatus") && new java.math.BigInteger(item.payload).intValue() == 6) {
				dropRoute(request.context, request.instance.toString());
				continue;
			}
			values.put(key(request.context, item.id, request.instance.toString()), item.payload.clone());
			if (isTimer(item.id))
				started.put(key(request.context, item.id, request.instance.toString()), new Long(System.currentTimeMillis()));
			if (inEffect(item.id) > 0)
				values.put(key(request.context, inEffect(item.id), request.instance.toString()), item.payload.clone());
			if (item.id == code("routeIfIndex"))
				holdRoute(request.context, request.instance.toString().split("\\."));
		}
	}

	/** A route written (its interface) holds the destination, mask and next hop that its row names: destination.mask.0.next hop. */
	private void holdRoute(int context, String[] row) {
		String instance = String.join(".", row);
		values.put(key(context, code("routeDest"), instance), "ip:" + String.join(".", java.util.Arrays.copyOfRange(row, 0, 4)));
		values.put(key(context, code("routeMask"), instance), "ip:" + String.join(".", java.util.Arrays.copyOfRange(row, 4, 8)));
		values.put(key(context, code("routeNextHop"), instance), "ip:" + String.join(".", java.util.Arrays.copyOfRange(row, 9, 13)));
	}

	/** A route whose status is written as destroy (6) is gone, with all that its row held. */
	private void dropRoute(int context, String instance) {
		String[] records = { "routeDest", "routeMask", "routeIfIndex", "routeNextHop", "routeStatus" };
		for (int i = 0; i < records.length; i++)
			values.remove(key(context, code(records[i]), instance));
	}

	/** The record that tells which of the loopbacks of a record are in effect, or -1. */
	private static int inEffect(int id) {
		if (id == code("TRIBUTARY_LOOPBACK"))
			return code("TRIBUTARY_LOOPBACK_STATE");
		return id == code("BUS_TRIBUTARY_LOOPBACK") ? code("BUS_TRIBUTARY_LOOPBACK_STATE") : -1;
	}

	private static boolean isTimer(int id) {
		return id == code("TX_MUTE_TIMER") || id == code("IF_LOOPBACK_TIMER") || id == code("RF_LOOPBACK_TIMER");
	}

	/**
	 * A diagnostics control written on for a number of seconds runs that long and is then off: its
	 * timer reads the seconds left, 0 once they have run out (-1, always on, stays).
	 */
	private Object left(String key, Object value, int width) {
		Long since = (Long) started.get(key);
		int seconds = since == null ? 0 : new java.math.BigInteger(encode(value, width)).intValue();
		if (seconds <= 0)
			return value;
		return "int:" + Math.max(0, seconds - (int) ((System.currentTimeMillis() - since.longValue()) / 1000));
	}

	/**
	 * Fills each object from what is held. A row (an instance) that holds none of them is
	 * answered NO_SUCH; a scalar never set keeps the request's own (empty) value.
	 */
	synchronized void read(TerminalStandIn.Request request, List clients) {
		boolean found = false;
		for (Iterator it = request.objects.iterator(); it.hasNext();) {
			TerminalStandIn.Item item = (TerminalStandIn.Item) it.next();
			Object value = values.get(key(request.context, item.id, request.instance.toString()));
			if (item.id == clientAddressCode() && request.instance.size() > 0)
				value = clientAddress(clients, request.instance.getLastIndex());
			if (value != null) {
				value = left(key(request.context, item.id, request.instance.toString()), value, item.payload.length);
				item.payload = encode(value, item.payload.length);
				found = true;
			}
		}
		if (!found && request.instance.size() > 0)
			request.status = TerminalStandIn.NO_SUCH;
	}

	/** Whether a value is held for the request's first record at its instance. */
	synchronized boolean holds(TerminalStandIn.Request request) {
		return values.containsKey(key(request.context, request.first().id, request.instance.toString()));
	}

	/** Moves the request to the next instance held for its first record, and reads it. */
	synchronized void readNext(TerminalStandIn.Request request) {
		String prefix = key(request.context, request.first().id, "");
		int[] after = ids(request.instance.toString());
		int[] next = null;
		for (Iterator it = values.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (!key.startsWith(prefix))
				continue;
			int[] candidate = ids(key.substring(prefix.length()));
			if (compare(candidate, after) > 0 && (next == null || compare(candidate, next) < 0))
				next = candidate;
		}
		if (next == null) {
			request.status = TerminalStandIn.NO_SUCH;
			return;
		}
		request.instance = toAddress(next);
		read(request, java.util.Collections.EMPTY_LIST);
	}

	private static Address toAddress(int[] ids) {
		Address address = new Address();
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
			out.writeByte(ids.length);
			for (int i = 0; i < ids.length; i++)
				out.writeInt(ids[i]);
			address.read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return address;
	}

	private static int[] ids(String dotted) {
		if (dotted.length() == 0)
			return new int[0];
		String[] parts = dotted.split("\\.");
		int[] ids = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			ids[i] = Integer.parseInt(parts[i]);
		return ids;
	}

	private static int compare(int[] a, int[] b) {
		for (int i = 0; i < Math.min(a.length, b.length); i++)
			if (a[i] != b[i])
				return a[i] < b[i] ? -1 : 1;
		return a.length - b.length;
	}

	private static int clientAddressCode() {
		try {
			return code("clientAddress");
		} catch (IllegalArgumentException e) {
			return -1;
		}
	}

	private static Object clientAddress(List clients, int row) {
		synchronized (clients) {
			return row >= 1 && row <= clients.size() ? "ip:" + clients.get(row - 1) : null;
		}
	}

	/**
	 * A written value goes back as it was written; a value of the data file is encoded as the
	 * request's object expects it: an integer in the request's width, text and addresses as octet
	 * strings.
	 */
	private static byte[] encode(Object value, int width) {
		if (value instanceof byte[])
			return (byte[]) value;
		String text = (String) value;
		String type = text.substring(0, text.indexOf(':'));
		String body = text.substring(text.indexOf(':') + 1);
		byte[] data;
		if (type.equals("int")) {
			long number = Long.parseLong(body);
			byte[] bytes = new byte[width == 1 || width == 2 || width == 8 ? width : 4];
			for (int i = bytes.length - 1; i >= 0; i--, number >>= 8)
				bytes[i] = (byte) number;
			return bytes;
		} else if (type.equals("ip")) {
			data = IPv4Address.fromString(body).toBytes();
		} else if (type.equals("hex")) {
			data = new java.math.BigInteger("10" + body, 16).toByteArray();
			data = java.util.Arrays.copyOfRange(data, 1, data.length);
		} else {
			data = body.getBytes();
		}
		byte[] octets = new byte[data.length + 2];
		octets[0] = (byte) (data.length >> 8);
		octets[1] = (byte) data.length;
		System.arraycopy(data, 0, octets, 2, data.length);
		return octets;
	}
}
