package unnamed;

/**
 * A model that can be active or idle and enabled or not; views read their ready and running states from it.
 */
public interface Model
{
    /**
     * Independent of isEnabled: a model can be enabled and idle at once.
     */
    boolean isActive();

    boolean isEnabled();
}
