package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Convenience class for tracking a component and a label for that component.  The contained component is switchable
 * between a primary or secondary component.
 */
public final class SwitchableView
{
    /** The panel to which components will be added. */
    public final ToggleablePanel contentPanel = new ToggleablePanel();

    /**
     * Its labelFor target follows whichever view is shown.
     */
    public final DetailLabel label = new DetailLabel();

    /** Primary component to show.  Defaults to an empty panel. */
    private Component primaryView;

    /** Secondary component to show. */
    private JComponent secondaryView;

    /** Whether or not to show the primary component.  If <code>false</code>, the {@link #secondaryView} is shown. */
    public boolean showPrimary = true;


    /**
     * Constructor.  A blank panel is used as the secondary view.
     *
     * @param name the name for this switchable view
     */
    public SwitchableView( final String name )
    {
        this( name, new JPanel() );
    }


    /**
     * Constructor.
     *
     * @param name text of the {@link #label}
     * @param defaultView the secondary component
     */
    public SwitchableView( final String name, final JComponent defaultView )
    {
        label.setText( name );
        // The layout is set before the views so updateView adds them under it.
        contentPanel.setLayout(new GridBagLayoutLowMem());
        // showPrimary starts true, so this call fills the panel while the secondary view is only
        // stored.
        setPrimaryView(new JPanel());
        setSecondaryView(defaultView);
    }


    /**
     * Changes the primary view.  The view is updated if necessary.
     *
     * @param view  the component to show when {@link #showPrimary} is <code>true</code>.
     */
    public void setPrimaryView(final Component view)
    {
        this.primaryView = view;

        if (showPrimary)
        {
            updateView();
        }
    }


    /**
     * Changes the secondary view.  The view is updated if necessary.
     *
     * @param view  the component to show when {@link #showPrimary} is <code>false</code>.
     */
    private void setSecondaryView( final JComponent view )
    {
        this.secondaryView = view;

        if (!showPrimary)
        {
            updateView();
        }
    }


    /**
     * Sets the mnemonic for the {@link #label}.
     *
     * @param mnemonic the new mnemonic.
     */
    public void setMnemonic(final char mnemonic)
    {
        label.setDisplayedMnemonic(mnemonic);
    }


    /**
     * Switches the view for this component.  The {@link #contentPanel} is updated if necessary.
     *
     * @param showPrimary <code>true</code> to show {@link #primaryView}, or <code>false</code> to show {@link #secondaryView}.
     */
    public void setShowPrimary(final boolean showPrimary)
    {
        // Skips a relayout when nothing changes; assigning the public field directly skips
        // updateView altogether.
        if (showPrimary == this.showPrimary)
        {
            return;
        }

        this.showPrimary = showPrimary;
        updateView();
    }


    /**
     * Updates the view in the {@link #contentPanel}.
     */
    private void updateView()
    {
        // The panel only ever holds the one view being shown.
        contentPanel.removeAll();

        final Component view = showPrimary ? primaryView : secondaryView;

        // A null view leaves the panel empty and the label pointing at null.
        if (view != null)
        {
            contentPanel.add(view, new GridConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        label.setLabelFor(view);

        // Relaid out after every swap so the new view is sized and shown.
        DialogUtils.relayout(contentPanel);
    }
}
