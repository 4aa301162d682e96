/*
 * Polling runs only while the model is loaded and the diagnostic view is active. load and unload
 * start and stop it, and onEvent follows the view's changes while loaded. prepare asks for three
 * octet strings at the link's session id. onData reads the reply entries in that order, stores
 * them under the lock, marks the model refreshed, and notifies listeners only when a value
 * differs.
 */
package unnamed;

/**
 * The manufacture details of the terminal's unit (serial number, part number and date of
 * manufacture), read from the terminal at the poll interval while the diagnostic view that shows
 * them is active. A change of any value tells the listeners.
 */
public final class ManufactureDetailsSensor extends BaseModel implements StateListener2
{
	private final SessionManager2 session;
	private final ConfigLink link;
	private final CombinedDiagnosticViewModel diagnosticView;
	private String serialNumber = "";
	private String partNumber = "";
	private String manufactureDate = "";
	/**
	 * Guarded by this, so the session is begun or cancelled only when polling actually switches on
	 * or off, never twice in a row.
	 */
	private boolean polling;

	public ManufactureDetailsSensor(Owner owner, RootModel device, Config config, StatusSource status,
			CombinedDiagnosticViewModel diagnosticView)
	{
		super((Context) owner);
		if (diagnosticView == null)
		{
			throw new NullPointerException();
		}
		this.link = config;
		this.diagnosticView = diagnosticView;
		session = new SessionManager2(this, (Context) owner, device, config);
		if (status != null)
		{
			addSource(status);
		}
		register(diagnosticView);
		setPollInterval(10000);
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		if (diagnosticView.isActive())
		{
			startPolling();
		}
		super.load();
	}

	public void unload()
	{
		stopPolling();
		super.unload();
	}

	public void onEvent(ChangeEvent4 event)
	{
		if (event.getSource() == diagnosticView)
		{
			// Both conditions are needed: a view that becomes active while the model is unloaded
			// must not start polling.
			if (diagnosticView.isActive() && isLoaded())
			{
				startPolling();
			}
			else
			{
				stopPolling();
			}
		}
		super.onEvent(event);
	}

	private void startPolling()
	{
		synchronized (this)
		{
			if (polling)
			{
				return;
			}
			// The flag is set under the lock, but session.begin runs outside it.
			polling = true;
		}
		session.begin();
	}

	private void stopPolling()
	{
		synchronized (this)
		{
			if (!polling)
			{
				return;
			}
			polling = false;
		}
		session.cancel();
	}

	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		transaction.addEntry(new OctetStringValue(target, CapabilityCode.SERIAL_NUMBER, 0));
		transaction.addEntry(new OctetStringValue(target, CapabilityCode.PART_NUMBER, 0));
		transaction.addEntry(new OctetStringValue(target, CapabilityCode.MANUFACTURE_DATE, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		String serial = text(entries[0]);
		String part = text(entries[1]);
		String date = text(entries[2]);
		boolean changed;
		synchronized (this)
		{
			// Compares against the old values before overwriting them, so a poll returning the
			// same three strings fires nothing.
			changed = !serial.equals(serialNumber) || !part.equals(partNumber) || !date.equals(manufactureDate);
			serialNumber = serial;
			partNumber = part;
			manufactureDate = date;
		}
		markRefreshed();
		if (changed)
		{
			// Fired outside the lock, after the new values are visible to the synchronized
			// getters.
			fireChanged();
		}
	}

	/**
	 * The text of a string value, up to its first zero byte.
	 */
	private static String text(Object entry)
	{
		byte[] data = ((OctetStringValue) entry).data;
		int end = 0;
		// Stops at the first zero byte or the array's end; bytes 'A', 'B', 0, 'C' give "AB", and
		// the result is trimmed of surrounding spaces.
		while (end < data.length && data[end] != 0)
		{
			end++;
		}
		return new String(data, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
	}

	public final synchronized String getSerialNumber()
	{
		return serialNumber;
	}

	public final synchronized String getPartNumber()
	{
		return partNumber;
	}

	public final synchronized String getManufactureDate()
	{
		return manufactureDate;
	}
}
