/*
 * Wraps a ModelSource, passing enablement, activity, disposal and refresh through to it. After the
 * source completes a refresh, it tells each ModelListener that new models are available; start and
 * stop do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>ModelChangeNotifier</code> adapts a <code>ModelSource</code> to
 * the <code>DateTimeListenable</code> interface by forwarding method
 * calls and notifying all <code>ModelListener</code>'s once the source
 * has finished a {@link #refresh()}.
 */
public final class ModelChangeNotifier implements DateTimeListenable {
  private final ModelSource source;
  private List listeners;

  public ModelChangeNotifier(ModelSource source) {
    listeners = new ArrayList();
    this.source = source;
  }

  public void addListener(ModelListener listener) {
    listeners.add(listener);
  }

  public void removeListener(ModelListener listener) {
    listeners.remove(listener);
  }

  public boolean isEnabled() {
    return source.isEnabled();
  }

  public boolean isActive() {
    return source.isActive();
  }

  public void start() {
  }

  public void stop() {
  }

  public void dispose() {
    source.dispose();
  }

  public void refresh() {
    // Listeners hear nothing until the source invokes this callback, and it always passes success,
    // so the events carry status 0.
    source.refresh(new Callback2() {

      public void call() {
        fireModelsChanged(true);
      }

    });
  }

  private void fireModelsChanged(boolean success) {
    // Iterates over a copy, so a listener can add or remove listeners during notification without
    // disturbing the loop.
    for (Iterator i = (new ArrayList(listeners)).iterator(); i.hasNext();) {
      ModelListener listener = (ModelListener) i.next();
      listener.modelChanged(new ModelEventInfo(this, "new models", success ? 0 : 2, null));
    }
  }
}
