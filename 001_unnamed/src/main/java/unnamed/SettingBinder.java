package unnamed;

/**
 * The implementation of a <tt>Binding</tt> that syncs a <tt>ObservableValue</tt> with an
 * <tt>ValueTarget</tt>.
 * <p/>
 * A change of either the value or the <tt>ValueTarget</tt> will cause a push of its content to the
 * other.
 */
public class SettingBinder implements Binding {

  // Used to update this value.
  private final ValueTarget target;
  // Used to observe value changes.
  private final ObservableValue source;
  /**
   * When true, the target receives the source's display string instead of its raw value.
   */
  private final boolean useSecondary;
  private final ChangeListener3 sourceListener;
  private final ChangeListener5 targetListener;

  /**
   * Creates a binding between the specified objects.
   *
   * @param value the value.
   * @param view  the view of the value.
   */
  public SettingBinder(final ObservableValue value, ValueTarget view) {
    this(value, view, false);
  }

  /**
   * Creates a binding between the specified objects.
   *
   * @param value the value.
   * @param view  the view of the value.
   */
  public SettingBinder(final ObservableValue value, ValueTarget view,
                       boolean useSecondary) {
    this.source = value;
    this.target = view;
    this.useSecondary = useSecondary;
    sourceListener = new ChangeListener3() {
      public final void onChange(ChangeEvent2 event) {
        pullToTarget();
      }
    };
    targetListener = new ChangeListener5() {
      public final void stateChanged(ChangeEvent3 event) {
        pushToSource();
      }
    };
  }

  /**
   * A target change goes to the source as an object. The source listener may then pull it back
   * into the target.
   */
  private void pushToSource() {
    source.setValueObject(target.getValue());
  }

  private void pullToTarget() {
    if (useSecondary) {
      target.setValue(source.getDisplayString());
    } else {
      target.setValue(source.getValue());
    }
  }

  //Binding implementation
  public void bind() {
    // The target gets the current source value before listeners attach, so it starts in sync.
    pullToTarget(); //set binded value initially
    source.addListener(sourceListener);
    target.addChangeListener(targetListener);
  }

  /**
   * Removes both listeners, after which neither side updates the other.
   */
  public void unbind() {
    source.removeListener(sourceListener);
    target.removeChangeListener(targetListener);
  }
}
