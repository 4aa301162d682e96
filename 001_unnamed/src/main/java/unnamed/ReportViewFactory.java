package unnamed;

/**
 * Builds the report view a report host shows for the selected node, from the values of the
 * model cache.
 */
public interface ReportViewFactory
{
	/**
	 * The node is null for a host that does not follow the selection.
	 */
	ReportView create(ModelCache cache, NamedNode node);
}
