package unnamed;

/**
 * A listener of the nodes of an object directory. Node listeners are told through
 * {@link UpdateCallback#onUpdate()}.
 */
public interface Listener {
}
