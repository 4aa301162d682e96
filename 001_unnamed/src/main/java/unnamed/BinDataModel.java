package unnamed;

/**
 * The history clear model as the history views see it: the bucket settings that reject the
 * buckets recorded before the history was last cleared, and describe that time.
 */
public interface BinDataModel extends BucketSettings, ModelListener2
{
}
