package unnamed;

import java.awt.Component;

/**
 * An abstract class for pages.
 */
public abstract class AbstractPage implements Page {

    /**
     *   page name
     */
    public final String pageName;

    /**
     *  page type
     */
    private final VariableContext pageType;

    /**
     * component to display
     */
    public final Component component;

    /**
     * help id
     */
    public final ScreenId helpId;

    /**
     * Create an abstract page
     *
     * @param name      page name
     * @param type      page type
     * @param component component to display
     * @param helpId id
     */
    public AbstractPage(String name, VariableContext type, Component component, ScreenId helpId) {
        // helpId is not checked and may be null.
        Preconditions.checkNotNull(name, type, component);
        this.pageName = name;
        this.pageType = type;
        this.component = component;
        this.helpId = helpId;
    }

    public final ScreenId getHelpId() {
        return helpId;
    }

    /**
     * Get the page name
     *
     * @return the name
     */
    public final String getPageName() {
        return pageName;
    }

    /**
     * Get the page component
     *
     * @return the component
     */
    public final Component getComponent() {
        return component;
    }

    public final String[] getLabels() {
        LabelCatalog.ensureLoaded();
        String label;
        // The catalog label, when present, comes before the type title. Without one, the array
        // holds only the title.
        if ((label = LabelCatalog.lookup(pageName)) == null) {
                return (new String[]{pageType.title});
        }
        return (new String[]{label, pageType.title});
    }

    /**
     * String
     *
     * @return a textual identification of this object
     */
    public String toString() {
        String type = (new StringBuffer()).append("[").append(getClass().getName()).append("]").toString();
        // For example, "[unnamed.SimplePage] FileBackup".
        return (new StringBuffer()).append(type).append(" ").append(pageName).toString();
    }
}
