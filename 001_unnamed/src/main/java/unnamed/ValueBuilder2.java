package unnamed;

/**
 * A table model that works out every cell itself instead of keeping the values of its rows: the
 * table asks it for each cell, and an attempt to set a cell is reported to rejectSet.
 */
public interface ValueBuilder2
{
	Object getValueAt(int row, int col);

	void rejectSet();
}
