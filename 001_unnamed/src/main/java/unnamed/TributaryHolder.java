package unnamed;

/**
 * The alarm definitions model of a radio card, as the problem status binds to it.
 */
public interface TributaryHolder extends EventSink, ModelListener2
{
}
