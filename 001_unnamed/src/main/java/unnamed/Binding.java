package unnamed;

/**
 * A two-way link between a value and a component, attached with bind and detached with unbind.
 */
public interface Binding
{
    /**
     * Attaches the link in both directions; unbind detaches it.
     */
    void bind();

    void unbind();
}
