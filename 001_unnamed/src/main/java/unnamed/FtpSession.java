package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

/**
 * The read-only FTP server from which the terminal fetches a software pack: connect unpacks the
 * bundle into a temporary folder named folder and serves it (Apache FtpServer) on an ephemeral port
 * of the given local address to the anonymous user; disconnect stops the server and deletes the
 * unpacked files. Without a bundle the folder is served empty.
 */
public final class FtpSession
{
	private final String folder;

	private final SoftwareBundle bundle;

	private FtpServer server;

	private Listener listener;

	private File root;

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
			// Reserves a unique name, then deletes the file so a folder can take its place; mkdirs
			// makes both levels.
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
			final FtpServerFactory factory = new FtpServerFactory();
			final ListenerFactory listenerFactory = new ListenerFactory();
			listenerFactory.setServerAddress(address.getHostAddress());
			// Port 0 lets the system pick a free port; getPort reports it.
			listenerFactory.setPort(0);
			listener = listenerFactory.createListener();
			factory.addListener("default", listener);
			final BaseUser anonymous = new BaseUser();
			anonymous.setName("anonymous");
			// Home is the root above the named folder, so clients see that folder at the top.
			anonymous.setHomeDirectory(root.getAbsolutePath());
			// No authorities, so the user is given no write permission.
			anonymous.setAuthorities(new ArrayList<Authority>());
			factory.getUserManager().save(anonymous);
			server = factory.createServer();
			server.start();
		}
		catch (IOException | FtpException | RuntimeException e)
		{
			// Also reached before the temporary name exists; deleteTree accepts null.
			deleteTree(root);
			root = null;
			throw new LoadException("FTP server not started",
					"Unable to start the software transfer: " + e.getMessage());
		}
	}

	public synchronized InetAddress getAddress()
	{
		try
		{
			return InetAddress.getByName(listener.getServerAddress());
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public synchronized int getPort()
	{
		return listener.getPort();
	}

	/**
	 * Stops the server, drops the open connections and deletes the unpacked files.
	 */
	public synchronized void disconnect()
	{
		if (server != null)
		{
			server.stop();
		}
		server = null;
		// Before connect both fields are null and nothing is stopped or deleted.
		deleteTree(root);
		root = null;
	}

	private static void deleteTree(File file)
	{
		if (file == null)
			return;
		// listFiles gives null for a plain file, which is then deleted directly.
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
