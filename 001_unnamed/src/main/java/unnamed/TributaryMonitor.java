package unnamed;

import wmt.common.framework.EventOID;

/**
 * The problem status of a radio card on a terminal that is not in extended mode: the same
 * statuses as TributaryEventBinding, bound to the radio branch of the plain event tree
 * (7.3.1.3).
 */
public final class TributaryMonitor extends EventBinding
{
	private static final EventOID unitEvent = new EventOID("7.3.1.3.1.1");
	private static final EventOID linkEvent = new EventOID("7.3.1.3.2");
	private static final EventOID loopEvent = new EventOID("7.3.1.3.3");
	private static final EventOID powerEvent = new EventOID("7.3.1.3.4.2");
	private static final EventOID pollEvent = new EventOID("7.3.1.3.4.3");
	private static final EventOID resetEvent = new EventOID("7.3.1.3.4.5");

	public TributaryMonitor(String key, TributaryHolder receiver, Startable startable, ObjectDirectory directory,
			PhysicalLocation location, Scheduler scope, Context context)
	{
		super(key, receiver, startable, directory, location, scope, context);
	}

	public final void defineEvents()
	{
		// The base mappings come first; these add the radio statuses, all at index 0 with
		// createEvent's flag false.
		super.defineEvents();
		addMapping(0, SeverityStatus.replacementRequired, createEvent(unitEvent, false));
		addMapping(0, SeverityStatus.configurationProblem, createEvent(linkEvent, false));
		addMapping(0, SeverityStatus.diagnosticsActive, createEvent(loopEvent, false));
		addMapping(0, SeverityStatus.systemFailure, createEvent(powerEvent, false));
		addMapping(0, SeverityStatus.systemWarning, createEvent(pollEvent, false));
		addMapping(0, SeverityStatus.protectionCableUnplugged, createEvent(resetEvent, false));
	}
}
