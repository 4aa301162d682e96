/*
 * Modal dialog that confirms and then follows a software reset of one physical component, driven
 * by the owner's reset task. A CardLayout swaps from a pre-reset card (warning text, Reset and
 * Cancel) to a post-reset card (status text, result panel, progress bar, Close) when Reset is
 * pressed. startReset must run first: it records the component, sets the title label and shows the
 * dialog. The Reset button later passes that component to the task's begin. refreshState pulls the
 * result icon, message, status text and cancellability back from the task, and onCancel cancels
 * the task when allowed before disposing.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ResetDialog extends LoginDialog
{

    public ResetDialog(ModuleReset modulereset)
    {
        super(MainFrame.getInstance(), "Software Reset", true);
        progressBar = new JProgressBar();
        warningPanel = new InfoPanel();
        statusArea = new JTextArea();
        resultPanel = new InfoPanel();
        resetButton = new JButton("Reset");
        cancelButton = new JButton("Cancel");
        closeButton = new JButton("Close");
        preResetPanel = new ToggleablePanel(new GridBagLayoutLowMem());
        postResetPanel = new ToggleablePanel(new GridBagLayoutLowMem());
        titleLabel = new JLabel();
        buttonPanel = new JPanel(new GridBagLayoutLowMem());
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        owner = modulereset;
        setResizable(false);
        // Pressing Enter fires Reset rather than Cancel.
        getRootPane().setDefaultButton(resetButton);
        ActionListener actionlistener;
        // Cancel and Close share this listener, so both go through onCancel, which cancels a
        // cancellable task before disposing.
        cancelButton.addActionListener(actionlistener = new ActionListener() {
            private final ResetDialog dialog;
            public void actionPerformed(ActionEvent actionevent)
            {
                dialog.onCancel();
            }

            
            {
                dialog = ResetDialog.this;
            }
        });
        closeButton.addActionListener(actionlistener);
        resetButton.addActionListener(new ActionListener() {
            
            private final ResetDialog dialog;

            public void actionPerformed(ActionEvent actionevent)
            {
                dialog.showPostReset();
            }

            
            {
                dialog = ResetDialog.this;
            }
        });
        warningPanel.setFont(UiTheme.getThemeFont());
        statusArea.setFont(UiTheme.getThemeFont());
        resultPanel.setFont(UiTheme.getThemeFont());
        warningPanel.setMessage((new StringBuffer()).append("Resetting the module will affect traffic and clear important log information. ").append(Branding.getApplicationShortName()).append(" will automatically download and save the Helpdesk Data File before performing the reset.").toString());
        statusArea.setText((new StringBuffer()).append(Branding.getApplicationShortName()).append(" is downloading the Helpdesk Data File and resetting the module. ").append("You may cancel the process during the download.").toString());
        // The bar shows activity without a percentage. refreshState shows it only while the task
        // is in progress.
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 12));
        // Read-only, transparent, word-wrapped text that can still take focus.
        statusArea.setFocusable(true);
        statusArea.setWrapStyleWord(true);
        statusArea.setLineWrap(true);
        statusArea.setOpaque(false);
        statusArea.setEditable(false);
        setSize(450, 280);
        buildPreResetPanel();
        buildPostResetPanel();
        // The pre-reset card is shown first; showPostReset switches to the other card name.
        cardLayout.show(cardPanel, "preReset");
        DialogUtils.center(this);
        // The header panel holds only the title label, which startReset fills, followed by a
        // filler panel.
        buttonPanel.add(titleLabel, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(new FillerPanel(), new GridConstraints(2, 0, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().setLayout(new GridBagLayoutLowMem());
        getContentPane().add(buttonPanel, new GridConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(12, 12, 0, 18), 0, 0));
        getContentPane().add(cardPanel, new GridConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        return;
    }

    private void buildPreResetPanel()
    {
        preResetPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        cardPanel.add(preResetPanel, "preReset");
        preResetPanel.add(warningPanel, new GridConstraints(0, 1, 3, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        preResetPanel.add(new FillerPanel(), new GridConstraints(0, 2, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        preResetPanel.add(resetButton, new GridConstraints(1, 2, 1, 1, 0.0D, 0.0D, 16, 0, new Insets(18, 0, 0, 12), 0, 0));
        preResetPanel.add(cancelButton, new GridConstraints(2, 2, 1, 1, 0.0D, 0.0D, 16, 0, new Insets(18, 0, 0, 0), 0, 0));
    }

    private void buildPostResetPanel()
    {
        postResetPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        cardPanel.add(postResetPanel, "postReset");
        scrollPane = new JScrollPane(statusArea);
        scrollPane.setBorder(null);
        scrollPane.getViewport().setPreferredSize(new Dimension(50, 50));
        postResetPanel.add(scrollPane, new GridConstraints(0, 1, 2, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        postResetPanel.add(resultPanel, new GridConstraints(0, 3, 2, 1, 0.0D, 0.0D, 18, 1, new Insets(12, 0, 0, 0), 0, 0));
        postResetPanel.add(progressBar, new GridConstraints(0, 4, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(12, 0, 0, 0), 0, 0));
        postResetPanel.add(new FillerPanel(), new GridConstraints(0, 4, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        postResetPanel.add(closeButton, new GridConstraints(1, 4, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(12, 12, 0, 0), 0, 0));
    }

    private void showPostReset()
    {
        // Disabling Reset also stops Enter, bound to it as the default button, from calling begin
        // a second time.
        cardLayout.show(cardPanel, "postReset");
        resetButton.setEnabled(false);
        progressBar.setVisible(true);
        // currentTask is null unless startReset ran earlier.
        ModuleReset.getResetTask(owner).begin(currentTask);
    }

    public final void startReset(PhysicalComponent physicalcomponent)
    {
        currentTask = physicalcomponent;
        titleLabel.setText((new StringBuffer()).append("Resetting ").append(currentTask.getLocation().name).toString());
        // The component's type must be a NamedIconItem, or this cast throws ClassCastException.
        titleLabel.setIcon(((NamedIconItem)currentTask.getType()).icon);
        show();
    }

    public final void refreshState()
    {
        // Updates are ignored while the dialog is not on screen.
        if(!isShowing())
            return;
        resultPanel.setIcon(ModuleReset.getResetTask(owner).resultIcon);
        resultPanel.setMessage(ModuleReset.getResetTask(owner).resultMessage);
        // Status text replaces the initial message only when the task reports non-empty text.
        if(ModuleReset.getResetTask(owner).getStatusText().length() > 0)
            statusArea.setText(ModuleReset.getResetTask(owner).getStatusText());
        // While the task can be cancelled the Close button reads Cancel. Both labels lead to
        // onCancel.
        closeButton.setText(ModuleReset.getResetTask(owner).isCancellable() ? "Cancel" : "Close");
        progressBar.setVisible(ModuleReset.getResetTask(owner).isInProgress());
        closeButton.requestFocusInWindow();
    }

    public final void onCancel()
    {
        if(ModuleReset.getResetTask(owner).isCancellable())
            ModuleReset.getResetTask(owner).cancel();
        // A task that is no longer cancellable is left running; the dialog closes either way.
        super.onCancel();
        dispose();
    }

    /**
     * Every refresh and cancel asks ModuleReset afresh for this owner's reset task.
     */
    private final ModuleReset owner;
    private final JProgressBar progressBar;
    private final InfoPanel warningPanel;
    private final JTextArea statusArea;
    private final InfoPanel resultPanel;
    private final JButton resetButton;
    private final JButton cancelButton;
    private final JButton closeButton;
    private final JPanel preResetPanel;
    private final JPanel postResetPanel;
    private final JLabel titleLabel;
    private final JPanel buttonPanel;
    private final CardLayout cardLayout;
    private final JPanel cardPanel;
    /**
     * Component passed to the reset task; startReset sets it.
     */
    private PhysicalComponent currentTask;
    private JScrollPane scrollPane;
}
