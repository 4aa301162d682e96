/*
 * Calls onUpdate on each object it accepts, cast to UpdateCallback.
 */
package unnamed;

public final class RunnableAdapter implements ValueConsumer
{
    public RunnableAdapter()
    {
    }

    public final void accept(Object object)
    {
        ((UpdateCallback)object).onUpdate();
    }
}
