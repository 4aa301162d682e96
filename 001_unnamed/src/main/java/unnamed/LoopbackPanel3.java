/*
 * Shows the Tx Mute, IF loopback and digital loopback controls, along with an IF loopback warning
 * and an ODU warning panel. bindSources must be called before the first event, because onEvent
 * dereferences the radio, channel and status sources, which start out null. On each event, both
 * enable groups are recomputed and only the rows for the event's source are updated. The IF
 * warning and ODU warning visibility is then reevaluated. Two binders keep the loopback controls
 * and the Tx Mute control in separately switched groups.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class LoopbackPanel3 extends JPanel {

    public LoopbackPanel3() {
        radioState = null;
        channel = null;
        loopbackEnableManager = new ComponentBinder();
        txMuteEnableManager = new ComponentBinder();
        txMuteRow = new SwitchableView("Tx Mute:", new LockSelector("Tx Mute").control);
        ifLoopbackRow = new SwitchableView("Bus Facing IF Loopback:", new LockSelector("IF Loopback").control);
        digitalLoopbackRow = new SwitchableView("Bus Facing Digital Loopback:", new LockSelector("Digital Loopback").control);
        warningLabel = new JLabel();
        oduWarningLabel = UiTheme.createUnavailablePanel(this);
        buildLayout();
    }

    /**
     * The references are replaced wholesale. The controls are not refreshed until the next event
     * arrives.
     */
    public final void bindSources(RadioState radio, ModelView channel, RadioStatusSource radioStatus) {
        Preconditions.checkNotNull(radio, channel, radioStatus);
        radioState = radio;
        this.channel = channel;
        this.radioStatus = radioStatus;
    }

    public final void onEvent(ChangeEvent4 event) {
        Object source = event.getSource();
        // Runs for every event, whatever its source, so both groups track their source even when
        // the other source sent the event.
        refreshEnableState();
        if (source == radioState)
            updateLoopbacks();
        else
        if (source == channel)
            updateTxMute();
        // The IF warning appears only when the radio is active and the IF loopback row shows its
        // primary control.
        warningLabel.setVisible(radioStatus.isRadioActive() && ifLoopbackRow.showPrimary);
        updateWarningVisibility();
    }

    private void updateWarningVisibility() {
        oduWarningLabel.setVisible(isOduWarningNeeded());
    }

    private void updateTxMute() {
        // The primary control is shown only when the channel is available, enabled and ready,
        // which is the same condition that refreshEnableState uses for this group.
        if (!channel.isAvailable() || !channel.isEnabled4()) {
            txMuteRow.setShowPrimary(false);
            return;
        }
        txMuteRow.setShowPrimary(channel.isReady());
        if (channel.isReady())
            txMuteRow.setPrimaryView(channel.getView());
    }

    private void updateLoopbacks() {
        // When no radio is present, both loopback rows fall back from their primary control.
        if (!radioState.isPresent()) {
            ifLoopbackRow.setShowPrimary(false);
            digitalLoopbackRow.setShowPrimary(false);
            return;
        }
        ifLoopbackRow.setShowPrimary(radioState.isIfLoopback());
        if (radioState.isIfLoopback())
            ifLoopbackRow.setPrimaryView(radioState.getIfLoopbackValue());
        digitalLoopbackRow.setShowPrimary(radioState.isDigitalLoopback());
        if (radioState.isDigitalLoopback())
            digitalLoopbackRow.setPrimaryView(radioState.getDigitalLoopbackValue());
    }

    private void refreshEnableState() {
        boolean radioAvailable = radioState.isPresent();
        // For example, a channel that is available and enabled but not ready leaves the Tx Mute
        // group disabled while the loopback group follows the radio alone.
        boolean channelAvailable = channel.isAvailable() && channel.isEnabled4() && channel.isReady();
        loopbackEnableManager.setEnabledAll(radioAvailable);
        txMuteEnableManager.setEnabledAll(channelAvailable);
    }

    /**
     * Sets the active state through setActiveAll on both binders. This is a separate switch from
     * the availability-driven setEnabledAll calls in refreshEnableState.
     */
    public final void setEnabled(boolean enabled) {
        txMuteEnableManager.setActiveAll(enabled);
        loopbackEnableManager.setActiveAll(enabled);
        warningLabel.setEnabled(enabled);
    }

    private boolean isOduWarningNeeded() {
        // Returns false only when the ODU is inactive and the Tx Mute row is showing its primary
        // control. In every other case it returns true.
        return !(!radioState.isOduActive() && txMuteRow.showPrimary);
    }

    private void buildLayout() {
        // The ODU warning panel is bound into the loopback group, so it is enabled and disabled
        // along with the loopback rows.
        loopbackEnableManager.bind(oduWarningLabel);
        loopbackEnableManager.bind(digitalLoopbackRow.contentPanel);
        loopbackEnableManager.bind(ifLoopbackRow.contentPanel);
        loopbackEnableManager.bind(digitalLoopbackRow.label);
        loopbackEnableManager.bind(ifLoopbackRow.label);
        // Both groups start disabled until the first event reports their sources as available.
        loopbackEnableManager.setEnabledAll(false);
        txMuteEnableManager.bind(txMuteRow.contentPanel);
        txMuteEnableManager.bind(txMuteRow.label);
        txMuteEnableManager.setEnabledAll(false);
        warningLabel.setName("XpicWarningLabel");
        warningLabel.setIcon(Icons.warningIcon.createIcon(this));
        warningLabel.setText("Applying the IF loopback will disable user traffic on the selected RAC and its co-located channel partner.");
        warningLabel.setFont(UiTheme.getThemeFont());
        warningLabel.setVisible(false);
        setMnemonics();
        txMuteRow.contentPanel.setName("TxMuteControl");
        ifLoopbackRow.contentPanel.setName("IfLoopbackControl");
        digitalLoopbackRow.contentPanel.setName("DigitalLoopbackControl");
        oduWarningLabel.setOpaque(true);
        oduWarningLabel.setName("OduWarningLabel");
        setLayout(new GridBagLayoutLowMem());
        add(oduWarningLabel, new GridBagSpec(0, 0, 2, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
        add(txMuteRow.label, new GridBagSpec(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        add(txMuteRow.contentPanel, new GridBagSpec(1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        add(ifLoopbackRow.label, new GridBagSpec(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        add(ifLoopbackRow.contentPanel, new GridBagSpec(1, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        add(digitalLoopbackRow.label, new GridBagSpec(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        add(digitalLoopbackRow.contentPanel, new GridBagSpec(1, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        add(warningLabel, new GridBagSpec(0, 4, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 0, 0, 0), 0, 0));
        // A filler at grid cell 10,10 with weight 1.0 on both axes sits past every other cell.
        add(new FillerPanel(), new GridBagSpec(10, 10, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        ifLoopbackRow.setShowPrimary(false);
        // Finishes construction with both groups deactivated.
        setEnabled(false);
    }

    private void setMnemonics() {
        ifLoopbackRow.setMnemonic('L');
        txMuteRow.setMnemonic('M');
        digitalLoopbackRow.setMnemonic('G');
    }

    private RadioState radioState;
    private ModelView channel;
    private final ComponentBinder loopbackEnableManager;
    private final ComponentBinder txMuteEnableManager;
    private final SwitchableView txMuteRow;
    private final SwitchableView ifLoopbackRow;
    private final SwitchableView digitalLoopbackRow;
    private final JLabel warningLabel;
    private RadioStatusSource radioStatus;
    private final JComponent oduWarningLabel;
}
