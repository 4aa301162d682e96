package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link ItemProvider} made of other providers: each item is exported, and each node visited,
 * by every provider added, in the order they were added, so later ones refine what earlier ones set.
 */
public final class EventBus implements ItemProvider {
	private final List providers = new ArrayList();

	public final synchronized void add(ItemProvider provider) {
		providers.add(provider);
	}

	/**
	 * addHandler and addFilter are the same as add; only the order of adding matters.
	 */
	public final void addHandler(ItemProvider handler) {
		add(handler);
	}

	public final void addFilter(ItemProvider filter) {
		add(filter);
	}

	/**
	 * Working from a copy means a provider added during a call does not reach the exporters or
	 * visitors already built.
	 */
	private synchronized ItemProvider[] snapshot() {
		return (ItemProvider[]) providers.toArray(new ItemProvider[providers.size()]);
	}

	public final ItemExporter createNode(EditHost item) {
		ItemProvider[] parts = snapshot();
		final ItemExporter[] exporters = new ItemExporter[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Every provider's exporter is created now; attachNode later runs them in the same
			// order.
			exporters[i] = parts[i].createNode(item);
		}
		return new ItemExporter() {
			public final void attachNode(ExportNodeBase node) {
				for (int i = 0; i < exporters.length; i++) {
					exporters[i].attachNode(node);
				}
			}
		};
	}

	public final ItemVisitor visitorFor(ItemNode node) {
		ItemProvider[] parts = snapshot();
		final ItemVisitor[] visitors = new ItemVisitor[parts.length];
		for (int i = 0; i < parts.length; i++) {
			visitors[i] = parts[i].visitorFor(node);
		}
		return new ItemVisitor() {
			public final void accept(ExportNodeBase target) {
				for (int i = 0; i < visitors.length; i++) {
					visitors[i].accept(target);
				}
			}
		};
	}
}
