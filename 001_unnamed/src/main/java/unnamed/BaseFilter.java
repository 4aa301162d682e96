package unnamed;

/**
 * Exports what every item of the unit tree has: its card type, slot, title, children, and
 * whether it is expanded.
 */
public final class BaseFilter implements ItemProvider {

	public final ItemExporter createNode(final EditHost item) {
		return new ItemExporter() {
			public final void attachNode(ExportNodeBase node) {
				node.setCardType(item.getCardType());
				node.setLocation(item.getSlot());
				node.setLabel(item.getTitle());
				node.setChildren(item.getChildren());
				node.setFocused(item.isExpanded());
			}
		};
	}

	/**
	 * Indicator rows walk the same tree of EditHosts, so they get the same export.
	 */
	public final ItemVisitor visitorFor(ItemNode node) {
		// The double cast always compiles. A node that is not an EditHost throws
		// ClassCastException here, when the visitor is made.
		final ItemExporter exporter = createNode((EditHost) (Object) node);
		return new ItemVisitor() {
			// The exporter is made once per visitor and reused for every target.
			public final void accept(ExportNodeBase target) {
				exporter.attachNode(target);
			}
		};
	}
}
