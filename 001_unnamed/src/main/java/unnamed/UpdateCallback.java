package unnamed;

/**
 * UpdateCallback is an interface for state update callbacks.
 */
public interface UpdateCallback extends Listener {
  /**
   * Passed to VisibilityTracker.bind by ListEditorPanel and StatusPanel.
   */
  public abstract void onUpdate();
}
