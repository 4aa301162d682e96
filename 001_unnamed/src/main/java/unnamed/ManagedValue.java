package unnamed;

/**
 * A value of the terminal held by the program: it is decoded from and encoded to protocol objects,
 * tells its listeners when it changes, and stays dirty from a local edit until it is committed.
 */
public interface ManagedValue
{
    void decode(ProtocolObject object) throws CodecException;

    ProtocolObject encode(PortContext context);

    boolean isDirty();

    /**
     * Set by a local edit; commit ends it.
     */
    void setDirty(boolean dirty);

    void commit();

    void addListener(ChangeListener3 listener);

    void removeListener(ChangeListener3 listener);
}
