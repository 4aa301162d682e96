package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of the problem summary: one line per component with a problem, "name: problem", or a
 * single line saying that there are none.
 */
public class SensorView extends AbstractModel
{
	public static final String NO_PROBLEMS = "No problems";

	private final ProblemSummary summary;
	/**
	 * Until the first load there is one "No problems" line.
	 */
	private String[] lines = new String[] {NO_PROBLEMS};

	public SensorView(ProblemSummary summary, Context context)
	{
		super(context);
		Preconditions.checkNotNull(summary);
		this.summary = summary;
		register(summary);
	}

	public void load()
	{
		LogicalComponent[] problems = summary.getProblems();
		List list = new ArrayList();
		for (int i = 0; i < problems.length; i++)
		{
			String problem = summary.describe(problems[i]);
			// A component the summary cannot describe gets no line.
			if (problem != null)
				list.add(problems[i].getName() + ": " + problem);
		}
		if (list.isEmpty())
			list.add(summary.hasProblems() ? "The terminal reports a problem" : NO_PROBLEMS);
		// The list is built outside the lock; only the swap is guarded.
		synchronized (this)
		{
			lines = (String[])list.toArray(new String[list.size()]);
		}
		super.load();
	}

	public final synchronized String[] getLines()
	{
		// A copy, so callers cannot change the shown lines.
		return (String[])lines.clone();
	}
}
