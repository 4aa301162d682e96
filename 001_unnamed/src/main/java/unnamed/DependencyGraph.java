package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph of the objects that depend on each other: an edge from a to b means b depends
 * on a, so a change of a invalidates b and everything that depends on b. Resolving orders the
 * nodes so that every node comes after those it depends on, and rejects cycles.
 */
public class DependencyGraph
{
	private final Set nodes = new LinkedHashSet();
	private final Set notifiers = new LinkedHashSet();
	private final Set listeners = new LinkedHashSet();
	private final Map edges = new HashMap();
	private final Set invalid = new HashSet();
	private final Set failed = new HashSet();
	private List order = new ArrayList();
	private Object lastNode = null;

	public final synchronized void addNode(Object node)
	{
		if (node == null)
			throw new NullPointerException();
		nodes.add(node);
		// Only addNode moves lastNode; addEdge never does.
		lastNode = node;
	}

	/**
	 * A notifier is a node that the listeners of this graph depend on.
	 */
	public final synchronized void addNotifier(Notifier notifier)
	{
		addNode(notifier);
		notifiers.add(notifier);
	}

	public final synchronized void addListener(ModelListener2 listener)
	{
		addNode(listener);
		listeners.add(listener);
	}

	/**
	 * Makes the node added last depend on every other node, then resolves the graph.
	 */
	public final synchronized void link()
	{
		if (lastNode != null)
		{
			for (Iterator i = new ArrayList(nodes).iterator(); i.hasNext();)
			{
				Object node = i.next();
				if (node != lastNode)
					connect(node, lastNode);
			}
		}
		resolve();
	}

	/**
	 * Makes every listener depend on every notifier and orders the nodes. A cycle throws
	 * IllegalStateException.
	 */
	public final synchronized void resolve()
	{
		for (Iterator n = notifiers.iterator(); n.hasNext();)
		{
			Object notifier = n.next();
			for (Iterator l = listeners.iterator(); l.hasNext();)
			{
				Object listener = l.next();
				// A node that is both notifier and listener gets no edge to itself, which sort
				// would reject as a cycle.
				if (listener != notifier)
					connect(notifier, listener);
			}
		}
		order = sort();
		// Ordering clears every out-of-date mark; failed nodes stay failed.
		invalid.clear();
	}

	public final synchronized void addEdge(Object from, Object to)
	{
		if (from == null || to == null)
			throw new NullPointerException();
		nodes.add(from);
		nodes.add(to);
		connect(from, to);
		// The edge is added before the check; if it closes a cycle it is taken back, but both
		// nodes stay added.
		if (reaches(to, from))
		{
			dependentsOf(from).remove(to);
			throw new IllegalStateException("Circular dependency between " + from + " and " + to);
		}
		order = sort();
	}

	/**
	 * Marks the node and everything that depends on it, directly or not, as out of date.
	 */
	public final synchronized void invalidate(Object node)
	{
		List pending = new ArrayList();
		pending.add(node);
		while (!pending.isEmpty())
		{
			Object next = pending.remove(pending.size() - 1);
			// A node already marked is not walked again, so shared dependents are visited once.
			if (invalid.add(next))
				pending.addAll(dependentsOf(next));
		}
	}

	public final synchronized void failNode(Object node)
	{
		failed.add(node);
		invalidate(node);
	}

	public final synchronized void dispose()
	{
		nodes.clear();
		notifiers.clear();
		listeners.clear();
		edges.clear();
		invalid.clear();
		failed.clear();
		order = new ArrayList();
		lastNode = null;
	}

	private void connect(Object from, Object to)
	{
		dependentsOf(from).add(to);
	}

	private Set dependentsOf(Object node)
	{
		// A lookup stores an empty set for a node with none, so even reading adds a key to edges.
		Set set = (Set) edges.get(node);
		if (set == null)
		{
			set = new LinkedHashSet();
			edges.put(node, set);
		}
		return set;
	}

	/**
	 * True when to can be reached along edges from from; a node reaches itself.
	 */
	private boolean reaches(Object from, Object to)
	{
		Set seen = new HashSet();
		List pending = new ArrayList();
		pending.add(from);
		while (!pending.isEmpty())
		{
			Object next = pending.remove(pending.size() - 1);
			if (next == to)
				return true;
			if (seen.add(next))
				pending.addAll(dependentsOf(next));
		}
		return false;
	}

	private List sort()
	{
		Map incoming = new HashMap();
		// Every node starts at zero incoming edges, so the cast below always finds a count.
		for (Iterator i = nodes.iterator(); i.hasNext();)
			incoming.put(i.next(), new Integer(0));
		for (Iterator i = nodes.iterator(); i.hasNext();)
		{
			for (Iterator d = dependentsOf(i.next()).iterator(); d.hasNext();)
			{
				Object dependent = d.next();
				Integer count = (Integer) incoming.get(dependent);
				incoming.put(dependent, new Integer(count == null ? 1 : count.intValue() + 1));
			}
		}
		List result = new ArrayList();
		List ready = new ArrayList();
		for (Iterator i = nodes.iterator(); i.hasNext();)
		{
			Object node = i.next();
			if (((Integer) incoming.get(node)).intValue() == 0)
				ready.add(node);
		}
		while (!ready.isEmpty())
		{
			// Taken from the front, so nodes ready together keep the order they were added in.
			Object node = ready.remove(0);
			result.add(node);
			for (Iterator d = dependentsOf(node).iterator(); d.hasNext();)
			{
				Object dependent = d.next();
				int count = ((Integer) incoming.get(dependent)).intValue() - 1;
				incoming.put(dependent, new Integer(count));
				if (count == 0)
					ready.add(dependent);
			}
		}
		// Nodes on a cycle never drop to zero incoming edges; with a->b and b->a both stay at 1
		// and neither comes out.
		if (result.size() != nodes.size())
			throw new IllegalStateException("Circular dependency in " + nodes);
		return result;
	}
}
