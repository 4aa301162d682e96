package unnamed;

/**
 * A session user that a terminal connection tells of its status changes.
 */
public interface Pollable extends ConnectionListener {
}
