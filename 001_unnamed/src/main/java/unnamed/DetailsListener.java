package unnamed;

/**
 * Registered with a list's DetailsHolder to show the context menus of the list's items.
 */
public interface DetailsListener extends PopupContext
{
}
