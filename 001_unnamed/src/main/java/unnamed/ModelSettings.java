package unnamed;

/**
 * Settings of the terminal's model that the layout and plug-in builders read: for each card type,
 * the name under which its configuration entries are registered.
 */
public interface ModelSettings
{
    /**
     * One name per card type, read by the layout and plug-in builders alike.
     */
    String locate(CardType type);
}
