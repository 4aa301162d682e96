package unnamed;

/**
 * Writes what one item exports into a node that is being built.
 */
public interface ItemExporter {

	/**
	 * Writes into the given node rather than returning a new one.
	 */
	void attachNode(ExportNodeBase node);
}
