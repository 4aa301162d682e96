package unnamed;

import wmt.common.framework.EventOID;

/**
 * Binds the events of a unit to its problem indicators (set 0): each mapping shows a status
 * while its event condition is met. The base binding shows "plug-in incorrect" while the unit's
 * slot is not active in the directory; subclasses add the mappings of their event tree in
 * defineEvents.
 */
public abstract class EventBinding extends AlarmIndicator implements BusMonitor
{
	private final EventSink receiver;
	private final ObjectDirectory directory;
	private final Object parent;
	private final Scope scope;

	/**
	 * @param parent the node or location whose events are bound, named in toString
	 */
	public EventBinding(String key, EventSink receiver, Startable startable, ObjectDirectory directory,
			Object parent, Scope scope, Owner owner)
	{
		super(key, receiver, startable, (Context) owner);
		Preconditions.checkNotNull(directory, parent, scope);
		this.receiver = receiver;
		this.directory = directory;
		this.parent = parent;
		this.scope = scope;
		track(directory, true);
	}

	public void initialize()
	{
		// A subclass that overrides defineEvents drops the plug-in mapping unless it calls
		// super.defineEvents().
		defineEvents();
	}

	public void defineEvents()
	{
		addMapping(0, SeverityStatus.plugInIncorrect, new ChangeListener2()
		{
			public final boolean isMet()
			{
				PhysicalLocation slot = scope.getLocation();
				// The condition is never met while the directory is busy. A scope without a
				// location counts as an inactive slot.
				return !directory.isBusy() && (slot == null || !directory.isNodeActive(slot));
			}
		});
	}

	public final void addMapping(int set, NamedIconItem status, ChangeListener2 condition)
	{
		addIndicator(set, status, condition);
	}

	/**
	 * A condition on the event: met while it is raised (exact), or while any event below it in
	 * the event tree is raised (not exact).
	 */
	public final ChangeListener2 createEvent(final EventOID oid, boolean exact)
	{
		if (exact)
			return createCondition(oid, true);
		return new ChangeListener2()
		{
			public final boolean isMet()
			{
				// An unavailable binding meets no condition.
				if (checkUnavailable(EventBinding.this))
					return false;
				String root = oid.getDotString();
				EventDefinition[] all = receiver.getDefinitions();
				for (int i = 0; i < all.length; i++)
				{
					String name = all[i].oid.getDotString();
					// The "." keeps root 7.3.1 from matching 7.3.10. Events of severity NONE never
					// count.
					if (all[i].severity != Severity.NONE && (name.equals(root) || name.startsWith(root + "."))
							&& evaluate(EventBinding.this, all[i].oid))
						return true;
				}
				return false;
			}
		};
	}

	public String toString()
	{
		return "Problem status of " + parent;
	}
}
