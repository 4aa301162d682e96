package unnamed;

import java.awt.Dimension;

/**
 * How the node builders draw the units of a terminal: which parts of a node are shown, how big
 * nodes are and how far apart, whether slot actions may be offered, and the marks of the card
 * being drawn. A copy lets one part be drawn differently without changing the shared style.
 */
public class EventActions
{
	public static final Dimension DEFAULT_NODE_SIZE = new Dimension(250, 48);
	/**
	 * This is a separate Dimension object, so changing one does not change the other.
	 */
	public static final Dimension PLACEHOLDER_SIZE = new Dimension(DEFAULT_NODE_SIZE.width, DEFAULT_NODE_SIZE.height);

	/** Plain icons and plain status text, without HTML emphasis. */
	public boolean simpleMode;
	/** No slot actions are offered. */
	public boolean readOnly;
	public boolean showIcons = true;
	public boolean showLabels = true;
	public boolean showStatus = true;
	public boolean showIndicators = true;
	public boolean showDetails = true;
	public boolean showMessage = true;
	/** Nodes are drawn with their decorations. */
	public boolean decorated = true;
	/** Child parts keep the decorations instead of being drawn from an undecorated copy. */
	public boolean keepDecorations;
	/**
	 * This shares the DEFAULT_NODE_SIZE object; changing it in place changes the default of every
	 * style.
	 */
	public Dimension nodeSize = DEFAULT_NODE_SIZE;
	/** The size of a top-level node; null leaves it to the layout. */
	public Dimension preferredSize;
	public int nodeGap = 10;
	/** The marker of the card type being drawn. */
	public Object typeMarker;
	/** The card being drawn is the NCC or the ODU. */
	public boolean specialCard;

	public EventActions()
	{
	}

	public EventActions(boolean simpleMode)
	{
		this.simpleMode = simpleMode;
	}

	/**
	 * The copy is shallow: nodeSize, preferredSize and typeMarker are shared with other. Replace
	 * them rather than change them in place.
	 */
	public EventActions(EventActions other)
	{
		simpleMode = other.simpleMode;
		readOnly = other.readOnly;
		showIcons = other.showIcons;
		showLabels = other.showLabels;
		showStatus = other.showStatus;
		showIndicators = other.showIndicators;
		showDetails = other.showDetails;
		showMessage = other.showMessage;
		decorated = other.decorated;
		keepDecorations = other.keepDecorations;
		nodeSize = other.nodeSize;
		preferredSize = other.preferredSize;
		nodeGap = other.nodeGap;
		typeMarker = other.typeMarker;
		specialCard = other.specialCard;
	}
}
