package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm severity sensor of a radio card: a ChassisStatusPoller on the radio's branch of the
 * event tree, reporting under the label it is given.
 */
public class ProbeMonitor extends ChassisStatusPoller
{
	public ProbeMonitor(Context3 terminal, Config config, DataSource problemStatus, EventOID branch, Context context)
	{
		super(terminal, config, problemStatus, branch, context);
	}

	public final void setLabel(String label)
	{
		// The label becomes the poller's name.
		setName(label);
	}
}
