/*
 * A table controller that lists the files in one directory matching the license model's filter
 * pattern, one row per file with its display name and creation date, with at most one row
 * selected. The directory comes from a saved preference or an install-path fallback;
 * setSelectedFile moves to a file's folder, saves it as the preference, reloads the rows and
 * selects that file. Each model change rebuilds the filter and the rows. The entries array stays
 * parallel to the rows, so the selected index can be used to pick the entry that openSelected
 * hands to the model.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class LicenseFileChooser extends TableController implements ModelListener
{
    private final ActiveLicenseModel model;

    private File directory;

    /**
     * Indexed by table row, and replaced as a whole by listEntries on every refresh.
     */
    private LicenseEntry[] entries = new LicenseEntry[0];

    /**
     * Null until the first model change; File.listFiles with a null filter accepts every file, so
     * a refresh before then lists the whole directory.
     */
    private ChooserFileFilter filter = null;

    public LicenseFileChooser(Context context, ActiveLicenseModel model)
    {
        super(context);
        Preconditions.checkNotNull(model);

        this.model = model;
        attachModel(this.model);
        listenTo(this.model);

        initDirectory();
        addColumns();

        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public final FileFilter getFileFilter()
    {
        return filter;
    }

    public final File getDirectory()
    {
        return directory;
    }

    /**
     * Rejects missing files and directories with IllegalArgumentException. The chosen folder is
     * saved as the preference before the rows are reloaded.
     */
    public final void setSelectedFile(File file)
    {
        Preconditions.checkNotNull(file);

        if (!file.exists() || !file.isFile())
        {
            throw new IllegalArgumentException("File "+file+" does not exist or is not a file!");
        }
        File parent = file.getParentFile();
        assert parent.isDirectory();
        directory = parent;
        PortalPrefs.setValue(PreferenceKey.LicenseDirectoryPath, directory.getAbsolutePath());
        refreshEntries();
        selectByName(file.getName());
        fireChanged();
    }

    /**
     * Checks the index against the current row count, so -1 or an index beyond the rows counts as
     * no selection.
     */
    public final boolean hasSelectedRow()
    {
        return getSelectedIndex() >= 0 && getSelectedIndex() < getTableModel().getRowCount();
    }

    public final void openSelected()
    {
        if (!hasSelectedRow())
        {
            throw new IllegalStateException();
        }
        LicenseEntry entry = entries[getSelectedIndex()];
        model.setCurrentEntry(entry);
    }

    public final boolean hasCurrentEntry()
    {
        return model.getCurrentEntry() != null;
    }

    public final String getSelectedName()
    {
        if (!hasCurrentEntry())
        {
            throw new IllegalStateException();
        }
        return model.getCurrentEntry().getDisplayName();
    }

    public final String getSelectedFileName()
    {
        if (!hasSelectedRow())
        {
            throw new IllegalStateException();
        }
        LicenseEntry entry = entries[getSelectedIndex()];
        return entry.fileName;
    }

    public final void modelChanged(ChangeEvent4 event)
    {
        createFilter();
        refreshEntries();
        fireChanged();
    }

    public final Object getCellValue(int row, int col)
    {
        return getValueAt(row, col);
    }

    // Not expected to be called.
    public final void reset()
    {
        assert false;
    }

    private void createFilter()
    {
        filter = new ChooserFileFilter(model.getDescriptor().filterPattern);
    }

    private void addColumns()
    {
        addColumn("Filename", false, null);
        addColumn("Creation Date", false, null);
    }

    /**
     * The local array is the same one listEntries stores in the field, which keeps rows and
     * entries aligned; the first row is selected by default.
     */
    public void refreshEntries()
    {
        clearRows();
        LicenseEntry[] entries = listEntries();
        for (int i = 0; i < entries.length; i++)
        {
            addRow(new Object[] { entries[i].getDisplayName(), entries[i].creationDate });
        }
        if (getTableModel().getRowCount() > 0)
        {
            selectIndex(0);
        }
    }

    private LicenseEntry[] listEntries()
    {
        List list = new ArrayList();
        // listFiles returns null when the directory is missing or cannot be read, which leaves the
        // list empty.
        File[] files = directory.listFiles(filter);
        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                list.add(new LicenseEntry(files[i]));
            }
        }
        entries = new LicenseEntry[list.size()];
        list.toArray(entries);
        return entries;
    }

    /**
     * Uses the saved path if it still exists; otherwise it tries the licenses folder under the
     * install path, and finally the install folder itself without checking that it exists.
     */
    private void initDirectory()
    {
        File lastDirectory = null;

        String pathStr = PortalPrefs.getValue(PreferenceKey.LicenseDirectoryPath);
        if (pathStr != null)
        {
            lastDirectory = new File(pathStr);
            if (!lastDirectory.exists())
            {
                lastDirectory = null;
            }
        }
        if (lastDirectory == null)
        {
            File licenseDir = new File("C:\\Program Files\\"+Branding.getApplicationShortName()+"\\licenses\\");
            if (licenseDir.exists())
            {
                lastDirectory = licenseDir;
            }
            else
            {
                File defaultDirectory = new File("C:\\Program Files\\"+Branding.getApplicationShortName()+"\\");
                lastDirectory = defaultDirectory;
            }
        }
        directory = lastDirectory;
    }

    /**
     * The first row whose display name equals the name wins; if none matches, the first-row
     * default from refreshEntries stays selected.
     */
    private void selectByName(String name)
    {
        for (int i = 0; i < getTableModel().getRowCount(); i++)
        {
            if (getCellValue(i, 0).equals(name))
            {
                selectIndex(i);
                break;
            }
        }
    }

}
