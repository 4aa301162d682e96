package unnamed;

/**
 * Describes the protected line that a protection controller assigns slots for.
 */
public interface LineDescriptor {
}
