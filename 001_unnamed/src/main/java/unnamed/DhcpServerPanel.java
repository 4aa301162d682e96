/*
 * Edits a DHCP server's on/off state and its first and last pool addresses. Each user edit is
 * written straight into the settings object, and the panel redraws from that object. The checkbox
 * and both address fields push values into the settings. refresh pulls back the enabled state, the
 * addresses and the validation message, disabling the range and status parts when DHCP is off. The
 * settings field must be assigned before any refresh or user event, because every handler reads
 * it.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public final class DhcpServerPanel extends BasePanel
{
    private JCheckBox enableCheckBox;
    private BasePanel rangePanel;
    private IpAddressField firstField;
    private IpAddressField lastField;
    private JLabel statusLabel;
    /**
     * The constructor leaves this unset; it must be assigned before the panel is shown or edited.
     */
    public DhcpServerSettings settings;
    
    public DhcpServerPanel(final MnemonicAllocator mnemonicAllocator) {
        super(new GridBagLayoutManager());
        this.enableCheckBox = new JCheckBox("Enable DHCP Server");
        this.rangePanel = new BasePanel(new GridBagLayoutManager());
        this.firstField = new IpAddressField();
        this.lastField = new IpAddressField();
        this.statusLabel = new JLabel();
        this.enableCheckBox.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 2));
        mnemonicAllocator.allocateCheckBox(this.enableCheckBox, 80);
        this.enableCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                // refresh runs right after the toggle so the fields show any range that
                // setDhcpEnabled recalculated.
                getSettings(DhcpServerPanel.this).setDhcpEnabled(getEnableCheckBox(DhcpServerPanel.this).isSelected());
                DhcpServerPanel.this.refresh();
            }
        });
        final JLabel label;
        (label = new JLabel("First:")).setLabelFor(this.firstField);
        mnemonicAllocator.allocateLabel(label);
        final JLabel label2;
        (label2 = new JLabel("Last:")).setLabelFor(this.lastField);
        mnemonicAllocator.allocateLabel(label2);
        this.firstField.addChangeListener(new RangeListener() {
            public final void onRangeChanged(final RangeEvent rangeEvent) {
                // Only the settings are written here; this handler does not redraw the panel.
                getSettings(DhcpServerPanel.this).setFirstIp(getFirstField(DhcpServerPanel.this).value);
            }
        });
        this.lastField.addChangeListener(new RangeListener() {
            public final void onRangeChanged(final RangeEvent rangeEvent) {
                getSettings(DhcpServerPanel.this).setLastIp(getLastField(DhcpServerPanel.this).value);
            }
        });
        // Range block grid: the caption is in column 0, the labels in column 1 and the fields in
        // column 2, with the last-address row below the first.
        this.rangePanel.add(new JLabel("IP address range"), GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 0, 0)));
        this.rangePanel.add(label, GridBagUtil.createCellWithInsets(1, 0, new Insets(0, 6, 0, 0)));
        this.rangePanel.add(this.firstField, GridBagUtil.createCellWithInsets(2, 0, new Insets(0, 6, 0, 0)));
        this.rangePanel.add(label2, GridBagUtil.createCellWithInsets(1, 1, new Insets(6, 6, 0, 0)));
        this.rangePanel.add(this.lastField, GridBagUtil.createCellWithInsets(2, 1, new Insets(6, 6, 0, 0)));
        this.add(this.enableCheckBox, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 0, 0)));
        // The range block sits below the checkbox with a 60-pixel left inset. The status label
        // sits beside it in column 1.
        this.add(this.rangePanel, GridBagUtil.createCellWithInsets(0, 1, new Insets(6, 60, 0, 0)));
        this.add(this.statusLabel, GridBagUtil.createCellWithInsets(1, 1, new Insets(6, 30, 0, 0)));
        this.add(new FieldsPanel(), GridBagUtil.createDefaultCell(1, 2));
        this.setEnabled(false);
    }
    
    @Override
    public final void onModelChanged(final EventSource context22, final ChangeEvent4 changeEvent4) {
        // Only events whose source is this panel's own settings cause a refresh; all others are
        // ignored.
        if (context22 == this.settings) {
            this.refresh();
        }
    }
    
    @Override
    public final void refresh() {
        final boolean enabled = this.settings.isEnabled2();
        // The range and status are disabled when DHCP is off, but the checkbox is not, so DHCP can
        // be turned back on.
        this.setComponentEnabled(this.rangePanel, enabled);
        this.setComponentEnabled(this.statusLabel, enabled);
        this.enableCheckBox.setSelected(enabled);
        this.firstField.setValue(this.settings.getFirstIp());
        this.lastField.setValue(this.settings.getLastIp());
        this.updateStatus();
    }
    
    private void updateStatus() {
        final String errorMessage = this.settings.getErrorMessage();
        // Valid settings have a null message, so the label shows the valid icon with no text.
        final ImageIcon icon = (this.settings.isValid() ? Icons.valid : Icons.invalid).getIcon(this);
        this.statusLabel.setText(errorMessage);
        this.statusLabel.setIcon(icon);
    }
    
    /**
     * Static accessors that let the anonymous listeners reach private fields.
     */
    public static JCheckBox getEnableCheckBox(final DhcpServerPanel dhcpServerPanel) {
        return dhcpServerPanel.enableCheckBox;
    }
    
    public static DhcpServerSettings getSettings(final DhcpServerPanel dhcpServerPanel) {
        return dhcpServerPanel.settings;
    }
    
    public static IpAddressField getFirstField(final DhcpServerPanel dhcpServerPanel) {
        return dhcpServerPanel.firstField;
    }
    
    public static IpAddressField getLastField(final DhcpServerPanel dhcpServerPanel) {
        return dhcpServerPanel.lastField;
    }
}
