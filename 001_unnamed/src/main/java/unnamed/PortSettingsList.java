package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one {@link SettingsEntry} per row, each with a row data setting and a row options setting.
 * No rows are reported while the protection type is the hot standby non-protected tributary.
 */
public final class PortSettingsList extends StatefulModel implements
                                                          RowStore,
                                                          DiagnosticsModel
{
    /** The internal storage for PortSettingsList, which is a collection of SettingsEntries. */
    private final List entries = new ArrayList();
    /**
     * Supplies the protection type that size() checks on every call.
     */
    private Controller2 source;

    public PortSettingsList(Context context, Controller2 source)
    {
        super(context);
        this.source = source;

        // The cast requires the controller to also be a ModelSource, or construction fails with a
        // ClassCastException.
        addSource((ModelSource) source);

        // Assigned after the superclass constructor has run, so this value is the one in place on
        // return.
        enabled = false;
    }

    /**
     * Returns the number of rows, or 0 for the hot standby non-protected tributary.
     */
    public final int size()
    {
        // Entries are kept while the hot standby type is active, so getRow and setRow still reach
        // them by index even though size() reports 0.
        return source.getProtectionType().equals(ProtectionType.hotStandbyNonProtectedTributary)? 0: entries.size();
    }

    /**
     * Returns the row data setting of the given row.
     */
    public final RowOptions getRow(int row)
    {
        return SettingsEntry.getRowData(entryAt(row));
    }

    /**
     * Sets the row data setting of the given row.  Setting {@link RowOptions#EXCLUSIVE} resets the
     * row options setting to {@link RowOptions#NONE}.
     */
    public final void setRow(int row, RowOptions data)
    {
        Preconditions.checkNotNull(data);

        SettingsEntry entry = entryAt(row);
        SettingsEntry.setRowData(entry, data);
        // Together with setRowOptions this keeps the two settings of a row from both being
        // EXCLUSIVE through these setters.
        if (data == RowOptions.EXCLUSIVE) {
            SettingsEntry.setRowOptions(entry, RowOptions.NONE);
        }

        // Marked changed even when the new value equals the old one.
        markChanged(true);
    }

    /**
     * Returns the row options setting of the given row.
     */
    public final RowOptions getRowOptions(int row)
    {
        return SettingsEntry.getRowOptions(entryAt(row));
    }

    /**
     * Sets the row options setting of the given row.  Setting {@link RowOptions#EXCLUSIVE} resets the
     * row data setting to {@link RowOptions#NONE}.
     */
    public final void setRowOptions(int row, RowOptions options)
    {
        Preconditions.checkNotNull(options);

        SettingsEntry entry = entryAt(row);
        SettingsEntry.setRowOptions(entry, options);
        if (options == RowOptions.EXCLUSIVE) {
            SettingsEntry.setRowData(entry, RowOptions.NONE);
        }

        markChanged(true);
    }

    /**
     * Removes all rows.
     */
    public final void clear()
    {
        entries.clear();
        markChanged(true);
    }

    /**
     * Inserts a new row at the given index.
     */
    public final void insertEntry(int index)
    {
        // Index must be between 0 and the current entry count inclusive, or the list throws
        // IndexOutOfBoundsException.
        entries.add(index, new SettingsEntry(this, null));
        markChanged(true);
    }

    /**
     * Returns the SettingsEntry at the specified index.
     *
     * @param index specifies which entry should be returned.
     * @return the requested entry object.
     */
    private SettingsEntry entryAt(int index)
    {
        // An out-of-range row throws IndexOutOfBoundsException; no range check against size() is
        // made.
        return (SettingsEntry)entries.get(index);
    }
}
