package unnamed;

import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The view built for one unit item in the unit lists and diagrams: a component showing the item,
 * its severity and detail indicators, that reports clicks to the shared selection model.
 */
public interface ItemRenderer
{
	/**
	 * The component to place in a list or diagram for this item.
	 */
	JComponent getComponent();

	/**
	 * The renderer that connector lines attach to and that carries the title; a plain renderer
	 * is its own anchor.
	 */
	ItemRenderer getAnchor();

	void setLabel(JLabel label);

	void setCaption(String caption);

	void setDimmed(boolean dimmed);

	void setSeverity(Severity severity);

	void setDetail(JComponent detail);

	/**
	 * The handler takes clicks on the item. attach installs one bound to the selection model and
	 * the given handle.
	 */
	void setNodeHandler(NodeHandler handler);

	void addMouseHandler(MouseListener listener);

	/**
	 * Registers this renderer under the given item of the selection model, so it is marked and
	 * selects that item when clicked.
	 */
	void attach(BuilderCallbacks callbacks, Object handle);
}
