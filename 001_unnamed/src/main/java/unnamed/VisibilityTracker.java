/*
 * Links a component's showing state to a VisibilityRegistry. While the component is showing, one
 * shared ShowCallback is registered and forwards each registry update to the client callback; when
 * it is hidden, that callback is unregistered. track must be called once per tracker. It sets up a
 * hierarchy listener and applies the current showing state at once.
 */
package unnamed;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;

public class VisibilityTracker {
  private VisibilityRegistry registry;
  private UpdateCallback callback;
  // note: the value of this field must be a single instance; don't create
  // a new object each time an update occurs
  private ShowCallback showCallback = new ShowCallback() {
    public final void onUpdate() {
      triggerFire(VisibilityTracker.this);
    }
  };

  public VisibilityTracker()
  {
    super();
  }

  public final void track(VisibilityRegistry registry0,
                   JComponent rootComponent,
                   final UpdateCallback callback0)
  {
    // A tracker serves one registry; a second call to track fails this assertion when assertions
    // are enabled.
    assert registry == null;
    registry = registry0;
    callback = callback0;
    rootComponent.addHierarchyListener(new HierarchyListener() {
      public final void hierarchyChanged(HierarchyEvent p0) {
        // Only changes to showing state are acted on; other hierarchy events are ignored.
        if ((p0.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
          triggerUpdate(VisibilityTracker.this, rootComponent);
      }
    });
    update(rootComponent);
  }

  private void update(JComponent rootComponent)
  {
    // Becoming visible registers the callback and also fires it at once. The client therefore
    // refreshes immediately instead of waiting for the next registry update.
    if (rootComponent.isShowing()) {
      registry.register(showCallback);
      fireCallback();
    }
    else
      registry.unregister(showCallback);
  }

  private void fireCallback()
  {
    callback.onUpdate();
  }

  public static void triggerFire(VisibilityTracker p)
  {
    p.fireCallback();
  }

  public static void triggerUpdate(VisibilityTracker t, JComponent c)
  {
    t.update(c);
  }
}
