package unnamed;

/**
 * One record of a terminal table (a row, a bucket, a slot): the group of managed values that are
 * read and written together for it.
 */
public interface Item2
{
    ManagedEnumerationGroup getGroup();

    /**
     * Fields and values are the same group, and both defaults return getGroup().
     */
    default ManagedEnumerationGroup getFields()
    {
        return getGroup();
    }

    default ManagedEnumerationGroup getValues()
    {
        return getGroup();
    }
}
