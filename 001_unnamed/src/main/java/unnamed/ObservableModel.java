package unnamed;

/**
 * A model that views observe: it tells its event handlers when it changes.
 */
public interface ObservableModel extends EventSource {
}
