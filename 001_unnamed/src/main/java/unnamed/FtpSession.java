package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The read-only FTP server from which the terminal fetches a software pack: connect unpacks the
 * bundle into a temporary folder named folder and serves it on an ephemeral port of the given
 * local address, to any user, with passive or active data connections; disconnect stops the server
 * and deletes the unpacked files. Without a bundle the folder is served empty.
 */
public final class FtpSession
{
	private final String folder;

	private final SoftwareBundle bundle;

	private ServerSocket server;

	private File root;

	private final List clients = new ArrayList();

	public FtpSession(String folder, SoftwareBundle bundle)
	{
		this.folder = folder;
		this.bundle = bundle;
	}

	/**
	 * Starts serving on the given local address. Failure to unpack the bundle or to open the port
	 * throws a LoadException whose detail is the message for the user.
	 */
	public synchronized void connect(InetAddress address) throws LoadException
	{
		try
		{
			root = File.createTempFile("ftp", "");
			root.delete();
			final File files = new File(root, folder);
			if (!files.mkdirs())
			{
				throw new IOException("Cannot create " + files);
			}
			if (bundle != null)
			{
				bundle.extractTo(files.getAbsolutePath());
			}
			server = new ServerSocket(0, 50, address);
		}
		catch (IOException e)
		{
			deleteTree(root);
			root = null;
			throw new LoadException("FTP server not started",
					"Unable to start the software transfer: " + e.getMessage());
		}
		final ServerSocket listening = server;
		final Thread acceptor = new Thread("FTP Server")
		{
			public void run()
			{
				acceptClients(listening);
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public synchronized InetAddress getAddress()
	{
		return server.getInetAddress();
	}

	public synchronized int getPort()
	{
		return server.getLocalPort();
	}

	/**
	 * Stops the server, drops the open connections and deletes the unpacked files.
	 */
	public synchronized void disconnect()
	{
		closeQuietly(server);
		server = null;
		for (Iterator i = clients.iterator(); i.hasNext();)
		{
			closeQuietly((Socket) i.next());
		}
		clients.clear();
		deleteTree(root);
		root = null;
	}

	private void acceptClients(ServerSocket listening)
	{
		while (!listening.isClosed())
		{
			final Socket socket;
			try
			{
				socket = listening.accept();
			}
			catch (IOException e)
			{
				return;
			}
			final File served;
			synchronized (this)
			{
				if (server != listening)
				{
					closeQuietly(socket);
					return;
				}
				clients.add(socket);
				served = root;
			}
			final Thread handler = new Thread("FTP Client " + socket.getInetAddress())
			{
				public void run()
				{
					try
					{
						new Client(socket, served).serve();
					}
					catch (IOException e)
					{
						// The client went away; its socket is closed below.
					}
					finally
					{
						closeQuietly(socket);
						synchronized (FtpSession.this)
						{
							clients.remove(socket);
						}
					}
				}
			};
			handler.setDaemon(true);
			handler.start();
		}
	}

	/**
	 * One control connection.
	 */
	private static final class Client
	{
		private final Socket control;

		private final File root;

		private final Writer out;

		private String cwd = "/";

		private ServerSocket passive;

		private InetSocketAddress active;

		Client(Socket control, File root) throws IOException
		{
			this.control = control;
			this.root = root;
			this.out = new OutputStreamWriter(control.getOutputStream(), "ISO-8859-1");
		}

		void serve() throws IOException
		{
			final BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(),
					"ISO-8859-1"));
			reply("220 Software transfer server ready");
			try
			{
				String line;
				while ((line = in.readLine()) != null)
				{
					final int space = line.indexOf(' ');
					final String command = (space < 0 ? line : line.substring(0, space)).toUpperCase();
					final String argument = space < 0 ? "" : line.substring(space + 1).trim();
					if (!handle(command, argument))
					{
						return;
					}
				}
			}
			finally
			{
				closeQuietly(passive);
			}
		}

		/**
		 * Returns false after QUIT.
		 */
		private boolean handle(String command, String argument) throws IOException
		{
			if (command.equals("USER"))
				reply("331 Any password will do");
			else if (command.equals("PASS"))
				reply("230 Logged in");
			else if (command.equals("SYST"))
				reply("215 UNIX Type: L8");
			else if (command.equals("FEAT"))
				reply("211-Features:\r\n SIZE\r\n PASV\r\n EPSV\r\n211 End");
			else if (command.equals("TYPE") || command.equals("MODE") || command.equals("STRU")
					|| command.equals("OPTS") || command.equals("NOOP"))
				reply("200 OK");
			else if (command.equals("PWD") || command.equals("XPWD"))
				reply("257 \"" + cwd + "\"");
			else if (command.equals("CWD") || command.equals("XCWD"))
				changeDirectory(argument);
			else if (command.equals("CDUP") || command.equals("XCUP"))
				changeDirectory("..");
			else if (command.equals("PASV"))
				enterPassive(false);
			else if (command.equals("EPSV"))
				enterPassive(true);
			else if (command.equals("PORT"))
				setActive(argument);
			else if (command.equals("SIZE"))
				size(argument);
			else if (command.equals("RETR"))
				retrieve(argument);
			else if (command.equals("LIST") || command.equals("NLST"))
				list(argument, command.equals("LIST"));
			else if (command.equals("QUIT"))
			{
				reply("221 Goodbye");
				return false;
			}
			else
				reply("502 Command not implemented");
			return true;
		}

		private void changeDirectory(String path) throws IOException
		{
			final File dir = resolve(path);
			if (dir == null || !dir.isDirectory())
			{
				reply("550 No such directory");
				return;
			}
			final String relative = dir.getCanonicalPath().substring(root.getCanonicalPath().length())
					.replace(File.separatorChar, '/');
			cwd = relative.length() == 0 ? "/" : relative;
			reply("250 Directory changed to " + cwd);
		}

		private void enterPassive(boolean extended) throws IOException
		{
			closeQuietly(passive);
			active = null;
			passive = new ServerSocket(0, 1, control.getLocalAddress());
			final int port = passive.getLocalPort();
			if (extended)
			{
				reply("229 Entering Extended Passive Mode (|||" + port + "|)");
				return;
			}
			final byte[] a = control.getLocalAddress().getAddress();
			reply("227 Entering Passive Mode (" + (a[0] & 0xff) + "," + (a[1] & 0xff) + "," + (a[2] & 0xff) + ","
					+ (a[3] & 0xff) + "," + (port >> 8) + "," + (port & 0xff) + ")");
		}

		private void setActive(String argument) throws IOException
		{
			final String[] parts = argument.split(",");
			if (parts.length != 6)
			{
				reply("501 Bad PORT argument");
				return;
			}
			try
			{
				final String host = parts[0].trim() + "." + parts[1].trim() + "." + parts[2].trim() + "."
						+ parts[3].trim();
				final int port = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
				closeQuietly(passive);
				passive = null;
				active = new InetSocketAddress(InetAddress.getByName(host), port);
				reply("200 PORT command successful");
			}
			catch (NumberFormatException e)
			{
				reply("501 Bad PORT argument");
			}
		}

		private void size(String path) throws IOException
		{
			final File file = resolve(path);
			if (file == null || !file.isFile())
				reply("550 No such file");
			else
				reply("213 " + file.length());
		}

		private void retrieve(String path) throws IOException
		{
			final File file = resolve(path);
			if (file == null || !file.isFile())
			{
				reply("550 No such file");
				return;
			}
			final Socket data = openData();
			if (data == null)
				return;
			reply("150 Opening data connection for " + file.getName() + " (" + file.length() + " bytes)");
			final InputStream input = new FileInputStream(file);
			try
			{
				final OutputStream output = data.getOutputStream();
				final byte[] buffer = new byte[8192];
				int count;
				while ((count = input.read(buffer)) > 0)
				{
					output.write(buffer, 0, count);
				}
				output.flush();
			}
			finally
			{
				input.close();
				closeQuietly(data);
			}
			reply("226 Transfer complete");
		}

		private void list(String path, boolean detailed) throws IOException
		{
			if (path.startsWith("-"))
			{
				path = "";
			}
			final File dir = resolve(path);
			if (dir == null || !dir.exists())
			{
				reply("550 No such file or directory");
				return;
			}
			final Socket data = openData();
			if (data == null)
				return;
			reply("150 Opening data connection for file list");
			final File[] files = dir.isDirectory() ? dir.listFiles() : new File[] { dir };
			Arrays.sort(files);
			final StringBuffer text = new StringBuffer();
			for (int i = 0; i < files.length; i++)
			{
				if (detailed)
				{
					text.append(files[i].isDirectory() ? "drwxr-xr-x" : "-rw-r--r--")
							.append(" 1 ftp ftp ").append(files[i].length()).append(" Jan 01 00:00 ");
				}
				text.append(files[i].getName()).append("\r\n");
			}
			try
			{
				final OutputStream output = data.getOutputStream();
				output.write(text.toString().getBytes("ISO-8859-1"));
				output.flush();
			}
			finally
			{
				closeQuietly(data);
			}
			reply("226 Transfer complete");
		}

		/**
		 * The data connection set up by the last PASV, EPSV or PORT; replies and returns null when
		 * there is none or it cannot be opened.
		 */
		private Socket openData() throws IOException
		{
			try
			{
				if (passive != null)
				{
					final ServerSocket listening = passive;
					passive = null;
					try
					{
						listening.setSoTimeout(30000);
						return listening.accept();
					}
					finally
					{
						closeQuietly(listening);
					}
				}
				if (active != null)
				{
					final Socket socket = new Socket();
					socket.connect(active, 30000);
					active = null;
					return socket;
				}
				reply("425 Use PORT or PASV first");
			}
			catch (IOException e)
			{
				reply("425 Cannot open data connection");
			}
			return null;
		}

		/**
		 * The file a client path names, relative to the current folder or, when it starts with
		 * '/', to the served root; null for a path outside the root.
		 */
		private File resolve(String path) throws IOException
		{
			final String full = path.startsWith("/") ? path : cwd + "/" + path;
			final File file = new File(root, full).getCanonicalFile();
			final String rootPath = root.getCanonicalPath();
			final String filePath = file.getPath();
			if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator))
			{
				return null;
			}
			return file;
		}

		private void reply(String text) throws IOException
		{
			out.write(text);
			out.write("\r\n");
			out.flush();
		}
	}

	private static void closeQuietly(ServerSocket socket)
	{
		if (socket == null)
			return;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// Closing is all that is wanted.
		}
	}

	private static void closeQuietly(Socket socket)
	{
		if (socket == null)
			return;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// Closing is all that is wanted.
		}
	}

	private static void deleteTree(File file)
	{
		if (file == null)
			return;
		final File[] children = file.listFiles();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				deleteTree(children[i]);
			}
		}
		file.delete();
	}
}
