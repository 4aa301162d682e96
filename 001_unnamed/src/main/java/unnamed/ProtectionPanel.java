/*
 * Shows a protected-link panel filled from a ComposedPanel source, with a warning label when the
 * source reports no protection. refresh first sets whether the link panel's controls are active
 * and whether the notice shows. Then, once the source is loaded, it calls describe for indices 0
 * and 1 and, if the source is protected, moves the source's components and texts into the link
 * panel. The source field starts null and must be assigned before refresh is called.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ProtectionPanel extends JPanel
{
    private final ComponentBinder lockState;
    private final TxRxPanel linkPanel;
    private final JLabel notice;
    public ComposedPanel source;

    public ProtectionPanel(final boolean txInfo, final boolean rxInfo)
    {
        this.lockState = new ComponentBinder();
        this.notice = new JLabel();
        this.source = null;
        this.linkPanel = new TxRxPanel(txInfo, rxInfo);
        this.build();
    }

    public final void refresh()
    {
        this.updateLock();
        this.loadFromSource();
    }

    private void loadFromSource()
    {
        // Until the source is loaded only the lock state and notice change; an unprotected source
        // leaves whatever the link panel already shows.
        if (!this.source.isLoaded())
        {
            return;
        }
        final boolean protecting = this.source.isProtected();
        this.resetIndices();
        if (protecting)
        {
            this.linkPanel.setCenterComponent(this.source.getContent());
            this.linkPanel.setRxOnlineText(this.source.getRxOnlineText());
            this.linkPanel.setTxLockComponent(this.source.getTopComponent());
            this.linkPanel.setRxLockComponent(this.source.getSecondComponent());
            this.linkPanel.setRxSourceLock(this.source.getThirdComponent(), this.source.getRxSourceLock());
            this.linkPanel.setTxOnlineText(this.source.getTxOnlineText());
        }
    }

    private void resetIndices()
    {
        this.source.describe(0);
        this.source.describe(1);
    }

    private void updateLock()
    {
        // Controls are active only when the source is both loaded and protected, but the notice
        // depends on protection alone, so an unloaded source also shows it whenever isProtected is
        // false.
        this.lockState.setActive(this.source.isLoaded() && this.source.isProtected());
        this.notice.setVisible(!this.source.isProtected());
    }

    public final void setEnabled(final boolean enabled)
    {
        // This is forwarded to the binder too, so the registered link panel follows the enabled
        // state.
        this.lockState.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    private void build()
    {
        // The link panel is registered and inactive from the start, so its controls stay off until
        // a refresh finds a loaded, protected source.
        this.lockState.register(this.linkPanel);
        this.lockState.setActive(false);
        this.setLayout(new GridBagLayoutLowMem());
        UiTheme.setTitledBorder(this.linkPanel, "Protected Link");
        this.notice.setIcon(Icons.WARNING.get(this));
        this.notice.setText("Protection controls are unavailable.  Some fields have been disabled.");
        this.notice.setVisible(false);
        this.add(this.notice, new GridConstraints(0, 0, 4, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        this.setLayout(new GridBagLayoutLowMem());
        this.add(this.linkPanel, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        this.add(new FillerPanel(), new GridConstraints(0, 2, 1, 1, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
    }

}
