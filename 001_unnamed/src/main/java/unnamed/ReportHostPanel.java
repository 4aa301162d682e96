package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * A page panel that shows the report view its factory builds from the terminal's model cache.
 * When it follows the selection, the view is built for the selected unit, as a node named after
 * it with its plug-ins as children, and built again when those change; otherwise it is built once
 * and shows the same whatever is selected.
 */
public final class ReportHostPanel extends BasePanel
{
	private static final ConfigKey TARGET_KEY = new ConfigKey(ComponentType.targetModel, ConfigName.CONFIG);
	private static final ConfigKey UNIT_KEY = new ConfigKey(ComponentType.logicalComponentInfoModel, ConfigName.RUNTIME);

	private final ReportViewFactory factory;
	private final boolean followsSelection;
	private LogicalComponentModel target;
	private EditHost unit;
	private ModelCache shownCache;
	private String shownNode;
	private ReportView view;

	public ReportHostPanel(ReportViewFactory factory, boolean followsSelection)
	{
		super(new BorderLayout());
		Preconditions.checkNotNull(factory);
		this.factory = factory;
		this.followsSelection = followsSelection;
	}

	public final ConfigKey[] getRequiredKeys()
	{
		// Only a view that follows the selection needs the selected unit.
		return followsSelection ? new ConfigKey[] { TARGET_KEY, UNIT_KEY } : new ConfigKey[] { TARGET_KEY };
	}

	public final void bind(ContextSource context)
	{
		target = (LogicalComponentModel) context.get(TARGET_KEY);
		Preconditions.checkNotNull(target);
		if (followsSelection)
		{
			// Read only when following the selection; otherwise the unit stays null and is never
			// used.
			unit = (EditHost) context.get(UNIT_KEY);
			Preconditions.checkNotNull(unit);
		}
		// Once bound, changes to the models call onModelChanged.
		bindContext(context);
		updateView();
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		updateView();
	}

	/**
	 * Builds the view when there is none yet for this cache and node.
	 */
	private void updateView()
	{
		ModelCache cache = target.modelCache;
		NamedNode node = followsSelection ? createNode(unit) : null;
		String nodeText = node == null ? null : node.toString();
		if (view != null && cache == shownCache && (nodeText == null ? shownNode == null : nodeText.equals(shownNode)))
			return;
		// A unit without a plug-in keeps the view already shown, if there is one.
		if (followsSelection && node == null)
			return;
		shownCache = cache;
		shownNode = nodeText;
		view = factory.create(cache, node);
		removeAll();
		add(view.getPanel(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * The unit as a node: a plug-in is the node itself; a group (a link) is named after itself,
	 * takes its first plug-in's context and has the other plug-ins as children. Null when the unit
	 * has no plug-in yet.
	 */
	private static NamedNode createNode(EditHost host)
	{
		// For example, a group with no plug-in of its own and plug-ins A and B as children gives a
		// node with A's key, the group's title and one child, B.
		List plugIns = new ArrayList();
		if (host.getSlot() != null && !host.isEmptySlot())
			plugIns.add(host);
		EditHost[] children = host.getChildren();
		// A unit without children may give null for them.
		for (int i = 0; children != null && i < children.length; i++)
			if (children[i].getSlot() != null && !children[i].isEmptySlot())
				plugIns.add(children[i]);
		if (plugIns.isEmpty())
			return null;
		EditHost first = (EditHost) plugIns.get(0);
		NamedNode node = new NamedNode(first.getSlot().toKey(), host.getTitle());
		for (int i = 1; i < plugIns.size(); i++)
		{
			EditHost plugIn = (EditHost) plugIns.get(i);
			node.addChild(new NamedNode(plugIn.getSlot().toKey(), plugIn.getTitle()));
		}
		return node;
	}
}
