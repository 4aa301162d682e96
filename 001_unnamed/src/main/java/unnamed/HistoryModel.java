package unnamed;

/**
 * The history clear model of a terminal, as the G.826 timelines are kept under it: the settings
 * that tell which bucket times are before the last clear of the history.
 */
public interface HistoryModel extends BucketSettings
{
}
