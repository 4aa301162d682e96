package unnamed;

/**
 * Marker type that adds no members beyond ObservableValue.
 */
public interface ValueListener extends ObservableValue {
}
