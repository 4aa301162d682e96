package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The problems of the terminal: the logical components whose status or indicators report a
 * fault, worked out again whenever the components or the terminal change.
 */
public class ProblemSummary extends AbstractModel implements Sensor
{
	private final LogicalComponents components;
	private final LogicalComponentModel terminal;
	private LogicalComponent[] problems = new LogicalComponent[0];

	public ProblemSummary(Context context, LogicalComponents components, LogicalComponentModel terminal)
	{
		super(context);
		Preconditions.checkNotNull(components, terminal);
		this.components = components;
		this.terminal = terminal;
		register(components);
		listenTo(terminal);
	}

	public void load()
	{
		// The list is built outside the lock and swapped in under it, so readers always see a
		// whole array.
		LogicalComponent[] all = components.getComponents();
		List list = new ArrayList();
		// A component counts as a problem when it has a status description. The order follows
		// getComponents.
		for (int i = 0; i < all.length; i++)
			if (all[i].getStatusDescription() != null)
				list.add(all[i]);
		synchronized (this)
		{
			problems = (LogicalComponent[])list.toArray(new LogicalComponent[list.size()]);
		}
		super.load();
	}

	/**
	 * The components with a problem, in layout order.
	 */
	public final synchronized LogicalComponent[] getProblems()
	{
		// A copy is returned, so callers cannot change the held array.
		return (LogicalComponent[])problems.clone();
	}

	public final boolean hasProblems()
	{
		synchronized (this)
		{
			if (problems.length > 0)
				return true;
		}
		// The terminal's own problems count even when no component has one. That check runs
		// outside the lock.
		return terminal.hasProblems();
	}

	/**
	 * What is wrong with the component, or null when nothing is.
	 */
	public final String describe(LogicalComponent component)
	{
		NodeType status = component.getStatusDescription();
		return status == null ? null : status.getName();
	}
}
