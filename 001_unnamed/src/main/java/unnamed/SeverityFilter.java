package unnamed;

/**
 * Adds the alarm severity to what the items of the unit tree export: an item that holds models
 * gives the severity of its model under the key (an alarm severity sensor), and a node that shows
 * indicators gets it as its channel severity. Items without such a model, or with the model not
 * available, leave the severity as it is.
 */
public final class SeverityFilter implements ItemProvider {

	private final ConfigKey key;

	public SeverityFilter(ConfigKey key) {
		this.key = key;
	}

	public final ItemExporter createNode(final EditHost item) {
		return new ItemExporter() {
			public final void attachNode(ExportNodeBase node) {
				// The tree item and the exported node go through the same check.
				applySeverity(item, node);
			}
		};
	}

	public final ItemVisitor visitorFor(final ItemNode node) {
		return new ItemVisitor() {
			public final void accept(ExportNodeBase target) {
				applySeverity(node, target);
			}
		};
	}

	private void applySeverity(Object item, Object target) {
		// Only an item holding models and a target showing indicators are handled; anything else
		// is left as it is.
		if (!(target instanceof IndicatorVisitor) || !(item instanceof ComponentRegistry))
			return;
		ModelListener2 model = ((ComponentRegistry) item).getModel(key.type, key.name);
		// The model must be a Line and available; otherwise the target keeps its severity.
		if (model instanceof Line && model.isAvailable())
			((IndicatorVisitor) target).setChannel(((Line) model).getSeverity());
	}
}
