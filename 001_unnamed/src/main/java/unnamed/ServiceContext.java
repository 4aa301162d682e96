package unnamed;

/**
 * The terminal session that the G.826 timeline factory builds its models for.
 */
public interface ServiceContext extends Session
{
}
