package unnamed;

/**
 * Handler of the identity model: reads and writes the terminal's name, site and contact. Values
 * longer than the terminal keeps are cut to its limit of 32 characters, and the change logged.
 */
public final class IdentityListener extends ModuleTask
{
	private static final int MAX_LENGTH = 32;
	private final IdentityModel identity;

	public IdentityListener(String name, ConfigNode node, ConfigLink link, IdentityModel identity)
	{
		super(name, node, link);
		Preconditions.checkNotNull(identity);
		this.identity = identity;
	}

	public final void read(Transaction request)
	{
		// These entries use the preview key, while write uses getKey; take expects the answers in
		// this same order: name, site, contact.
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.TERMINAL_NAME, 0));
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.SITE_NAME, 0));
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.SITE_CONTACT, 0));
	}

	public final void take(Object[] values)
	{
		identity.load(ModuleSensor.stringOf(values[0]), ModuleSensor.stringOf(values[1]), ModuleSensor.stringOf(values[2]));
	}

	public final void write(Transaction request)
	{
		add(request, CapabilityCode.TERMINAL_NAME, "Terminal name", identity.getName());
		add(request, CapabilityCode.SITE_NAME, "Site name", identity.getSite());
		add(request, CapabilityCode.SITE_CONTACT, "Site contact", identity.getContact());
	}

	private void add(Transaction request, CapabilityCode code, String field, String value)
	{
		// Only values longer than MAX_LENGTH go through truncate. A 40-character name is sent as
		// 32 characters and logged; a 32-character one is sent unchanged.
		String text = value.length() > MAX_LENGTH ? truncate(field, value, MAX_LENGTH) : value;
		OctetStringValue entry = new OctetStringValue(getKey(), code, 0);
		entry.setString(text);
		request.addEntry(entry);
	}
}
