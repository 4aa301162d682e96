package unnamed;

/**
 * The comparator of the history tables: their rows are numbered from 1 and the table's last
 * change index gives the number of the newest row, so reading starts before row 1.
 */
public final class ResultHandler extends DefaultEvaluator
{
}
