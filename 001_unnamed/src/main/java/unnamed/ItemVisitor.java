package unnamed;

/**
 * Exports what one node of the unit tree shows (card type, location, label, children, indicators)
 * into the target that builds a row or panel from it.
 */
public interface ItemVisitor
{
	/**
	 * Everything the visitor exports goes into the target, as nothing is returned.
	 */
	void accept(ExportNodeBase target);
}
