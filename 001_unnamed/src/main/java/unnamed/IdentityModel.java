package unnamed;

/**
 * The identity of the terminal: its name, its site and the contact there, as the handler reads
 * them; edits are written back when the model is applied.
 */
public class IdentityModel extends HandledModel implements ConfigEntries, LiveValues, SiteInfo
{
	private String name = "";
	private String site = "";
	private String contact = "";

	public IdentityModel(Context context)
	{
		super(context);
	}

	public final synchronized String getName()
	{
		return name;
	}

	public final synchronized String getSite()
	{
		return site;
	}

	public final synchronized String getContact()
	{
		return contact;
	}

	public final String getSiteName()
	{
		return getSite();
	}

	public final String getTerminalName()
	{
		return getName();
	}

	public final void setName(String name)
	{
		set(0, name, true);
	}

	public final void setSite(String site)
	{
		set(1, site, true);
	}

	public final void setContact(String contact)
	{
		set(2, contact, true);
	}

	/**
	 * Takes the values read from the terminal.
	 */
	public final void load(String name, String site, String contact)
	{
		set(0, name, false);
		set(1, site, false);
		set(2, contact, false);
	}

	/**
	 * field 0 is the name, 1 the site, and any other number the contact. Null is stored as an
	 * empty string. edit is true from the setters and false from load.
	 */
	private void set(int field, String value, boolean edit)
	{
		String text = value == null ? "" : value;
		synchronized (this)
		{
			String old = field == 0 ? name : field == 1 ? site : contact;
			// An unchanged value returns before reloadData, so setting the same text again causes
			// no reload.
			if (old.equals(text))
				return;
			if (field == 0)
				name = text;
			else if (field == 1)
				site = text;
			else
				contact = text;
		}
		// Called after the lock is released, so the reload never runs while this model is locked.
		reloadData(edit);
	}
}
