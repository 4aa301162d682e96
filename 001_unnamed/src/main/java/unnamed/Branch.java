package unnamed;

/**
 * A node of the unit tree that branches to a peer: the root of a protected pair, whose local and
 * peer configuration are kept in step.
 */
public interface Branch extends Sided {
}
