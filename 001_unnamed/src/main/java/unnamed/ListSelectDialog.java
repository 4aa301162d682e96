/*
 * Shows a dialog with a single-selection list and Select and Cancel buttons. Callers fill it with
 * setItems, may preselect an entry with selectItem, show it, and read the public selection field
 * once it has been disposed. Select, Enter or a double-click stores the selected value and closes
 * the dialog only when something is selected. Cancel clears the selection and closes it.
 */
package unnamed;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ListSelectDialog extends LoginDialog implements ActionListener {
    /**
     * Stays null until a selection is confirmed, and Cancel sets it back to null, so null after
     * closing means nothing was chosen.
     */
    public Object selection = null;
    public JPanel mainPanel = new JPanel();
    public GridBagLayoutLowMem layout = new GridBagLayoutLowMem();
    public JButton selectButton = new JButton();
    public JScrollPane listScroll = new JScrollPane();
    public JList list = new JList();
    public JButton cancelButton = new JButton();
    public JPanel buttonPanel = new JPanel();
    public FlowLayout buttonLayout = new FlowLayout();

    public ListSelectDialog(Frame frame, String title) {
        super(frame, title, true);
        setSize(300, 380);
        setLocationRelativeTo(frame);
        buildUi();
    }

    /**
     * With sort set, the items are copied into a list and sorted there, so they must be mutually
     * Comparable or Collections.sort throws ClassCastException. The caller's array is not
     * reordered. Without sort, the array is passed as given.
     */
    public final void setItems(Object items[], boolean sort) {
        if (sort) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < items.length; i++) {
                list.add(i, items[i]);
            }

            List syncList = Collections.synchronizedList(list);
            Collections.sort(syncList);
            this.list.setListData(syncList.toArray());
        } else {
            list.setListData(items);
        }
    }

    public final void selectItem(Object item) {
        list.setSelectedValue(item, true);
    }

    /**
     * Scrolls any preselected entry into view before the dialog is shown; with no selection the
     * index is -1 and nothing is scrolled.
     */
    public final void show() {
        if (list.getSelectedIndex() != -1) {
            list.ensureIndexIsVisible(list.getSelectedIndex());
            repaint();
        }
        super.show();
    }

    private void buildUi() {
        mainPanel.setLayout(layout);
        selectButton.setMnemonic('S');
        selectButton.setText("Select");
        selectButton.addActionListener(this);
        selectButton.setName("SelectButton");
        mainPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        cancelButton.setMnemonic('N');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setName("CancelButton");
        buttonPanel.setLayout(buttonLayout);
        // 2 is FlowLayout.RIGHT, which right-aligns the buttons.
        buttonLayout.setAlignment(2);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so selection holds at most one value.
        list.getSelectionModel().setSelectionMode(0);
        list.setName("list");
        list.addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent event) {
                // A second press within the click interval confirms, which behaves the same as
                // clicking Select.
                if (event.getClickCount() > 1)
                    onSelectClick(ListSelectDialog.this);
            }
        });
        // Makes Enter act as Select.
        getRootPane().setDefaultButton(selectButton);
        getContentPane().add(mainPanel, "Center");
        mainPanel.add(listScroll, new GridConstraints(0, 0, 2, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 17, 0), 0, 0));
        mainPanel.add(buttonPanel, new GridConstraints(0, 1, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(selectButton, null);
        buttonPanel.add(cancelButton, null);
        listScroll.getViewport().add(list, null);
    }

    public final void actionPerformed(ActionEvent event) {
        if (event.getSource() == selectButton) {
            confirmSelection();
            return;
        }
        if (event.getSource() == cancelButton) {
            selection = null;
            dispose();
        }
    }

    private void confirmSelection() {
        // With nothing selected, selection becomes null and the dialog stays open.
        selection = list.getSelectedValue();
        if (selection != null)
            dispose();
    }

    public static void onSelectClick(ListSelectDialog dlg) {
        dlg.confirmSelection();
    }
}
