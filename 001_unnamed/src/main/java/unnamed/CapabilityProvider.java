package unnamed;

/**
 * A model that offers the capabilities a port or card supports, as read from a capability set.
 */
public interface CapabilityProvider
{
}
