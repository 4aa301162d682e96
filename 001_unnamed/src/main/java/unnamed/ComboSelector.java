/*
 * Keeps a Swing combo-box model in step with a SelectionModel of Parity items, in both directions.
 * When the data model reports a state change, syncComboModel copies its items and selection into
 * the combo model. When the user picks an entry, the combo model fires contentsChanged, which
 * reaches setSelection; that writes to the data model and reloads. The listener is detached around
 * each programmatic change, so mirroring the data model is not taken back as a user pick.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ComboSelector extends StatefulModel implements SelectionObserver {

    private SelectionModel dataModel = null;
    private final DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

    /**
     * The data model is cast to ChildNode and ModelListener2 for registration, so it must
     * implement both.
     */
    public ComboSelector(SelectionModel dataModel, Context context) {
        super(context);
        Preconditions.checkNotNull(dataModel);
        this.dataModel = dataModel;
        addChild((ChildNode) this.dataModel);
        addModelListener((ModelListener2) this.dataModel);
    }

    /**
     * This listener is attached to comboModel only inside syncComboModel. User picks therefore
     * reach setSelection only after a first sync has rebuilt the items or pushed a selection.
     */
    private final ComboSelector.SelectionListener selectionListener = new ComboSelector.SelectionListener();

    public final void onStateChanged(ChangeEvent4 event) {
        // Only changes coming from the data model resync the combo. Every state change refreshes
        // the view.
        if (event.getSource() == dataModel)
            syncComboModel();
        refreshView();
    }

    public final ComboBoxModel getComboModel() {
        return comboModel;
    }

    // Mirrors the data model into the combo model without echoing the change back.
    private void syncComboModel() {
        Parity[] parities = dataModel.items;
        // The items are rebuilt only when their count differs from the combo's size.
        if (parities.length != comboModel.getSize()) {
            comboModel.removeListDataListener(selectionListener);
            comboModel.removeAllElements();
            for (int i = 0; i < parities.length; i++)
                comboModel.addElement(parities[i]);
            comboModel.addListDataListener(selectionListener);
        }
        // The comparison is by identity, so the selection is pushed only when it is a different
        // object.
        if (comboModel.getSelectedItem() != getSelection()) {
            comboModel.removeListDataListener(selectionListener);
            comboModel.setSelectedItem(getSelection());
            comboModel.addListDataListener(selectionListener);
        }
    }

    public final Parity getSelection() {
        return dataModel.selected;
    }

    public final boolean hasSelection() {
        return getSelection() != null;
    }

    public final boolean isSelected(Parity item) {
        if (dataModel.isAvailable(item))
            return dataModel.selected == item;
        return false;
    }

    /**
     * Throws IllegalArgumentException unless the item is available in the data model and is its
     * current selection. It then reloads with false, while setSelection reloads with true.
     */
    public final void commitSelection(Parity item) {
        if (!isSelected(item) || getSelection() != item)
            throw new IllegalArgumentException();
        reloadData(false);
    }

    public final void setSelection(Parity item) {
        dataModel.setSelected(item, true);
        reloadData(true);
    }

    private void onListDataChanged(ListDataEvent e) {
        Object source = e.getSource();
        // Events from any other source fail the assertion when assertions are enabled, and are
        // ignored otherwise.
        if (source == comboModel)
            setSelection((Parity)comboModel.getSelectedItem());
        else
            assert false;
    }

    private class SelectionListener implements ListDataListener {

        /**
         * DefaultComboBoxModel reports selection changes through contentsChanged, so this is the
         * only callback that acts.
         */
        public void contentsChanged(ListDataEvent e) {onListDataChanged(e);}

        public void intervalAdded(ListDataEvent ldataevent) {}
        public void intervalRemoved(ListDataEvent ldataevent) {}

    }

}
