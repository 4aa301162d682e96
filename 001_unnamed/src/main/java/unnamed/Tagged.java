package unnamed;

/**
 * Marks a period quantity that is a range of readings (lowest, average and highest) rather than a
 * count.
 */
public interface Tagged
{
}
