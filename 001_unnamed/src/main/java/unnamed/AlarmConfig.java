package unnamed;

/**
 * The history clear model as the performance timelines use it: the settings that decide which
 * history buckets are kept (those after the last history clear).
 */
public interface AlarmConfig extends HistoryModel, ModelListener2
{
}
