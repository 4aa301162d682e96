package unnamed;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

/**
 * Lets only one connection attempt to an address run at a time: open waits while another
 * opener holds the address, and close hands it on.
 */
public final class ConnectionOpener
{
	/**
	 * Shared by all openers. An address is in the set while some opener holds it; every check and
	 * change runs under the set's lock.
	 */
	private static final Set opening = new HashSet();

	private final InetAddress address;
	private boolean held = false;

	public ConnectionOpener(InetAddress address)
	{
		if (address == null)
			throw new NullPointerException();
		this.address = address;
	}

	public final void open() throws InterruptedException
	{
		synchronized (opening)
		{
			// A loop rather than one wait, because notifyAll wakes every waiter and only one of
			// them can take the address.
			while (opening.contains(address))
				opening.wait();
			opening.add(address);
			held = true;
		}
	}

	/**
	 * Does nothing when open did not succeed.
	 */
	public final void close()
	{
		synchronized (opening)
		{
			// held keeps a close without a successful open, or a second close, from freeing an
			// address another opener holds.
			if (!held)
				return;
			held = false;
			opening.remove(address);
			opening.notifyAll();
		}
	}
}
