package unnamed;

/**
 * One part of the report of a terminal that the report page offers.
 */
public interface Part extends ReportGenerator
{
}
