package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A first contact with the terminal before its version file is read: connect opens a plain
 * connection to the terminal's management port (26003), so a terminal that is off or out of
 * reach fails here with ConnectException, and disconnect closes it again.
 */
public final class ServerSession
{
	public static final int PORT = 26003;
	/**
	 * Ten seconds before an unreachable host fails.
	 */
	private static final int CONNECT_TIMEOUT_MS = 10000;

	private final String host;
	private Socket socket;

	public ServerSession(String host)
	{
		this.host = host;
	}

	public final void connect() throws IOException
	{
		Socket s = new Socket();
		try
		{
			s.connect(new InetSocketAddress(host, PORT), CONNECT_TIMEOUT_MS);
		}
		catch (IOException e)
		{
			// The unconnected socket is closed so a failed attempt leaves nothing open.
			s.close();
			// Every failure reaches the caller as ConnectException; others, such as a timeout, are
			// wrapped with the host and keep the cause.
			if (e instanceof ConnectException)
				throw e;
			ConnectException refused = new ConnectException("Cannot connect to " + host + ": " + e.getMessage());
			refused.initCause(e);
			throw refused;
		}
		// Stored only once connected.
		socket = s;
	}

	public final void disconnect()
	{
		if (socket == null)
			return;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
	}
}
