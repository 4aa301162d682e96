package unnamed;

/**
 * Gives the tooltip of a check box cell from its row, its state and whether it can be edited.
 */
public interface TooltipProvider
{
	/**
	 * Called per cell, so the text can differ by checked and editable state.
	 */
	String getTooltip(int row, boolean checked, boolean editable);
}
