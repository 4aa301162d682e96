/*
 * Builds the frequency part of a link configuration form and keeps it in step with a LinkConfig
 * model. The constructor creates the fields, names them with the given suffix and lists them as
 * FormRow entries in rows for a caller to lay out. Once configModel is assigned, bind fills
 * tooltips, range text, spacing options and band choices. It then binds the frequency and spacing
 * fields and the band combo through ComponentBindings, and registers listeners so later model
 * changes refresh the related tooltips and choices. unbind removes those listeners from the same
 * configModel and detaches every binding.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

public final class LinkPluginConfigView
{
	/**
	 * Holds every binding made in bind, so unbind can detach them all at once.
	 */
	private final ComponentBindings binder;
	private final CustomSeparatorField bandText;
	private final ComboField bandCombo;
	/**
	 * A card panel showing either the editable band combo or the read-only band text, as chosen in
	 * refreshBand.
	 */
	private final ToggleablePanel comboPanel;
	private final CardLayout cardLayout;
	private final JTextArea txRangeArea;
	private final CustomSeparatorField txFreqField;
	private final ComboField txRxSpacingCombo;
	private final CustomSeparatorField rxFreqField;
	/**
	 * Must be set before bind and stay the same until unbind, which removes listeners from this
	 * model.
	 */
	public LinkConfig configModel;
	private final ValueListener bandListener;
	private final ValueListener txRxListener;
	private final ValueListener rxListener;
	public final List rows;
	
	public LinkPluginConfigView(final String suffix) {
		this.binder = new ComponentBindings();
		this.bandText = new CustomSeparatorField();
		this.bandCombo = new ComboField();
		this.comboPanel = new ToggleablePanel();
		this.cardLayout = new CardLayout();
		this.txRangeArea = new JTextArea();
		this.txFreqField = new CustomSeparatorField();
		this.txRxSpacingCombo = new ComboField();
		this.rxFreqField = new CustomSeparatorField();
		// Each listener forwards to a static handler with this view. They are kept in fields so
		// unbind can remove the same instances.
		this.bandListener = new ValueListener() {
			public final void valueChanged(final ValueChangeEvent event) {
				LinkPluginConfigView.onTxChanged(LinkPluginConfigView.this);
			}
		};
		this.txRxListener = new ValueListener() {
			public final void valueChanged(final ValueChangeEvent event) {
				LinkPluginConfigView.onTxRxChanged(LinkPluginConfigView.this);
			}
		};
		this.rxListener = new ValueListener() {
			public final void valueChanged(final ValueChangeEvent event) {
				LinkPluginConfigView.onRxChanged(LinkPluginConfigView.this);
			}
		};
		this.rows = new ArrayList();
		// Names carry the suffix, so views built with different suffixes give their components
		// distinct names.
		this.setComponentNames(suffix);
		this.rows.add(new FormRow("Tx Freq. Range (MHz):", 0, this.txRangeArea, 2, new Insets(0, 6, 6, 0)));
		this.rows.add(new FormRow("Tx Frequency Band:", 0, this.comboPanel, 2, new Insets(0, 6, 12, 0)));
		this.rows.add(new FormRow("Tx Frequency (MHz):", 88, this.txFreqField, 2, new Insets(0, 6, 6, 0)));
		this.rows.add(new FormRow("Rx Frequency (MHz):", 82, this.rxFreqField, 2, new Insets(0, 6, 12, 0)));
		this.rows.add(new FormRow("Tx/Rx Spacing (MHz):", 83, this.txRxSpacingCombo, 2, new Insets(0, 6, 6, 0)));
		this.bandText.setToolTipText("Tx High/Low indicator read from the ODU.");
		this.bandText.setEditable(false);
		this.bandText.setFocusable(false);
		this.bandCombo.setFont(UiTheme.getThemeFont());
		this.bandCombo.setEditable(false);
		this.comboPanel.setLayout(this.cardLayout);
		// These card names must match the ones passed to cardLayout.show in refreshBand.
		this.comboPanel.add(this.bandCombo, "ShowComboCard");
		this.comboPanel.add(this.bandText, "ShowTextCard");
		this.txRangeArea.setBorder(BorderFactory.createTitledBorder(""));
		this.txRangeArea.setOpaque(false);
		this.txRangeArea.setFocusable(false);
		this.txRangeArea.setEditable(false);
		configureTextField(this.txFreqField);
		configureTextField(this.rxFreqField);
		this.txRxSpacingCombo.setEditable(true);
		this.txRxSpacingCombo.setRenderer(new SpacingRenderer());
		// The combo is editable, so its editor field gets the same numeric formatting as the two
		// frequency fields.
		configureTextField(this.txRxSpacingCombo.getEditorField());
	}
	
	private void setComponentNames(final String suffix) {
		// With suffix "A" the band text is named LinkPluginConfigViewBandAText; the other
		// components follow the same pattern.
		this.bandText.setName("LinkPluginConfigViewBand" + suffix + "Text");
		this.bandCombo.setName("LinkPluginConfigViewBand" + suffix + "Combo");
		this.txRangeArea.setName("LinkPluginConfigViewTxFreqRange" + suffix + "Text");
		this.txFreqField.setName("LinkPluginConfigViewTxFreq" + suffix + "Spinner");
		this.txRxSpacingCombo.setName("LinkPluginConfigViewTxRxFreqSpacing" + suffix + "Combo");
		this.rxFreqField.setName("LinkPluginConfigViewRxFreq" + suffix + "Spinner");
	}
	
	private static void configureTextField(final CustomSeparatorField field) {
		// Allows up to 11 digits in a 9-column field, with digit grouping and right alignment.
		field.setDigits(11);
		field.setColumns(9);
		field.groupSeparators = true;
		field.rightAligned = true;
		field.setFont(UiTheme.getThemeFont());
	}
	
	public final void bind() {
		// The refreshes run before binding, so tooltips, options and band choices match the model
		// when the fields first show it.
		this.refreshTx();
		this.refreshTxRxSpacing();
		this.refreshRx();
		this.refreshBand();
		this.binder.bindNumericField(this.txFreqField, this.configModel.txFrequency());
		// Tx frequency changes also refresh the band controls, because onTxChanged calls
		// refreshBand.
		this.configModel.txFrequency().addListener(this.bandListener);
		this.txRangeArea.setText(this.configModel.txRangeText());
		this.txFreqField.setToolTipText(buildRangeTooltip("Tx", this.configModel.txFrequency()));
		this.binder.bindNumericEditor(this.txRxSpacingCombo, this.configModel.txRxSpacing());
		this.configModel.txRxSpacing().addListener(this.txRxListener);
		this.binder.bindNumericField(this.rxFreqField, this.configModel.rxFrequency());
		this.configModel.rxFrequency().addListener(this.rxListener);
		this.binder.bindTextEditor(this.bandCombo, this.configModel.band());
	}
	
	public final void unbind() {
		// Removes the same listener instances that bind added; detachAll then drops every binding
		// made there.
		this.configModel.txFrequency().removeListener(this.bandListener);
		this.configModel.txRxSpacing().removeListener(this.txRxListener);
		this.configModel.rxFrequency().removeListener(this.rxListener);
		this.binder.detachAll();
	}
	
	private void refreshTx() {
		this.txRangeArea.setText(this.configModel.txRangeText());
		this.txFreqField.setToolTipText(buildRangeTooltip("Tx", this.configModel.txFrequency()));
	}
	
	private void refreshTxRxSpacing() {
		this.txRxSpacingCombo.setToolTipText(buildRangeTooltip("Tx/Rx Spacing", this.configModel.txRxSpacing()));
		this.txRxSpacingCombo.setItems(this.configModel.txRxSpacingOptions());
		// The spacing editor accepts typing only when the model reports the spacing as not fixed.
		this.txRxSpacingCombo.getEditorField().setEditable(!this.configModel.isTxRxSpacingFixed());
	}
	
	private void refreshRx() {
		this.rxFreqField.setToolTipText(buildRangeTooltip("Rx", this.configModel.rxFrequency()));
	}
	
	private void refreshBand() {
		// Unlike the other refresh methods, this one checks for a null or not-ready model and in
		// that case leaves the band controls as they were.
		if (this.configModel != null && this.configModel.isReady()) {
			this.bandText.setText(this.configModel.selectedBand().text);
			this.bandCombo.setItems(this.configModel.bandOptions());
			this.bandCombo.setSelectedItem(this.configModel.selectedBand());
			// A selectable band shows the combo; otherwise the read-only text of the selected band
			// is shown.
			this.cardLayout.show(this.comboPanel, this.configModel.isBandSelectable() ? "ShowComboCard" : "ShowTextCard");
		}
	}
	
	private static String buildRangeTooltip(final String field, final FrequencyRange frequencyRange) {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("<html><body>");
		buffer.append(field);
		buffer.append(" Range: ");
		buffer.append(frequencyRange.low);
		buffer.append(" to ");
		buffer.append(frequencyRange.high);
		// For field "Tx" with low 7100 and high 7400, the tip reads "Tx Range: 7100 to 7400". The
		// bold warning lines are added only when the range reports itself invalid.
		if (!frequencyRange.isValid()) {
			buffer.append("<br><b>The current setting is invalid.<br>These frequencies will not be sent to the radio</b>");
		}
		buffer.append("</body></html>");
		return buffer.toString();
	}
	
	public static void onTxChanged(final LinkPluginConfigView linkPluginConfigView) {
		linkPluginConfigView.refreshTx();
		linkPluginConfigView.refreshBand();
	}
	
	public static void onTxRxChanged(final LinkPluginConfigView linkPluginConfigView) {
		linkPluginConfigView.refreshTxRxSpacing();
	}
	
	public static void onRxChanged(final LinkPluginConfigView linkPluginConfigView) {
		linkPluginConfigView.refreshRx();
	}
}
