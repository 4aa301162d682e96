/*
 * Exposes an array of EthernetPortEntry rows and a shared PortSettings2 object as an editable
 * model. Per-row setters compare the current and new value and, only when they differ, update the
 * entry and call reloadData(true); bulk setters change every differing row and reload at most
 * once. Settings-wide properties are read from and written to settings without a reload here,
 * while onModelChanged answers events from settings with reloadData(false). setRows must be called
 * before any row method, since they all index rows directly.
 */
package unnamed;

public class ProfileTableModel extends StatefulModel implements ProfileListener {
    /**
     * Null until setRows; an out-of-range row index throws ArrayIndexOutOfBoundsException in every
     * row method.
     */
    private EthernetPortEntry[] rows;
    private int defaultRowHeight;
    private Parity[] palettes;
    private boolean dirty;
    private PortSettings2 settings;

    public ProfileTableModel(Context context, PortSettings2 settings) {
        super(context);
        defaultRowHeight = 96;
        dirty = false;
        Preconditions.checkNotNull(settings);
        this.settings = settings;
        // The settings object is hooked into both inherited listener lists; onModelChanged expects
        // settings as the event source.
        addListener(this.settings);
        addModelListener(this.settings);
    }

    public final int getRowCount() {
        return rows.length;
    }

    public final String getLabel(int row) {
        return rows[row].name;
    }

    public final void setLabel(int row, String name) {
        // A name over the entry's maximum length is refused before anything changes; a null name
        // throws NullPointerException, and an unchanged name skips the reload.
        if (name.length() > EthernetPortEntry.getMaxNameLength()) {
            throw new TooLongException();
        }
        if (!getLabel(row).equals(name)) {
            rows[row].setName(name);
            reloadData(true);
        }
    }

    private Mode getMode(int row) {
        return rows[row].mode;
    }

    private void setMode(int row, Mode mode) {
        if (mode == null) {
            throw new NullPointerException();
        }
        if (!getMode(row).equals(mode)) {
            rows[row].setMode(mode);
            reloadData(true);
        }
    }

    public final boolean isActive(int row) {
        // Active means a mode code of 1, 2 or 3; codes of 0 or below and 4 or above count as
        // inactive.
        return rows[row].mode.code > 0 && rows[row].mode.code < 4;
    }

    public final void setActive(int row, boolean enabled) {
        // A mode is set only when the active state changes, to ACTIVE or INACTIVE; a row already
        // active with code 2 keeps that mode when enabled again.
        if (isActive(row) !=  enabled) {
            setMode(row, (enabled) ? Mode.ACTIVE : Mode.INACTIVE);
        }
    }

    private BorderSpec getBorder(int row) {
        return rows[row].speed;
    }

    public final void setBorder(int row, BorderSpec border) {
        if (border == null) {
            throw new NullPointerException();
        } else {
            // The comparison uses the value fields, so a different spec object carrying an equal
            // value leaves the row and the model untouched; setFont and setColor work the same
            // way.
            if (!getBorder(row).value.equals(border.value)) {
                rows[row].setSpeed(border);
                reloadData(true);
            }
        }
    }

    private DuplexValue getFont(int row) {
        return rows[row].duplex;
    }

    public final void setFont(int row, DuplexValue font) {
        if (font == null) {
            throw new NullPointerException();
        }
        if (!getFont(row).value.equals(font.value)) {
            rows[row].setDuplex(font);
            reloadData(true);
        }
    }

    private ColorSpec getColor(int row) {
        return rows[row].flowControl;
    }

    public final void setColor(int row, ColorSpec color) {
        if (color == null) {
            throw new NullPointerException();
        }
        if (!getColor(row).value.equals(color.value)) {
            rows[row].setFlowControl(color);
            reloadData(true);
        }
    }

    public final boolean isHidden(int row) {
        return rows[row].autoNegotiate;
    }

    /**
     * Writes autoNegotiate directly on each differing row and reloads once; rows false, true,
     * false set to true change two rows and cause one reload.
     */
    public final void setAllHidden(boolean visible) {
        boolean changed = false;
        int numRows = getRowCount();
        for (int row = 0; row < numRows; ++row) {
            if (isHidden(row) != visible) {
                rows[row].autoNegotiate = visible;
                changed = true;
            }
        }
        if (changed) {
            reloadData(true);
        }
    }

    public final Parity getPalette(int row) {
        return rows[row].parity;
    }

