/*
 * Lays out a mode selector, a tributary selector and a required-bus-type row in one grid, and
 * refresh syncs them from a Source2. A model is swapped only when the source hands out a different
 * instance. The mode row is shown only when its model offers more than one choice. The bus row
 * appears only when the source names a required bus type, with a warning icon and tooltip when the
 * source reports the bus as incompatible.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;

public final class TributaryModePanel extends ToggleablePanel {
	private final JLabel modeLabel;
	private final JLabel tributaryLabel;
	private final ExtComboBox modeCombo;
	private final ExtComboBox tributaryCombo;
	private final NoticeLabel busTypeLabel;
	private final JLabel busWarningLabel;
	private final ValidatedCellRenderer renderer;

	public TributaryModePanel() {
		modeLabel = new JLabel();
		tributaryLabel = new JLabel();
		modeCombo = new ExtComboBox();
		tributaryCombo = new ExtComboBox();
		busTypeLabel = new NoticeLabel(null, "ConfEditCircuits");
		busWarningLabel = new JLabel();
		renderer = new ValidatedCellRenderer();
		// Tributary items get a transparent icon by default and a distinct icon when marked
		// INCOMPATIBLE.
		renderer.defaultIcon = Icons.load(this, "transparent24.gif");
		renderer.putIcon(Compatibility.INCOMPATIBLE, Icons.load(this, "incompatible_circuit_type.gif"));
		modeLabel.setDisplayedMnemonic('M');
		modeLabel.setLabelFor(modeCombo);
		modeLabel.setText("Mode:");
		tributaryLabel.setDisplayedMnemonic('R');
		tributaryLabel.setLabelFor(tributaryCombo);
		tributaryLabel.setText("Tributaries:");
		modeCombo.setName("TribModeCombo");
		modeCombo.setFont(UiTheme.getLabelFont());
		tributaryCombo.setName("TribTypeCombo");
		tributaryCombo.setRenderer(renderer);
		busTypeLabel.setLabelText("Required Bus Type:", "Required Bus Type:");
		busWarningLabel.setFont(UiTheme.getLabelFont());
		// SwingConstants.LEFT puts the text to the left of the warning icon.
		busWarningLabel.setHorizontalTextPosition(2);
		setLayout(new GridBagLayoutLowMem());
		add(modeLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
		add(modeCombo, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 3, new Insets(0, 0, 0, 24), 0, 0));
		add(tributaryLabel, new GridConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
		add(tributaryCombo, new GridConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 0, 0, 24), 0, 0));
		add(new FillerPanel(), new GridConstraints(3, 1, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 125, 0));
		add(busTypeLabel, new GridConstraints(4, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
		add(busWarningLabel, new GridConstraints(5, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 12), 0, 0));
		add(new FillerPanel(), new GridConstraints(5, 1, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 55, 0));
		add(new FillerPanel(), new GridConstraints(3, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 90, 0));
	}

	public final void refresh(Source2 source) {
		ComboBoxModel comboBoxModel = source.getModeModel();
		// Visibility is recomputed only when the model instance changes, so later size changes in
		// the same model leave the mode row as it was.
		if (modeCombo.getModel() != comboBoxModel) {
			modeCombo.setModel(comboBoxModel);
			// A model with one choice hides both the mode label and the combo.
			boolean ok = comboBoxModel.getSize() > 1;
			modeLabel.setVisible(ok);
			modeCombo.setVisible(ok);
		}
		if (tributaryCombo.getModel() != source.getTributaryModel())
			tributaryCombo.setModel(source.getTributaryModel());
		// The tooltip is refreshed on every call from the current tributary selection.
		ValidatedCellRenderer.setTooltip(tributaryCombo, tributaryCombo.getSelectedItem());
		Capacity busType;
		NoticeLabel label;
		boolean visible;
		// With no required bus type, both the heading and the warning label are hidden.
		if ((busType = source.getRequiredBusType()) == null) {
			busWarningLabel.setVisible(false);
			label = busTypeLabel;
			visible = false;
		} else {
			String tooltip;
			if (source.isBusCompatible()) {
				// Clearing the icon and tooltip keeps a previous warning from lingering once the
				// bus is compatible.
				busWarningLabel.setIcon(null);
				tooltip = null;
			} else {
				busWarningLabel.setIcon(Icons.WARNING.getIcon(this));
				tooltip = "This setting is incompatible with the terminal bus configuration.";
			}
			busWarningLabel.setToolTipText(tooltip);
			busWarningLabel.setText(busType.toString());
			busWarningLabel.setVisible(true);
			label = busTypeLabel;
			visible = true;
		}
		label.setVisible(visible);
	}
}
