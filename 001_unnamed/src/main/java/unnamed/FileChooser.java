/*
 * A modeless dialog that shows the files of a LicenseFileChooser. Its table uses the chooser's
 * table and selection models, so the highlighted row is the chooser's own selection. Chooser
 * change events and selection changes both lead to updateControls, which shows the chooser's
 * folder and enables OK only while a row is selected. A double click, OK and Enter all go through
 * accept, which opens the selected file and hides the dialog. Browse picks a file from any folder
 * and highlights it. setLicenseFile must be called before Browse or OK can do anything.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog in which the user picks a new licence file: it lists the licence files of the
 * chooser's folder, lets the user browse to another file, and on OK makes the highlighted file
 * the one to be sent.
 */
public class FileChooser extends JDialog
{
	/**
	 * Null until setLicenseFile is called; updateControls then reports the dialog as unbound.
	 */
	private LicenseFileChooser licenseFile;

	private final JLabel folderLabel = new JLabel();

	private final JTable fileTable = new JTable();

	private final JButton browseButton = new JButton("Browse...");

	private final JButton okButton = new JButton("OK");

	private final JButton cancelButton = new JButton("Cancel");

	/**
	 * Passes the update to invokeLater so that the components are changed on the event dispatch
	 * thread.
	 */
	private final EventHandler changeHandler = new EventHandler()
	{
		public void onEvent(ChangeEvent4 event)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					updateControls();
				}
			});
		}
	};

	private final ListSelectionListener selectionHandler = new ListSelectionListener()
	{
		public void valueChanged(ListSelectionEvent e)
		{
			updateControls();
		}
	};

	public FileChooser(Frame parent)
	{
		// The false argument makes the dialog modeless.
		super(parent, "Select a New License", false);
		initComponents();
		// Runs before any chooser is bound, so Browse and OK start disabled and the folder label
		// starts empty.
		updateControls();
	}

	/**
	 * Shows the files of the given chooser from now on.
	 */
	public final void setLicenseFile(LicenseFileChooser chooser)
	{
		// Detaches the handlers from the previous chooser, so its events no longer update this
		// dialog.
		if (licenseFile != null)
		{
			licenseFile.removeHandler(changeHandler);
			licenseFile.getSelectionModel().removeListSelectionListener(selectionHandler);
		}
		licenseFile = chooser;
		// The chooser must not be null, since its models are read straight away.
		fileTable.setModel(licenseFile.getTableModel());
		fileTable.setSelectionModel(licenseFile.getSelectionModel());
		licenseFile.getSelectionModel().addListSelectionListener(selectionHandler);
		licenseFile.addHandler(changeHandler);
		updateControls();
	}

	private void initComponents()
	{
		fileTable.getTableHeader().setReorderingAllowed(false);
		fileTable.setName("LicenseFileTable");
		fileTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only a double click accepts; a single click just changes the selection.
				if (e.getClickCount() == 2)
				{
					accept();
				}
			}
		});
		browseButton.setMnemonic('B');
		browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				browse();
			}
		});
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				accept();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				hide();
			}
		});

		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(browseButton);
		buttons.add(okButton);
		buttons.add(cancelButton);

		final JScrollPane scroll = new JScrollPane(fileTable);
		scroll.setPreferredSize(new java.awt.Dimension(400, 200));

		final JPanel content = new JPanel(new BorderLayout(0, 6));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(folderLabel, BorderLayout.NORTH);
		content.add(scroll, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// Pressing Enter anywhere in the dialog presses OK, which is the same as accept.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(getParent());
	}

	private void updateControls()
	{
		final boolean bound = licenseFile != null;
		browseButton.setEnabled(bound);
		// OK needs both a bound chooser and a selected row.
		okButton.setEnabled(bound && licenseFile.hasSelectedRow());
		folderLabel.setText(bound ? "Folder: " + licenseFile.getDirectory().getAbsolutePath() : "");
	}

	/**
	 * Lets the user pick a file anywhere; its folder becomes the listed one and the file is
	 * highlighted.
	 */
	private void browse()
	{
		final java.io.FileFilter filter = licenseFile.getFileFilter();
		final JFileChooser chooser = new JFileChooser(licenseFile.getDirectory());
		chooser.setFileFilter(new javax.swing.filechooser.FileFilter()
		{
			public boolean accept(File f)
			{
				// Folders always pass so the user can move between them; if the chooser gives no
				// filter, every file passes.
				return f.isDirectory() || filter == null || filter.accept(f);
			}

			public String getDescription()
			{
				return "License files";
			}
		});
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			final File file = chooser.getSelectedFile();
			// Only an existing regular file is highlighted; a typed name that is not a file is
			// ignored.
			if (file.isFile())
			{
				licenseFile.setSelectedFile(file);
			}
		}
		// Refreshes the folder label, because highlighting a file from elsewhere makes its folder
		// the listed one.
		updateControls();
	}

	private void accept()
	{
		// Guards the double click, which can arrive while no chooser is bound or no row is
		// selected.
		if (licenseFile != null && licenseFile.hasSelectedRow())
		{
			licenseFile.openSelected();
			hide();
		}
	}
}
