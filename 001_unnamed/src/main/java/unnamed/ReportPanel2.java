/*
 * Builds a diagnostics report for a radio node and each of its children. It holds a Status group
 * of scaled analogue readings and a G.826 group of error counters and ratios, plus an export
 * panel, a performance warning and a style legend. Each displayed value is a ValueHolder read from
 * the model cache and combined with OperationValue (sum, divide, scale, multiply), so the panel
 * shows derived figures without computing them itself. Selecting the AdvancedDiagnosticsMode
 * preference rebuilds the whole layout inside the same outer panel, and it resets the styles so
 * the legend lists only styles used in the latest build. Two static caches hold loaded values for
 * every instance.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public final class ReportPanel2
        implements ReportView {
    /**
     * Created once and refilled on each rebuild, so the component returned by getPanel stays the
     * same.
     */
    private final ToggleablePanel layoutPanel = new ToggleablePanel(new GridBagLayoutLowMem());
    private final ModelCache source;
    private final NamedNode radio;
    /**
     * Placeholder shared by every row that has no data.
     */
    private static final ValueHolder emptyValue = new ConstantValue(null);
    private final ReportStyles styles = new ReportStyles();
    /**
     * Static, so all instances share these: cacheA is keyed by node and capability code, cacheB by
     * node and counter byte offset.
     */
    private static ValueCache cacheA;
    private static ValueCache cacheB;

    public ReportPanel2(ModelCache modelCache, NamedNode namedNode) {
        source = modelCache;
        radio = namedNode;
        buildLayout();
        // Only the AdvancedDiagnosticsMode key triggers a rebuild; selections of other keys are
        // ignored.
        PortalPrefs.addListener(new PreferenceListener() {

            public final void onSelected(PreferenceKey preferenceKey) {
                if (preferenceKey.equals(PreferenceKey.AdvancedDiagnosticsMode))
                    ReportPanel2.refresh(ReportPanel2.this);
            }

        });
    }

    private void buildLayout() {
        // Reset first so the legend and hasAdvanced reflect only the styles requested while
        // building this layout.
        styles.reset();
        ArrayList statusRows = new ArrayList();
        ArrayList g826Rows = new ArrayList();
        // The radio's G.826 row is always enabled and styled as normal.
        g826Rows.add(createRow(radio, true, false));
        // The radio's status row is not marked advanced, so its BER reading is always live.
        statusRows.add(createStatusRow(radio, false));
        NamedNode children[] = radio.getChildren();
        for (int i = 0; i < children.length; i++) {
            // Child G.826 rows are enabled only in advanced mode and then use the advanced style;
            // otherwise they get empty values and the unavailable style.
            g826Rows.add(createRow(children[i], PortalPrefs.isFlag(PreferenceKey.AdvancedDiagnosticsMode), true));
            statusRows.add(createStatusRow(children[i], true));
        }

        MonitorGroup statusGroup = new MonitorGroup(new MonitorGroupModel("Status", (MonitorRow[]) statusRows.toArray(new MonitorRow[statusRows.size()])));
        MonitorGroup g826Group = new MonitorGroup(new MonitorGroupModel("G826", (MonitorRow[]) g826Rows.toArray(new MonitorRow[g826Rows.size()])));
        final CardInfoSource info = new CardInfoSource(source, radio);
        ExportPanel exportPanel = new ExportPanel();
        statusGroup.attachExport(exportPanel);
        g826Group.attachExport(exportPanel);
        // Each export request fills a fresh map from the card info, so snapshots reflect current
        // values rather than values at build time.
        exportPanel.snapshotSource = new ExportPanel.SnapshotSource() {

            public final Map getSnapshot() {
                DataMap data;
                ExportPanel.fill(data = MapFactory.of(new HashMap()), info);
                return data;
            }

        };
        // Only the G.826 group receives mnemonics.
        g826Group.attachMnemonics(new MnemonicAllocator());
        ToggleablePanel statusPanel = statusGroup.panel;
        ToggleablePanel g826Panel;
        (g826Panel = new ToggleablePanel(new GridBagLayoutLowMem())).add(g826Group.panel, GridBagUtil.createCell(0, 0));
        g826Panel.add(g826Group.getContent(), GridBagUtil.createCenterInsetCell(0, 1, new Insets(12, 0, 0, 0)));
        UiTheme.setTitledBorder(statusPanel, "Status Monitors");
        UiTheme.setTitledBorder(g826Panel, "G.826 Monitors");
        ActionLabel hideAdvancedLabel = new ActionLabel(
                "<html>Advanced information is being displayed on this page. To hide this information please <u><font style=\"color:blue\">click here</font></u>.</html>",
                PreferenceKey.AdvancedDiagnosticsMode);
        // Clears the previous build first; without this a rebuild would add a second copy of every
        // section.
        layoutPanel.removeAll();
        layoutPanel.add(statusPanel, GridBagUtil.createSpanInsets(0, 1, 2, 1, new Insets(0, 0, 12, 0)));
        layoutPanel.add(g826Panel, GridBagUtil.createSpanInsets(0, 3, 2, 1, new Insets(0, 0, 6, 0)));
        layoutPanel.add((new PerformanceWarningLabel()), GridBagUtil.createSpanInsets(0, 4, 2, 1, new Insets(0, 0, 6, 0)));
        layoutPanel.add(exportPanel.view, GridBagUtil.createEndCell(1, 5, new Insets(0, 0, 0, 0)));
        // The legend appears only if an advanced or unavailable style was requested during this
        // build. The hide-advanced link appears only if the advanced style itself was used.
        if (styles.hasAdvanced) {
            layoutPanel.add(styles.legend.panel, GridBagUtil.createCellWithInsets(0, 5, new Insets(6, 0, 0, 0)));
            if (styles.advancedStyle != null) {
                layoutPanel.add(hideAdvancedLabel.label, GridBagUtil.createSpanInsets(0, 9, 2, 0, new Insets(6, 0, 0, 0)));
            }
        }
        layoutPanel.validate();
        layoutPanel.repaint();
    }

    private MonitorRow createRow(NamedNode node, boolean enabled, boolean advanced) {
        MonitorRow row = new MonitorRow(node.name);
        // A disabled row gets the unavailable style, an enabled advanced row gets the advanced
        // style, and anything else gets normal.
        ColoredItem style = !enabled ? styles.unavailable() : advanced ? styles.advanced() : styles.normal();
        // All values start as the empty placeholder, so a disabled row still gets a full set of
        // labelled lines, just with no data.
        ValueHolder erroredBlocks = emptyValue;
        ValueHolder availableSeconds = emptyValue;
        ValueHolder unavailableSeconds = emptyValue;
        ValueHolder elapsedSeconds = emptyValue;
        ValueHolder erroredSeconds = emptyValue;
        ValueHolder erroredSecondsRatio = emptyValue;
        ValueHolder severelyErroredSeconds = emptyValue;
        ValueHolder severelyErroredSecondsRatio = emptyValue;
        ValueHolder backgroundBlockErrors = emptyValue;
        ValueHolder backgroundBlockErrorsRatio = emptyValue;
        ValueHolder frameLossSeconds = emptyValue;
        if (enabled) {
            // counters are read from fixed positions of the G.826 counter block
            availableSeconds = loadCounter(source, node, 28);
            unavailableSeconds = loadCounter(source, node, 32);
            // Elapsed seconds is AS plus US, for example 86000 + 400 = 86400.
            elapsedSeconds = new OperationValue(availableSeconds, new SumOperation(), unavailableSeconds);
            erroredSeconds = loadCounter(source, node, 4);
            // ESR is ES over AS, for example 43 / 86000 ≈ 5.0E-4. SESR below is computed the same
            // way from SES.
            erroredSecondsRatio = new OperationValue(erroredSeconds, new DivideFunction(), availableSeconds);
            severelyErroredSeconds = loadCounter(source, node, 12);
            severelyErroredSecondsRatio = new OperationValue(severelyErroredSeconds, new DivideFunction(), availableSeconds);
            backgroundBlockErrors = loadCounter(source, node, 20);
            // The BBER divisor is the 4-byte field at offset 47 passed through ScaleFunction with
            // 100, then multiplied by elapsed seconds. BBER is background block errors divided by
            // that product.
            ValueHolder blockDivisor = createThreshold(source, node, 47);
            blockDivisor = new OperationValue(blockDivisor, new ScaleFunction(), new ConstantValue(Integer.valueOf(100)));
            blockDivisor = new OperationValue(blockDivisor, new MultiplyOperation(), elapsedSeconds);
            backgroundBlockErrorsRatio = new OperationValue(backgroundBlockErrors, new DivideFunction(), blockDivisor);
            // Frame loss comes from its own capability through cacheA instead of from the counter
            // block.
            frameLossSeconds = loadRatio(source, node, CapabilityCode.FRAME_LOSS_SECONDS);
            erroredBlocks = loadCounter(source, node, 0);
        }
        LabelFormat elapsedLabel = new LabelFormat("Elapsed Seconds", NumberFormats.getInstance().integerFormat);
        LabelFormat availableLabel = new LabelFormat("Available Seconds (AS)", NumberFormats.getInstance().integerFormat);
        LabelFormat unavailableLabel = new LabelFormat("Unavailable Seconds (US)", NumberFormats.getInstance().integerFormat);
        LabelFormat erroredLabel = new LabelFormat("Errored Seconds (ES)", NumberFormats.getInstance().integerFormat);
        LabelFormat erroredRatioLabel = new LabelFormat("Errored Seconds Ratio (ESR)", NumberFormats.getInstance().scientificFormat);
        LabelFormat severelyErroredLabel = new LabelFormat("Severely Errored Seconds (SES)", NumberFormats.getInstance().integerFormat);
        LabelFormat severelyErroredRatioLabel = new LabelFormat("Severely Errored Seconds Ratio (SESR)", NumberFormats.getInstance().scientificFormat);
        LabelFormat erroredBlocksLabel = new LabelFormat("Errored Blocks", NumberFormats.getInstance().integerFormat);
        LabelFormat backgroundErrorsLabel = new LabelFormat("Background Block Errors", NumberFormats.getInstance().integerFormat);
        LabelFormat backgroundErrorsRatioLabel = new LabelFormat("Background Block Errors Ratio (BBER)", NumberFormats.getInstance().scientificFormat);
        LabelFormat frameLossLabel = new LabelFormat("Frame Loss Seconds", NumberFormats.getInstance().integerFormat);
        row.addRow(elapsedLabel, elapsedSeconds, style);
        row.addRow(availableLabel, availableSeconds, style);
        row.addRow(unavailableLabel, unavailableSeconds, style);
        row.addRow(erroredLabel, erroredSeconds, style);
        row.addRow(erroredRatioLabel, erroredSecondsRatio, style);
        row.addRow(severelyErroredLabel, severelyErroredSeconds, style);
        row.addRow(severelyErroredRatioLabel, severelyErroredSecondsRatio, style);
        row.addRow(erroredBlocksLabel, erroredBlocks, style);
        row.addRow(backgroundErrorsLabel, backgroundBlockErrors, style);
        row.addRow(backgroundErrorsRatioLabel, backgroundBlockErrorsRatio, style);
        row.addRow(frameLossLabel, frameLossSeconds, style);
        return row;
    }

    private MonitorRow createStatusRow(NamedNode node, boolean advanced) {
        MonitorRow row = new MonitorRow(node.name);
        boolean unavailable;
        // A node whose type is unavailable gets empty values for every reading and the unavailable
        // style.
        ColoredItem style = (unavailable = node.type.isUnavailable()) ? styles.unavailable() : styles.normal();
        // Each reading is the monitor value at an index scaled by the monitor scale at the same
        // index.
        row.addRow(new LabelFormat("RSL (dBm)", NumberFormats.getInstance().twoDecimalFormat), !unavailable ? loadRatioValue(source, node, 1) : emptyValue, style);
        row.addRow(new LabelFormat("Remote Fade Margin (dB)", NumberFormats.getInstance().twoDecimalFormat), !unavailable ? loadRatioValue(source, node, 13) : emptyValue, style);
        row.addRow(new LabelFormat("Detected Tx Power (dBm)", NumberFormats.getInstance().twoDecimalFormat), !unavailable ? loadRatioValue(source, node, 4) : emptyValue, style);
        row.addRow(new LabelFormat("ODU Temperature (Celcius)", NumberFormats.getInstance().twoDecimalFormat), !unavailable ? loadRatioValue(source, node, 2) : emptyValue, style);
        row.addRow(new LabelFormat("-48V ODU Supply (Volt)", NumberFormats.getInstance().twoDecimalFormat), !unavailable ? loadRatioValue(source, node, 5) : emptyValue, style);
        row.addRow(new LabelFormat("Cross Pole Discrimination (dB) - RAC 40 Only", NumberFormats.getInstance().twoDecimalFormat), !unavailable ? loadRatioValue(source, node, 29) : emptyValue, style);
        // Child rows outside advanced mode show BER as an empty, unavailable entry. Otherwise the
        // live BER is shown, with the advanced style on child rows and the normal style on the
        // radio row.
        if (advanced && !PortalPrefs.isFlag(PreferenceKey.AdvancedDiagnosticsMode))
            row.addRow(new LabelFormat("Current BER Reading", NumberFormats.getInstance().scientificFormat), emptyValue, styles.unavailable());
        else
            row.addRow(new LabelFormat("Current BER Reading", NumberFormats.getInstance().scientificFormat), loadBerValue(source, node), advanced ? styles.advanced() : styles.normal());
        return row;
    }

    /**
     * Looks the value up in cacheA by node and capability, passing along the series built for that
     * key.
     */
    private static StaleAwareValue loadRatio(ModelCache source, NamedNode node, IdentifiedRecord capabilityCode) {
        ValueHolder series = source.getSeries(ValueKey.create(node.type, capabilityCode, 1, 500));
        return (cacheA.get(node, capabilityCode, series));
    }

    /**
     * Takes the 4-byte slice starting at byte offset index of the node's G.826 counter series.
     */
    private static ByteSliceValue createThreshold(ModelCache source, NamedNode node, int index) {
        return new ByteSliceValue(source.getSeries(ValueKey.create(node.type, CapabilityCode.G826_COUNTERS, 1, 500)), index, 4);
    }

    /**
     * The key is the boxed byte offset, so each node has one cacheB entry per counter offset.
     */
    private StaleAwareValue loadCounter(ModelCache source, NamedNode node, int index) {
        return (cacheB.get(node, new Integer(index), createThreshold(source, node, index)));
    }

    private static ValueHolder loadRatioValue(ModelCache source, NamedNode node, int index) {
        ValueHolder numerator = source.getSeries(ValueKey.create(node.type, CapabilityCode.MONITOR_VALUE, index, 500));
        ValueHolder denominator = source.getSeries(ValueKey.createIndexed(node.type, CapabilityCode.MONITOR_SCALE, index));
        return new OperationValue(numerator, new ScaleFunction(), denominator);
    }

    private static ValueHolder loadBerValue(ModelCache source, NamedNode node) {
        ValueHolder result = source.getSeries(ValueKey.create(node.type, CapabilityCode.BER_VALUE, 1, 500));
        // The raw BER series is passed through ScaleFunction with a constant of 1.0E14.
        ConstantValue scale = new ConstantValue(new Decimal(1.0E+014D));
        result = new OperationValue(result, new ScaleFunction(), scale);
        return result;
    }

    /**
     * Static entry point that the preference listener uses to rebuild this panel.
     */
    public static void refresh(ReportPanel2 panel) {
        panel.buildLayout();
    }

    public final JPanel getPanel() {
        return layoutPanel;
    }

    static {
        // Both caches are created once when the class loads.
        cacheA = new ValueCache();
        cacheB = new ValueCache();
    }

    /**
     * Creates each of the three styles lazily, at most once per reset. The first request for the
     * advanced or unavailable style adds its badge to the legend and sets hasAdvanced, so
     * hasAdvanced is also true when only the unavailable style was used.
     */
    private static final class ReportStyles {
        private ColoredItem normalStyle;
        private ColoredItem advancedStyle;
        private ColoredItem unavailableStyle;
        public StyleSet legend;
        public boolean hasAdvanced;

        ReportStyles() {
            reset();
        }

        /**
         * Makes a new StyleSet instead of clearing the old one, so each rebuild lays out a fresh
         * legend panel.
         */
        public final void reset() {
            normalStyle = null;
            advancedStyle = null;
            unavailableStyle = null;
            legend = new StyleSet(StyleSet.ALIGN_RIGHT);
            hasAdvanced = false;
        }

        public final ColoredItem normal() {
            if (normalStyle == null) {
                normalStyle = new ColoredItem() {
                    public final Color getColor() {
                        return Color.white;
                    }

                    // Normal values carry no badge and are never added to the legend.
                    public final LabelStyle getBadge() {
                        return null;
                    }

                };
            }
            return normalStyle;
        }

        public final ColoredItem advanced() {
            if (advancedStyle == null) {
                advancedStyle = new ColoredItem() {
                    private static final LabelStyle style = new LabelStyle("Advanced information value", Color.orange);

                    public final Color getColor() {
                        return style.color;
                    }

                    public final LabelStyle getBadge() {
                        return style;
                    }

                };

                addLegend(advancedStyle);
            }
            return advancedStyle;
        }

        public final ColoredItem unavailable() {
            if (unavailableStyle == null) {
                unavailableStyle = new ColoredItem() {
                    private static final LabelStyle style = new LabelStyle("Unavailable value", Color.lightGray);

                    public final Color getColor() {
                        return style.color;
                    }

                    public final LabelStyle getBadge() {
                        return style;
                    }

                };
                addLegend(unavailableStyle);
            }
            return unavailableStyle;
        }

        private void addLegend(ColoredItem coloredItem) {
            legend.addEntry(coloredItem.getBadge());
            hasAdvanced = true;
        }

    }

}
