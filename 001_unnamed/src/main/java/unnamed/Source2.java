package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.table.TableModel;

/**
 * View model of a tributary: its table of circuits once data has arrived, the choices of mode and
 * tributary and the combo box model of its selector, and the bus capacity the chosen setting
 * needs together with whether the terminal's bus provides it.
 */
public interface Source2
{
    /**
     * Until this is true, the table has no circuits to show.
     */
    boolean hasData();

    TableModel getTableModel();

    ComboBoxModel getComboBoxModel();

    ComboBoxModel getModeModel();

    ComboBoxModel getTributaryModel();

    /**
     * Compare it with isBusCompatible, which tells whether the terminal's bus provides this
     * capacity.
     */
    Capacity getRequiredBusType();

    boolean isBusCompatible();
}
