package unnamed;

/**
 * The licensed capabilities of an extended terminal that is not standalone, seen straight from its
 * physical components: one item per radio card, none of them selected.
 */
public class PhysicalComponentsView extends EntityListModel
{
	public PhysicalComponentsView(Context context, PhysicalComponents physical)
	{
		// All behaviour comes from EntityListModel over the physical components.
		super(context, physical);
	}
}
