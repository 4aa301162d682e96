/*
 * Indexed per-port store with separate getters and setters for each row's data and options.
 */
package unnamed;

public interface RowStore extends ChannelListenerSet {

    public abstract int size();

    public abstract RowOptions getRow(int i);

    public abstract void setRow(int i, RowOptions row);

    public abstract RowOptions getRowOptions(int i);

    public abstract void setRowOptions(int i, RowOptions options);
}
