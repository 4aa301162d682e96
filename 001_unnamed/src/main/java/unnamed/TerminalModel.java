package unnamed;

/**
 * The model of one terminal, as handed to the menu item sources of its pop-up menus.
 */
public interface TerminalModel
{
}
