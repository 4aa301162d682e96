package unnamed;

/**
 * The rules of a circuit page for its rows: the provider of a row's circuit tree and the
 * selection kept for that tree.
 */
public interface RuleSet
{
	/**
	 * Both methods are asked per row, so rows may differ in provider and selection tree.
	 */
	Provider providerFor(Connectable row);

	SelectionTree treeFor(Connectable row);
}
