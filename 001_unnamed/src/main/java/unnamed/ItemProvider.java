package unnamed;

/**
 * Tells what an item of the unit tree shows: an exporter that fills a node panel for an
 * EditHost, and a visitor that fills an indicator row for an ItemNode.
 */
public interface ItemProvider {

	/**
	 * An exporter fills a panel for an EditHost; a visitor fills a row for an ItemNode.
	 */
	ItemExporter createNode(EditHost item);

	ItemVisitor visitorFor(ItemNode node);
}
