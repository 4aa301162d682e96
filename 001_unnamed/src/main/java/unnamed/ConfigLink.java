package unnamed;

/**
 * Link from a model to the terminal: the point it addresses (by default the terminal), the end of the radio link it stands
 * for, the session unit its status messages are reported against (by default the context of the
 * addressed point), and the name of that source (by default the name of the point).
 */
public interface ConfigLink
{
    default CircuitPoint getTarget()
    {
        return ContextId.TERMINAL;
    }

    Endpoint getEndpoint();

    default SessionContext getSession()
    {
        // The context is fixed when getSession is called; a later change of target needs a new
        // session.
        final ContextId context = ContextId.of(getTarget());
        return new SessionContext()
        {
            public ContextId getId()
            {
                return context;
            }
        };
    }

    default String getSourceName()
    {
        return getTarget().getName();
    }
}
