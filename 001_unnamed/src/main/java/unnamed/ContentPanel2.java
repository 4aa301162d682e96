/*
 * Shows one component at a time in its single grid cell. setContent swaps it and lays the panel
 * out again, but skips the rebuild when the same component is passed twice; showHolder shows an
 * empty placeholder panel.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ContentPanel2 extends ToggleablePanel
{
    private JComponent content;
    private final JPanel holder;

    public ContentPanel2()
    {
        super(new GridBagLayoutLowMem());
        this.holder = new JPanel();
    }

    public final void showHolder()
    {
        this.setContent(this.holder);
    }

    public final void setContent(final JComponent content)
    {
        if (content == this.content)
        {
            return;
        }
        this.content = content;
        this.rebuild();
    }

    private void rebuild()
    {
        this.removeAll();
        this.add(this.content, GridBagUtil.createDefaultCell(0, 0));
        DialogUtils.refresh(this);
    }

}
