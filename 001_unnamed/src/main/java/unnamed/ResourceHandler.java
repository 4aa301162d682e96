/*
 * Contract for a resource that registers listeners, can be cleared, reports emptiness and enabled
 * state, and accepts an update callback.
 */
package unnamed;

public interface ResourceHandler {

    public void addListener(RequestHub listener);

    public void removeListener(RequestHub.Listener listener);

    public void clear();

    public boolean isEmpty();

    public void setModel(UpdateCallback callback);

    public boolean isEnabled();
}
