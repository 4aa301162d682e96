/*
 * Contract for a tracked value that is decoded from and encoded into protocol objects and has a
 * dirty flag and a commit step.
 */
package unnamed;

public interface Parameter extends ObservableValue, ManagedValue
{
    void decode(final ProtocolObject p0) throws CodecException;
    
    ProtocolObject encode(final PortContext p0);
    
    String getName3();
    
    void setDirty(final boolean p0);
    
    boolean isDirty();
    
    void commit();
}
