/*
 * Ties reports to the host link's session. getStatus builds a PortContext from the session ID, and
 * report forwards messages with that session, doing nothing when no output context was given.
 */
package unnamed;

public class StatusReporter
{

  private final ConfigLink source;

  private final Context sink;

  public StatusReporter(ConfigNode statusModel, ConfigLink host, Context out)
  {
    Preconditions.checkBothNotNull(statusModel, host);
    this.source = host;
    this.sink = out;
  }

  public final PortContext getStatus()
  {
    return PortContext.of(source.getSession().getId(), true);
  }

  public final void report(Message event)
  {
    if (sink != null)
    {
      sink.deliver(event, source.getSession());
    }
  }
}
