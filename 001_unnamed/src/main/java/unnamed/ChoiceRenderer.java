package unnamed;

/**
 * Describes a table column whose cells take one of a fixed list of values: the values offered by
 * the column's editor and two flags for its renderer, whether the cell shows the value's label and
 * whether it shows that the cell offers options to choose from.
 */
public class ChoiceRenderer implements Cell
{
	public final Object[] editorOptions;
	public final boolean labels;
	public final boolean options;

	/**
	 * Shows labels and no options marker.
	 */
	public ChoiceRenderer(Object[] choices)
	{
		this(choices, true, false);
	}

	public ChoiceRenderer(Object[] choices, boolean labels, boolean options)
	{
		if (choices == null)
			throw new NullPointerException();
		// A copy, so later changes to the caller's array do not change the editor options; the
		// elements themselves are shared.
		this.editorOptions = (Object[]) choices.clone();
		this.labels = labels;
		this.options = options;
	}
}
