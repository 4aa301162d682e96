/*
 * Shows and edits a radio access card's modem and frequency settings. bind fetches two models from
 * the context by the keys that getRequiredKeys names. onModelChanged redraws the modem part, the
 * frequency part or both from those models. The combo listener and the commit listeners of the Tx
 * and Rx fields write user input back to the models. Each frequency commit redraws the frequency
 * part, so the fields end up showing the model's values and validity colors. The combo listener is
 * attached only between addListeners and removeListeners.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The configuration of a radio access card on the Plug-ins page: the modem's capacity and profile,
 * its modulation and channel spacing, and the Tx band with the Tx frequency, the Tx/Rx spacing and
 * the Rx frequency (Rx is Tx plus the spacing). Choices and typed frequencies are written to the
 * models at once; a frequency outside its limits is shown in red.
 */
public final class RacConfigPanel extends ModulePanelBase
{
	/**
	 * These keys must match what bind casts: the modem entry to ModemConfigPanel and the frequency
	 * entry to BandFrequencyPanel; any other type fails there with a ClassCastException.
	 */
	private static final ConfigKey modemKey = new ConfigKey(ComponentType.modemBasicModel, ConfigName.DEFAULT);

	private static final ConfigKey frequencyKey = new ConfigKey(ComponentType.frequencyRangesModel, ConfigName.DEFAULT);

	private ModemConfigPanel modem;

	private BandFrequencyPanel frequencies;

	private final JComboBox capacityCombo = new JComboBox();

	private final JComboBox profileCombo = new JComboBox();

	private final JLabel modulationValue = new JLabel();

	private final JLabel spacingValue = new JLabel();

	private final JLabel bandValue = new JLabel();

	private final JTextField txField = new JTextField(10);

	private final JComboBox offsetCombo = new JComboBox();

	private final JTextField rxField = new JTextField(10);

