package unnamed;

/**
 * The renderer of a column whose cells are edited by choosing; the same as ChoiceCell.
 */
public class ChoiceCellRenderer extends ChoiceCell
{
	public ChoiceCellRenderer(boolean labels, boolean options)
	{
		super(labels, options);
	}
}
