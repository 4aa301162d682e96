package unnamed;

/**
 * Type of a page of the main window: the title shown in the page heading and the shorter title of
 * the tab that holds it when several pages share one tabbed pane.
 */
public final class VariableContext
{
    public final String title;

    public final String tabTitle;

    public VariableContext(String title, String tabTitle)
    {
        this.title = title;
        this.tabTitle = tabTitle;
    }

    /**
     * With one title the tab shows the full heading title as well.
     */
    public VariableContext(String title)
    {
        this(title, title);
    }

    public String toString()
    {
        return title;
    }
}
