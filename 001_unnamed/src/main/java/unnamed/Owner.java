package unnamed;

/**
 * Owner of models built by the factories: it hands them the terminal context they read and write.
 */
public interface Owner
{
    /**
     * The context handed to the models this owner builds.
     */
    Context3 getContext();
}
