package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;

/**
 * The export button of a monitor or report page. Pressing it asks for a file and writes a CSV
 * report into it: the date and time, the name and value pairs that the snapshot source gives
 * (terminal, site, card and so on), then each table added to it under its title, with the column
 * names and the values as shown.
 */
public class ExportPanel
{
	/**
	 * Gives the name and value pairs written at the top of each export, built when the export runs.
	 */
	public interface SnapshotSource
	{
		Map getSnapshot();
	}

	public final JButton view = new JButton();

	public SnapshotSource snapshotSource;

	/**
	 * Parallel to tables: the title at index t belongs to table t. addTable and reset keep the two
	 * lists in step.
	 */
	private final List tables = new ArrayList();

	private final List titles = new ArrayList();

	public ExportPanel()
	{
		view.setText("Export...");
		view.setName("ExportButton");
		view.setToolTipText("Export the values shown to a report file");
		view.setMnemonic('x');
		view.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				chooseAndExport();
			}
		});
	}

	/**
	 * Adds a table whose rows go into each export after the tables added before it.
	 */
	public final void addTable(JTable table, String title)
	{
		// A null title is allowed and only leaves out the title row; a null table is refused.
		if (table == null)
			throw new NullPointerException();
		tables.add(table);
		titles.add(title);
	}

	/**
	 * Forgets the tables added so far, before a page builds its tables again.
	 */
	public final void reset()
	{
		tables.clear();
		titles.clear();
	}

	private void chooseAndExport()
	{
		JFileChooser chooser = FileUtil.createFileChooser(new FileNameExtensionFilter("CSV report (*.csv)", new String[] { "csv" }));
		if (chooser.showSaveDialog(view) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		try
		{
			export(file);
			// The folder is remembered only after a successful export.
			FileUtil.rememberDirectory(file);
		}
		catch (Exception ex)
		{
			// Any exception, not only an IOException, ends in this dialog instead of reaching the
			// event thread.
			JOptionPane.showMessageDialog(view, HtmlUtil.wrap("Could not create export file.\n" + ex.getMessage(), 60),
					"Error Creating Export", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the report into the given file; a missing .csv extension is added.
	 */
	public final void export(File file) throws IOException
	{
		CsvExporter exporter = new CsvExporter();
		// One timestamp feeds both rows, so the date and the time agree.
		Date now = new Date(System.currentTimeMillis());
		// DateFormat follows the default locale, so this text differs between machines.
		exporter.addRow(new Object[] { "Date", DateFormat.getDateInstance(DateFormat.MEDIUM).format(now) });
		exporter.addRow(new Object[] { "Time", DateFormat.getTimeInstance(DateFormat.FULL).format(now) });
		if (snapshotSource != null)
		{
			Map snapshot = snapshotSource.getSnapshot();
			// Rows come in the map's own iteration order.
			for (Iterator it = snapshot.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				exporter.addRow(new Object[] { entry.getKey(), entry.getValue() });
			}
		}
		for (int t = 0; t < tables.size(); ++t)
		{
			// Two blank rows set each table apart from what comes before it.
			exporter.addBlankRow();
			exporter.addBlankRow();
			String title = (String) titles.get(t);
			if (title != null)
				exporter.addRow(new Object[] { title });
			TableModel model = ((JTable) tables.get(t)).getModel();
			int columns = model.getColumnCount();
			Object[] names = new Object[columns];
			// The header row takes the model's column names, one per column.
			for (int c = 0; c < columns; ++c)
				names[c] = model.getColumnName(c);
			exporter.addRow(names);
			for (int r = 0; r < model.getRowCount(); ++r)
			{
				Object[] values = new Object[columns];
				for (int c = 0; c < columns; ++c)
					values[c] = model.getValueAt(r, c);
				exporter.addRow(values);
			}
		}
		exporter.export(file);
	}

	/**
	 * Puts the terminal, site and IP address of the target terminal and the ID and name of the
	 * module into the map. The terminal and site names are those the identity model read.
	 */
	public static void populateSnapshot(Map data, EditHost module, Object identity, LogicalComponentModel target)
	{
		// identity must be a SiteInfo, or the cast throws ClassCastException.
		data.put("Terminal", ((SiteInfo) identity).getTerminalName());
		data.put("Site", ((SiteInfo) identity).getSiteName());
		IPv4Address address = target.getCurrentKind();
		// With no address known, the cell is empty rather than "null".
		data.put("IP Address", address != null ? address.toDotString() : "");
		data.put("Card/Module ID", module.getTitle());
		data.put("Card/Module Name", module.getText());
	}

	/**
	 * Puts the terminal and card details of the given source into the map.
	 */
	public static void fill(Map data, CardInfoSource info)
	{
		info.populate(data);
	}
}
