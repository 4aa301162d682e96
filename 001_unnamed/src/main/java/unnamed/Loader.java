package unnamed;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The software commit model: sends the terminal the operation of a software load (load,
 * activate, load and activate, rollback or cancel) for the modules the FTP loader has prepared,
 * and for a load the FTP address the terminal pulls the software pack from. Its handlers get
 * events with the parameter "CommitSending" while the commit is sent and answered, and
 * "CommitCompletion" when the terminal has answered it.
 */
public final class Loader extends BasePanel2
{
	private final ConfigNode node;
	private final PackageSet packages;
	private Source source;
	private LoadMode mode = LoadMode.LOAD_IDLE;
	private boolean sending = false;
	private boolean refused = false;
	private final List messages = new ArrayList();
	private final List queue = new ArrayList();
	private TerminalConnection session;
	private Frame2 pending;

	private final EventListener2 responseHandler = new EventListener2()
	{
		public final void onResponse(EventInfo event)
		{
			commitAnswered(event);
		}
	};

	public Loader(ConfigNode node, PackageSet packages, Context context)
	{
		super(context);
		// Both node and packages must be non-null.
		Preconditions.checkNotNull(node, packages);
		this.node = node;
		this.packages = packages;
	}

	/**
	 * The FTP loader that prepares the modules and serves the software pack.
	 */
	public final synchronized void setListener(Source source)
	{
		Preconditions.checkNotNull(source);
		this.source = source;
	}

	public final synchronized LoadMode getMode()
	{
		return mode;
	}

	public final synchronized boolean isSending()
	{
		return sending;
	}

	/**
	 * True when the terminal's answer to the last commit refused it; getMessages then says why.
	 */
	public final synchronized boolean isCompletionOk()
	{
		// This returns refused as set by the last completion. It is false while a commit is being
		// sent.
		return refused;
	}

	public final synchronized String[] getMessages()
	{
		return (String[]) messages.toArray(new String[messages.size()]);
	}

	/**
	 * Commits the operation for the modules of the FTP loader.
	 */
	public final void setMode(LoadMode newMode)
	{
		Preconditions.checkNotNull(newMode);
		Source loader;
		synchronized (this)
		{
			// The mode is recorded before the FTP loader is checked, so getMode shows the new mode
			// even when no loader is set and the check throws.
			mode = newMode;
			loader = source;
		}
		Preconditions.checkNotNull(loader);
		// Only loading modes carry the pack's address. Other operations send just their code.
		send(newMode, loader.getItems(), newMode.isLoading() ? sourceUrl(loader) : null);
	}

	/**
	 * Stops the operation under way on the prepared modules: a commit still unanswered is
	 * withdrawn, and a cancel is committed.
	 */
	public final void abort()
	{
		Frame2 frame;
		TerminalConnection connection;
		synchronized (this)
		{
			// pending is taken and cleared under the lock, so a second abort does not send the
			// same frame again.
			frame = pending;
			connection = session;
			pending = null;
		}
		if (frame != null && connection != null)
		{
			// A failure to send the frame is ignored so that the cancel is still committed.
			try
			{
				connection.sendMessage(frame);
			}
			catch (Exception ignored)
			{
			}
		}
		setMode(LoadMode.CANCEL);
	}

	private static String sourceUrl(Source loader)
	{
		InetSocketAddress address = loader.getSocketAddress();
		return loader.getProtocol() + "://" + loader.getUserName() + "@" + address.getAddress().getHostAddress() + ":" + address.getPort()
				+ "/" + loader.getFolder() + "/" + loader.getHandlerName();
	}

	/**
	 * One write per module, at the module's software row (SoftwareTarget.rowOf): the operation's code,
	 * and for a load the pack's address before it. The writes go one after another, each once the
	 * terminal has answered the one before.
	 */
	private void send(LoadMode operation, PhysicalComponent[] modules, String url)
	{
		List requests = new ArrayList();
		for (int i = 0; i < modules.length; i++)
		{
			Address slot = new Address(SoftwareTarget.rowOf(packages.lookup(modules[i])));
			Transaction request = new Transaction();
			// Within each module's transaction the address entry goes in before the commit code.
			if (url != null)
			{
				OctetStringValue address = new OctetStringValue(PortContext.ENABLED, CapabilityCode.SOFTWARE_SOURCE, slot);
				address.setString(url);
				request.addEntry(address);
			}
			IntegerDataObject commit = new IntegerDataObject(PortContext.ENABLED, CapabilityCode.SOFTWARE_COMMIT, slot);
			commit.value = operation.code;
			request.addEntry(commit);
			requests.add(request);
		}
		TerminalConnection connection = ConnectionManager.getInstance().getCurrentSession();
		// Without a session the commit is refused at once. No "CommitSending" start event is fired
		// first.
		if (connection == null)
		{
			complete(true, new String[] { "There is no connection to the terminal " + node.getAddress() + "." });
			return;
		}
		synchronized (this)
		{
			session = connection;
			sending = true;
			refused = false;
			messages.clear();
			queue.clear();
			queue.addAll(requests);
		}
		fire("CommitSending");
		sendNext();
	}

	private void sendNext()
	{
		Transaction request;
		TerminalConnection connection;
		synchronized (this)
		{
			// This returns when the queue is empty or when complete has dropped the session.
			if (queue.isEmpty() || session == null)
				return;
			request = (Transaction) queue.remove(0);
			connection = session;
		}
		Frame2 frame = connection.sendRequest(responseHandler, null, request, Span.single(RequestType.WRITE));
		synchronized (this)
		{
			// If the answer already completed the commit, sending is false and no frame is kept
			// for abort.
			if (sending)
				pending = frame;
		}
	}

	private void commitAnswered(EventInfo event)
	{
		// A non-zero status means the request got no answer. The remaining writes are then
		// dropped.
		if (event.status != 0)
		{
			complete(true, new String[] { "The terminal did not answer the software commit." });
			return;
		}
		Transaction answer = event.getTransaction();
		// An active answer refuses the commit, and its statuses become the message.
		if (answer.isActive())
		{
			complete(true, new String[] { answer.describeStatuses() });
			return;
		}
		boolean last;
		synchronized (this)
		{
			// The queue is empty only after the last module's write has been answered.
			last = queue.isEmpty();
		}
		if (last)
			complete(false, new String[0]);
		else
			sendNext();
	}

	private void complete(boolean wasRefused, String[] reasons)
	{
		synchronized (this)
		{
			sending = false;
			refused = wasRefused;
			messages.clear();
			messages.addAll(Arrays.asList(reasons));
			pending = null;
			session = null;
			queue.clear();
		}
		// "CommitSending" fires again so handlers see sending turn false before they get
		// "CommitCompletion".
		fire("CommitSending");
		fire("CommitCompletion");
	}

	private void fire(String parameter)
	{
		Event event = new Event(this, eventId);
		event.put(parameter, Boolean.TRUE);
		fireEvent(event);
	}

	/**
	 * Where a load takes its modules and its software pack from: the modules prepared for the
	 * operation, and the FTP server, folder and file the terminal pulls the pack from.
	 */
	public interface Source
	{
		PhysicalComponent[] getItems();

		String getProtocol();

		String getUserName();

		String getFolder();

		String getHandlerName();

		InetSocketAddress getSocketAddress();
	}
}
