/*
 * Shows G.821 PRBS test results as a nine-row, two-column table, with a status label, an
 * information note and a Reset button. setData formats each counter and ratio into the value
 * column, stores the data and recomputes the status. setPatternLoss only changes the flag and
 * recomputes the status. Reset notifies the caller's listener and also replaces the shown data
 * with a fresh G821Data.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public final class G821Panel extends ToggleablePanel {
	private final DestinationJTable table = new DestinationJTable();
	private SimpleTableModel tableModel;
	private JLabel titleLabel = new JLabel("PRBS Test G.821 Data:");

	private JLabel noteLabel = new JLabel();
	private JLabel statusLabel = new JLabel();
	/**
	 * Changed only through setPatternLoss; while true, it overrides any error state carried by
	 * data.
	 */
	private boolean patternLoss;
	/**
	 * Starts as a new G821Data, so updateStatus has data to read even before the first setData
	 * call.
	 */
	private G821Data data;

	public G821Panel(ActionListener listener) {
		JButton button;

		this.data = new G821Data();

		initTable();
		(button = new JButton("Reset")).addActionListener(listener);
		button.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				G821Panel.this.setData(new G821Data());
			}
		});
		this.noteLabel.setText("PRBS can only be active on one tributary at a time.");
		this.noteLabel.setFont(UiTheme.getThemeFont());
		this.noteLabel.setIcon(Icons.INFO.getIcon(this));
		
		JScrollPane pane;
		(pane = new JScrollPane()).getViewport().setLayout(new GridBagLayoutLowMem());
		pane.getViewport().add(this.table, new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		setLayout(new GridBagLayoutLowMem());
		this.titleLabel.setFont(UiTheme.getThemeFont());
		add(this.titleLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		add(pane, new GridConstraints(0, 1, 2, 1, 1.0D, 1.0D, 18, 0, new Insets(6, 0, 0, 0), 0, 0));
		add(button, new GridConstraints(1, 2, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(6, 6, 0, 0), 0, 0));
		add(this.statusLabel, new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 0, 0, 0), 0, 0));
		add(this.noteLabel, new GridConstraints(0, 3, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 0, 0, 0), 0, 0));
		// The panel's own tooltip is read once here and copied to the title, table and status
		// label, so changing it later does not update them.
		String tooltip = getToolTipText();
		button.setToolTipText("Reset the collected G.821 data");
		button.setMnemonic('S');
		this.titleLabel.setToolTipText(tooltip);
		this.table.setToolTipText(tooltip);
		this.statusLabel.setToolTipText(tooltip);
	}

	public final void setData(G821Data data) {
		Preconditions.checkNotNull(data);
		// Row order in the table is 0 elapsed, 1 available, 2 unavailable, 3 bit errors, 4 bit
		// error ratio, 5 and 6 errored seconds and their ratio, 7 and 8 severely errored seconds
		// and their ratio. Counts use countFormat and ratios use ratioFormat.
		setRowValue(3, (Object)G821Data.countFormat().format(data.bitErrors));
		setRowValue(4, (Object)G821Data.ratioFormat().format(data.bitErrorRatio));
		setRowValue(5, (Object)G821Data.countFormat().format(data.erroredSeconds));
		setRowValue(6, (Object)G821Data.ratioFormat().format(data.erroredSecondsRatio));
		setRowValue(7, (Object)G821Data.countFormat().format(data.severelyErroredSeconds));
		setRowValue(8, (Object)G821Data.ratioFormat().format(data.severelyErroredSecondsRatio));
		setRowValue(1, (Object)G821Data.countFormat().format(data.availableSeconds));
		setRowValue(2, (Object)G821Data.countFormat().format(data.unavailableSeconds));
		setRowValue(0, (Object)G821Data.countFormat().format(data.elapsedSeconds));
		// Assigned before updateStatus, because updateStatus reads this.data.
		this.data = data;
		updateStatus();
	}

	public final void setPatternLoss(boolean patternLoss) {
		this.patternLoss = patternLoss;
		updateStatus();
	}

	private void initTable() {
		this.tableModel = new SimpleTableModel();
		this.tableModel.addColumn("G.821 Data", false, false, null);
		this.tableModel.addColumn("Values", false, false, null);
		// Creates all nine rows with empty cells, so the value column stays blank until setData is
		// called; setRowText then fills the labels into column 0.
		this.tableModel.addRows(9, new Object[] { "", "" });
		setRowText(3, "Bit Errors");
		setRowText(4, "Bit Error Ratio");
		setRowText(5, "Errored Seconds (ES)");
		setRowText(6, "Errored Seconds Ratio");
		setRowText(7, "Severely Errored Seconds (SES)");
		setRowText(8, "Severely Errored Seconds Ratio");
		setRowText(1, "Available Seconds (AS)");
		setRowText(2, "Unavailable Seconds (US)");
		setRowText(0, "Elapsed Seconds");
		this.table.setModel(this.tableModel);
		this.table.setColumnWidth(0, 190);
		this.table.setColumnWidth(1, 70);
		this.table.setTableHeader(null);
		Color color = UiTheme.getColor("LiveDataValues");

		DefaultTableCellRenderer renderer;
		(renderer = new BaseCellRenderer(UiTheme.getColor("Highlight"), 3)).setHorizontalAlignment(4);
		renderer.setForeground(color);
		BaseCellRenderer cellRenderer = new BaseCellRenderer(UiTheme.getColor("Highlight"), 3);

		this.table.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
		this.table.getColumnModel().getColumn(1).setCellRenderer(renderer);
	}

	private void setRowText(int row, String text) {
		this.tableModel.setCell(text, row, 0);
	}

	private void setRowValue(int row, Object value) {
		this.tableModel.setCell(value, row, 1);
	}

	private void updateStatus() {
		String status;
		ImageIcon icon;

		// Pattern loss is checked before the data, so when both conditions hold the error icon
		// shows with only the pattern-loss text.
		if (this.patternLoss) {
			status = "Pattern loss detected";
			icon = Icons.ERROR.getIcon(this);
		} else if (!this.data.isErrorFree()) {
			status = "Errors detected";
			icon = Icons.ERROR.getIcon(this);
		} else {
			status = "OK";
			icon = Icons.OK.getIcon(this);
		}
		this.statusLabel.setText(status);
		this.statusLabel.setIcon(icon);
	}
}
