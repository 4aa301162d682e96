/*
 * STAND-IN: the terminal's HTTP and finder services, beside the frames of TerminalStandIn.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

final class StandInServices {
	private StandInServices() {
	}

	static void start(File folder, TerminalState state, InetAddress loopback) throws Exception {
		serveFiles(new File(folder, "http"), new InetSocketAddress(loopback, state.getInt("port.http", 80)));
		answerFinder(state, new DatagramSocket(new InetSocketAddress(loopback, state.getInt("port.finder", 26005))));
	}

	/** version.xml and the files that it names, from the folder. */
	static void serveFiles(final File root, InetSocketAddress address) throws IOException {
		HttpServer server = HttpServer.create(address, 10);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(root, exchange.getRequestURI().getPath().substring(1));
				boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
				byte[] body = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	/**
	 * Answers the finder's "LISA" with "MARGE" and the data file's finder.* fields, NUL-separated.
	 */
	static void answerFinder(final TerminalState state, final DatagramSocket socket) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[512];
				while (true) {
					try {
						DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
						socket.receive(probe);
						if (!new String(probe.getData(), 0, probe.getLength()).equals("LISA"))
							continue;
						StringBuffer reply = new StringBuffer("MARGE\0");
						String[] fields = state.get("finder.fields", "").split(",");
						for (int i = 0; i < fields.length; i++)
							if (fields[i].length() > 0)
								reply.append(fields[i]).append('=').append(state.get("finder." + fields[i], "")).append('\0');
						byte[] data = reply.toString().getBytes();
						socket.send(new DatagramPacket(data, data.length, probe.getSocketAddress()));
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "stand-in finder");
		thread.start();
	}
}
