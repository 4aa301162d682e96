package unnamed;

/**
 * Decides for each entity definition whether it passes, and is itself an event source.
 */
public interface EntryFilter extends EventSource
{
    boolean accepts(EntityDefinition definition);
}