	private final ActionListener comboListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			onComboChosen(e.getSource());
		}
	};

	public RacConfigPanel()
	{
		buildLayout();
		capacityCombo.setModel(new DefaultComboBoxModel(ModemCapacity.LABEL.values.toArray()));
		profileCombo.setModel(new DefaultComboBoxModel(ModemProfile.modemProfileProperty.values.toArray()));
		// Editable so a spacing that is not in the list can be typed; onComboChosen parses it.
		offsetCombo.setEditable(true);
		// The Tx and Rx fields share one commit routine and differ only in which model setter
		// receives the number.
		commitOnEdit(txField, new Committer()
		{
			public void commit(BigDecimal value)
			{
				frequencies.setTxFrequency(value);
			}
		});
		commitOnEdit(rxField, new Committer()
		{
			public void commit(BigDecimal value)
			{
				frequencies.setRxFrequency(value);
			}
		});
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { modemKey, frequencyKey };
	}

	public final void bind(ContextSource context)
	{
		modem = (ModemConfigPanel) context.get(modemKey);
		frequencies = (BandFrequencyPanel) context.get(frequencyKey);
		// Both models must be present before bindContext runs, since the update methods use them
		// without null checks.
		Preconditions.checkNotNull(modem, frequencies);
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// A null event asks for a full refresh; otherwise only the part owned by the changed model
		// is redrawn.
		if (event == null || source == modem)
		{
			updateModem();
		}
		if (event == null || source == frequencies)
		{
			updateFrequencies();
		}
	}

	public final void addListeners()
	{
		capacityCombo.addActionListener(comboListener);
		profileCombo.addActionListener(comboListener);
		offsetCombo.addActionListener(comboListener);
	}

	public final void removeListeners()
	{
		capacityCombo.removeActionListener(comboListener);
		profileCombo.removeActionListener(comboListener);
		offsetCombo.removeActionListener(comboListener);
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		// After every control follows the flag, a true flag re-applies the band model's active
		// state to the frequency controls.
		setComponentEnabled(this, enabled);
		if (enabled && frequencies != null)
		{
			setFrequencyEnabled(frequencies.isActive2());
		}
	}

	private void updateModem()
	{
		// While the modem model is not available, the previous values stay on screen.
		if (!modem.isAvailable())
		{
			return;
		}
		capacityCombo.setSelectedItem(modem.getCapacity());
		profileCombo.setSelectedItem(modem.getProfile());
		try
		{
			ModulationSettings settings = modem.getModulationSettings();
			modulationValue.setText(settings.modulation.name);
			// For example, a spacing of 28 reads "28 MHz".
			spacingValue.setText(settings.spacing + " MHz");
		}
		catch (RuntimeException e)
		{
			// Any runtime failure while reading the settings shows Unknown in both labels rather
			// than stale values.
			modulationValue.setText("Unknown");
			spacingValue.setText("Unknown");
		}
	}

	/**
	 * The frequencies are shown only while the band model is active; otherwise the fields are
	 * cleared and disabled.
	 */
	private void updateFrequencies()
	{
		boolean active = frequencies.isAvailable() && frequencies.isActive2();
		// The fields also stay disabled while the panel is not editable, even when the band is
		// active.
		setFrequencyEnabled(active && editable);
		if (!active)
		{
			bandValue.setText("");
			offsetCombo.setModel(new DefaultComboBoxModel());
			txField.setText("");
			rxField.setText("");
			return;
		}
		Band band = frequencies.getCurrentBand();
		bandValue.setText(band == null ? "" : band.toString());
		DefaultComboBoxModel spacings = new DefaultComboBoxModel(frequencies.getFrequencies());
		// The current offset is selected even when it is not among the listed spacings, so the
		// editable box still shows it.
		spacings.setSelectedItem(frequencies.getTxOffset());
		offsetCombo.setModel(spacings);
		// The editor component is colored because an editable combo shows its value there.
		offsetCombo.getEditor().getEditorComponent().setForeground(colorFor(frequencies.isTxOffsetValid()));
		txField.setToolTipText(HtmlUtil.toHtml(frequencies.describeTxRange()));
		// After a commit, these lines show the model's values and colors again, so a rejected or
		// changed number is visible at once.
		txField.setText(String.valueOf(frequencies.getTxFrequency()));
		txField.setForeground(colorFor(frequencies.isTxValid()));
		rxField.setText(String.valueOf(frequencies.getRxFrequency()));
		rxField.setForeground(colorFor(frequencies.isRxValid()));
	}

	private void setFrequencyEnabled(boolean enabled)
	{
		txField.setEnabled(enabled);
		offsetCombo.setEnabled(enabled);
		rxField.setEnabled(enabled);
	}

	private static Color colorFor(boolean valid)
	{
		return valid ? Color.BLACK : Color.RED;
	}

	private void onComboChosen(Object source)
	{
		// The instanceof checks skip a null selection or an item of another type instead of
		// casting it.
		if (source == capacityCombo && capacityCombo.getSelectedItem() instanceof ModemCapacity)
		{
			modem.setCapacity((ModemCapacity) capacityCombo.getSelectedItem());
		}
		else if (source == profileCombo && profileCombo.getSelectedItem() instanceof ModemProfile)
		{
			modem.setProfile((ModemProfile) profileCombo.getSelectedItem());
		}
		else if (source == offsetCombo && offsetCombo.getSelectedItem() != null)
		{
			// Typed text such as " 311 " becomes 311 and goes to the model; text that is not a
			// number redraws the frequencies, which puts the model's offset back.
			BigDecimal value = parse(offsetCombo.getSelectedItem().toString());
			if (value != null)
			{
				frequencies.setTxOffset(value);
			}
			else
			{
				updateFrequencies();
			}
		}
	}

	private static BigDecimal parse(String text)
	{
		try
		{
			// An empty or non-numeric string throws NumberFormatException and yields null.
			return new BigDecimal(text.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Enter and leaving the field write a number typed into it; text that is not a number is
	 * replaced by the model's value.
	 */
	private void commitOnEdit(final JTextField field, final Committer committer)
	{
		final ActionListener commit = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Does nothing before bind or while the field is disabled, so a cleared, disabled
				// field never commits.
				if (frequencies == null || !field.isEnabled())
				{
					return;
				}
				BigDecimal value = parse(field.getText());
				if (value != null)
				{
					committer.commit(value);
				}
				// Runs even when the text was not a number, which puts the model's value back into
				// the field.
				updateFrequencies();
			}
		};
		field.addActionListener(commit);
		field.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// A temporary focus loss, such as a switch to another window, does not commit; the
				// null event is harmless because the listener never reads it.
				if (!e.isTemporary())
				{
					commit.actionPerformed(null);
				}
			}
		});
	}

	/**
	 * Lets one commitOnEdit serve both frequency fields.
	 */
	private interface Committer
	{
		void commit(BigDecimal value);
	}

	private void buildLayout()
	{
		capacityCombo.setName("modemCapacityCombo");
		profileCombo.setName("modemProfileCombo");
		txField.setName("txFrequencyField");
		offsetCombo.setName("txRxSpacingCombo");
		rxField.setName("rxFrequencyField");

		JPanel modemPanel = new JPanel(new GridBagLayoutLowMem());
		modemPanel.setBorder(BorderFactory.createTitledBorder("Modem"));
		addRow(modemPanel, 0, "Capacity:", 'C', capacityCombo);
		// A '\0' mnemonic marks a read-only value row: no mnemonic and no label link.
		addRow(modemPanel, 1, "Modulation:", '\0', modulationValue);
		addRow(modemPanel, 2, "Channel Spacing:", '\0', spacingValue);
		addRow(modemPanel, 3, "Modem Profile:", 'P', profileCombo);

		JPanel frequencyPanel = new JPanel(new GridBagLayoutLowMem());
		frequencyPanel.setBorder(BorderFactory.createTitledBorder("Frequencies"));
		addRow(frequencyPanel, 0, "Tx Band:", '\0', bandValue);
		addRow(frequencyPanel, 1, "Tx Frequency (MHz):", 'T', txField);
		addRow(frequencyPanel, 2, "Tx/Rx Spacing (MHz):", 'S', offsetCombo);
		addRow(frequencyPanel, 3, "Rx Frequency (MHz):", 'R', rxField);

		setLayout(new GridBagLayoutLowMem());
		add(modemPanel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 12), 0, 0));
		add(frequencyPanel, new GridConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The filler takes all the spare weight and fills both ways, so the two titled panels keep
		// their preferred size at the top left.
		add(new FillerPanel(), new GridConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private static void addRow(JPanel panel, int row, String text, char mnemonic, java.awt.Component component)
	{
		JLabel label = new JLabel(text);
		if (mnemonic != '\0')
		{
			label.setDisplayedMnemonic(mnemonic);
			label.setLabelFor(component);
		}
		// The label column has no weight and the control column has horizontal weight 1.0, so only
		// the controls widen.
		panel.add(label, new GridConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 12), 0, 0));
		panel.add(component, new GridConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
	}
}