    public final void setAllPalettes(Parity palette) {
        if (palette == null) {
            throw new NullPointerException();
        }
        boolean changed = false;
        int numRows = getRowCount();
        for (int row = 0; row < numRows; ++row) {
            // Palettes are compared by reference, not with equals.
            if (getPalette(row) != palette) {
                rows[row].setParity(palette);
                changed = true;
            }
        }
        if (changed) {
            reloadData(true);
        }
    }

    public final boolean isLinkStatusPropagationAvailable() {
        return settings.linkStatusPropagationAvailable;
    }

    public final void setLinkStatusPropagation(boolean linkStatusPropagation) {
        // Delegates to settings and calls no reload itself.
        settings.setLinkStatusPropagation(linkStatusPropagation);
    }

    public final boolean getLinkStatusPropagation() {
        return settings.linkStatusPropagation;
    }

    public final String getTooltip(int row) {
        return rows[row].label;
    }

    public final void setTooltip(int row, String tooltip) {
        if (tooltip == null) {
            throw new NullPointerException();
        }
        if (!getTooltip(row).equals(tooltip)) {
            rows[row].setLabel(tooltip);
            reloadData(true);
        }
    }

    public final void setIcon(int row, PriorityLevel icon) {
        // Compared by reference; null is accepted and stored.
        if (rows[row].priority != icon) {
            rows[row].priority = icon;
            reloadData(true);
        }
    }

    public final int getWidth(int row) {
        return rows[row].baudRate;
    }

    public final void setAllWidths(int width) {
        boolean changed = false;
        int numRows = getRowCount();
        for (int row = 0; row < numRows; ++row) {
            // Reloads once, after every row whose width differs has been updated.
            if (getWidth(row) != width) {
                rows[row].setBaudRate(width);
                changed = true;
            }
        }
        if (changed) {
            reloadData(true);
        }
    }

    public final int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public final EthernetPortEntry[] getRows() {
        return rows;
    }

    public final void setRows(EthernetPortEntry[] ports) {
        // Stores the array as given, without a reload.
        rows = ports;
    }

    public final boolean isFrozen() {
        return settings.active;
    }

    public final void setFrozen(boolean active) {
        settings.setActive(active);
    }

    public final Mode getSelection() {
        return settings.mode;
    }

    public final void setSelection(Mode selectionMode) {
        settings.setMode(selectionMode);
    }

    public final void onModelChanged(ChangeEvent4 event) {
        // With assertions enabled, an event from any source other than settings fails; otherwise
        // the data is reloaded with false, unlike the true used by row edits.
        if (!assertionsDisabled && event.getSource() != settings) {
            throw new AssertionError();
        } else {
            reloadData(false);
            return;
        }
    }

    public final void setRowHeight(int rowHeight) {
        // Only stored; nothing is reloaded.
        defaultRowHeight = rowHeight;
    }

    public final Parity[] getPalettes() {
        return palettes;
    }

    public final void setPaletteArray(Parity[] palettes) {
        this.palettes = palettes;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final int getIndent(int row) {
        return rows[row].address;
    }

    public final void setIndent(int row, int depth) {
        // The entry setter reports whether the value changed, and fireIfChanged reloads only then;
        // setPadding, setFilter and setSorter follow the same pattern.
        fireIfChanged(rows[row].setAddress(depth));
    }

    public final int getPadding(int row) {
        return rows[row].channel;
    }

    public final void setPadding(int row, int index) {
        fireIfChanged(rows[row].setChannel(index));
    }

    public final VlanMode getFilter(int row) {
        return rows[row].format;
    }

    private void setFilter(int row, VlanMode pe) {
        fireIfChanged(rows[row].setFormat(pe));
    }

    public final VlanTagMode getSorter(int row) {
        return rows[row].protocol;
    }

    private void setSorter(int row, VlanTagMode pe) {
        fireIfChanged(rows[row].setProtocol(pe));
    }

    private void fireIfChanged(boolean setProtocol) {
        if (setProtocol) {
            reloadData(true);
        }
    }

    public final void applyBatch(int row, VlanTagAction batch) {
        // setBatching is true while both updates run: the tag type goes to the format field and
        // the frame type to the protocol field, each reloading only if it changed.
        setBatching(true);
        setFilter(row, batch.tagType);
        setSorter(row, batch.frameType);
        setBatching(false);
    }

    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public static final boolean assertionsDisabled;

    static {
        // Asks the class's desiredAssertionStatus once, first loading and caching the Class object
        // if cachedClass is still null.
        assertionsDisabled = !(ProfileTableModel.cachedClass == null?(ProfileTableModel.cachedClass = loadClass("unnamed.ProfileTableModel")):ProfileTableModel.cachedClass).desiredAssertionStatus();
    }

    public static Class cachedClass;
}
