/*
 * Panel listing the reports of a ReportSelectorPanel model that is bound by config key. The user
 * picks a report and saves it to a file through the Save button, a double-click or Enter, and
 * Cancel stops a running job. Selection flows from the list to the model in selectReport, and from
 * the model back to the list in syncSelection on each model change. The model's in-progress and
 * done flags drive the progress bar, button enabling and the failure message. The inner handler
 * classes only forward Swing events to the panel's methods.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ReportListPanel extends BasePanel
{
    // Dispatcher for events from the save/cancel buttons
    private final class ActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionEvent)
        {
            onAction(actionEvent);
        }
    }

    // Dispatcher for selection events from the report list
    private final class SelectionHandler implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent listSelectionEvent)
        {
            selectReport();
        }
    }

    // Dispatcher for mouse click events from the report list
    private final class MouseHandler extends MouseAdapter
    {
        public void mouseClicked(MouseEvent mouseEvent)
        {
            // Button 1 is the primary button. Only a double-click saves; a single click just
            // changes the selection through the selection listener.
            if (mouseEvent.getButton() == 1 && mouseEvent.getClickCount() == 2)
                saveReport();
        }
    }

    private final class KeyHandler extends KeyAdapter
    {
        public void keyPressed(KeyEvent keyEvent)
        {
            // Key code 10 is Enter. The event is consumed so no other listener acts on it after
            // the save dialog.
            if (keyEvent.getKeyCode() == 10)
            {
                saveReport();
                keyEvent.consume();
            }
        }
    }


    private final ComponentBinder focusGroup = new ComponentBinder();
    /**
     * Null until bind. setActive(true) and onModelChanged dereference it.
     */
    private ReportSelectorPanel model;
    private final JScrollPane reportScrollPane = new JScrollPane();
    private final JLabel reportListLabel;
    private final JList reportList = new JList();
    private final JButton saveButton = new JButton("Save...");
    private final JButton cancelButton = new JButton("Cancel");
    private final JLabel failureLabel = new JLabel();
    private final ActionHandler actionHandler = new ActionHandler();
    private final SelectionHandler selectionHandler = new SelectionHandler();
    private final MouseHandler mouseHandler = new MouseHandler();
    private final KeyHandler keyHandler = new KeyHandler();

    private final JProgressBar progressBar = new JProgressBar();

    private static final Dimension preferredSize = new Dimension(400, 200);

    public final ConfigKey reportKey;

    public ReportListPanel(ComponentType type, String description)
    {
        // Built from the type passed in, so each instance requests the report model for its own
        // component type.
        reportKey = new ConfigKey(type, ConfigName.REPORTS);
        reportListLabel = new JLabel(description);
        initComponents();
    }

    /**
     * Returns a new array on each call.
     */
    public ConfigKey[] getRequiredKeys()
    {
        return new ConfigKey[] { reportKey };
    }

    /**
     * The status is recomputed only on activation, so the progress bar and buttons match the model
     * when the panel appears.
     */
    public void setActive(boolean active)
    {
        super.setActive(active);
        focusGroup.setActive(active);
        if (active)
            updateStatus();
    }

    public final void refresh()
    {
        super.refresh();
        reportList.requestFocusInWindow();
    }

    /**
     * Clears any failure message so it is not shown again the next time the panel appears.
     */
    public final void onHide()
    {
        super.onHide();
        clearFailure();
    }

    public void bind(ContextSource m)
    {
        model = (ReportSelectorPanel) m.getModel(reportKey);
        bindContext(m);
    }

    /**
     * Replaces the list data, selects the model's current index and scrolls it into view.
     */
    private void refreshReportList()
    {
        reportList.setListData(model.getComponents());
        syncSelection();
        scrollToSelection();
    }

    /**
     * Setting the index fires the selection listener, which writes the index back to the model.
     * The comparison skips that round trip when the list already agrees.
     */
    private void syncSelection()
    {
        final int index = model.getSelectedIndex();
        if (index != reportList.getSelectedIndex())
            reportList.setSelectedIndex(index);
    }

    private void reloadList()
    {
        reportList.setListData(model.getComponents());
        reportList.repaint();
        reportList.revalidate();
    }

    public void onModelChanged(EventSource source, ChangeEvent4 change)
    {
        updateEnabled();
        if (source == model)
        {
            reloadList();
            refreshReportList();
            updateStatus();
        }
    }

    /**
     * For example, while in progress the bar is shown, the list and Save are disabled and Cancel
     * is enabled. When finished and done, the model's failure text is shown with the failure icon.
     * Otherwise the message is cleared.
     */
    private void updateStatus()
    {
        final boolean showProgress = model.isInProgress();
        progressBar.setVisible(showProgress);
        reportList.setEnabled(!showProgress);
        saveButton.setEnabled(!showProgress);
        cancelButton.setEnabled(showProgress);
        if (!showProgress && model.isDone())
        {
            failureLabel.setText(model.getFailureMessage());
            failureLabel.setIcon(Icons.FAILURE.getIcon(this));
        }
        else
            clearFailure();
    }

    private void clearFailure()
    {
        failureLabel.setText("");
        failureLabel.setIcon(null);
    }

    /**
     * The controls are enabled as a group only while the model reports isBusy.
     */
    private void updateEnabled()
    {
        focusGroup.setEnabled(model.isBusy());
    }

    private void initComponents()
    {
        reportListLabel.setName("_reportListLabel");
        reportList.setName("_reportList");
        saveButton.setName("_saveReportButton");
        cancelButton.setName("_cancelButton");
        reportScrollPane.setName("_reportListScrollPane");
        failureLabel.setName("_reportFailureLabel");

        focusGroup.add(reportListLabel);
        focusGroup.add(reportList);
        focusGroup.add(saveButton);
        focusGroup.add(cancelButton);
        focusGroup.add(reportScrollPane);
        focusGroup.add(failureLabel);
        focusGroup.setEnabled(false);

        reportListLabel.setDisplayedMnemonic('R');
        reportListLabel.setLabelFor(reportList);

        saveButton.addActionListener(actionHandler);
        saveButton.setMnemonic('S');

        cancelButton.addActionListener(actionHandler);
        cancelButton.setMnemonic('L');

        reportList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        reportList.setCellRenderer(new ReportCellRenderer());
        reportList.addListSelectionListener(selectionHandler);
        reportList.addMouseListener(mouseHandler);
        reportList.addKeyListener(keyHandler);

        reportScrollPane.getViewport().add(reportList);
        reportScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        reportScrollPane.setPreferredSize(preferredSize);

        progressBar.setString("Working");
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);
        // An indeterminate bar labelled "Working" that stays hidden until updateStatus shows it.
        progressBar.setIndeterminate(true);

        clearFailure();
        failureLabel.setForeground(Color.RED);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayoutLowMem());
        buttonPanel.add(saveButton, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        buttonPanel.add(cancelButton, new GridConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(progressBar, new GridConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 18, 0, 0), 0, 0));

        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        setLayout(new GridBagLayoutLowMem());
        add(reportListLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(reportScrollPane, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 0));
        add(buttonPanel, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        add(failureLabel, new GridConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        add(new FillerPanel(), new GridConstraints(10, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Replacing the list data clears the JList selection and fires an event with index -1. That
     * case is skipped so the model keeps its selection.
     */
    private void selectReport()
    {
        final int index = reportList.getSelectedIndex();
        if (index != -1)
            model.setSelectedIndex(index);
    }

    /**
     * The two checks are independent; each button's event triggers only its own action.
     */
    public void onAction(ActionEvent e)
    {
        if (e.getSource() == saveButton)
            saveReport();
        if (e.getSource() == cancelButton)
            model.cancel();
    }

    /**
     * The model's state supplies the file filter and its extension. On approval the extension is
     * applied, the directory is remembered and the path is handed to the model. A cancelled dialog
     * changes nothing.
     */
    private void saveReport()
    {
        final ExportFileFilter filter = model.getState();
        final JFileChooser chooser = FileUtil.createFileChooser(filter);
        final int dialogResult = chooser.showSaveDialog(this);
        if (dialogResult == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            file = FileUtil.withExtension(file, filter.extension);
            FileUtil.rememberDirectory(file);
            model.setReportPath(file.getPath());
        }
    }

    /**
     * A model index of -1 skips scrolling. getCellBounds returns null for an index outside the
     * list, which also skips it.
     */
    private void scrollToSelection()
    {
        final int index = model.getSelectedIndex();
        if (index != -1)
        {
            final Rectangle rect = reportList.getCellBounds(index, index);
            if (rect != null)
                reportList.scrollRectToVisible(rect);
        }
    }
}
