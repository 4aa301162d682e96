package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm severity sensor of a tributary card: a ChassisStatusPoller on the card's branch of the
 * event tree, built for an owner.
 */
public final class PreferenceMonitor extends ChassisStatusPoller
{
	public PreferenceMonitor(Context3 terminal, Config config, DataSource problemStatus, EventOID branch, Owner owner)
	{
		// The owner is passed on as the context; an owner that is not a Context throws
		// ClassCastException here.
		super(terminal, config, problemStatus, branch, (Context) owner);
	}
}
