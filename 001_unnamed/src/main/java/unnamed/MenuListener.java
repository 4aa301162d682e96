package unnamed;

/**
 * Fills a menu builder with the menus of the main window.
 */
public interface MenuListener {

	void buildMenu(MenuBuilder builder);
}
