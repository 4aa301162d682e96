package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public final class StartupDialog extends LoginDialog {
    private final ImagePanel header = new ImagePanel(Branding.getStartupScreenImage());
    private final JPanel contentPanel = new JPanel();
    private final JPanel buttonPanel = new JPanel();
    private final JLabel statusLabel = new JLabel();

    /**
     * Null only until the constructor's first setContent call.
     */
    private DialogPanel currentPanel = null;

    public StartupDialog(Frame frame) throws HeadlessException {
        super(frame, Branding.getApplicationName() + " - Start up", false);

        initComponents();

        BlankPanel blank = new BlankPanel();
        // This preferred size fixes the dialog's initial packed size.
        blank.setPreferredSize(new Dimension(200, 340));

        setContent(blank, blank);

        DialogUtils.center(this);

        // Keeps the owner frame on the dialog's location and size, including the resize that pack
        // causes in setContent.
        addComponentListener(new ComponentAdapter() {
            public final void componentMoved(ComponentEvent event) {
                frame.setLocation(getLocation());
            }

            public final void componentResized(ComponentEvent event) {
                frame.setSize(getSize());
            }
        });
    }

    private void initComponents() {
        setResizable(false);
        // 0 is DO_NOTHING_ON_CLOSE, so closing the window only runs the listener below and does
        // not hide the dialog itself.
        setDefaultCloseOperation(0);

        addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent event) {
                onWindowClosing(StartupDialog.this);
            }
        });

        setName("StartupDialog");

        // 27 is the Escape key code, so Escape does the same as closing the window.
        DialogUtils.bindKey(getRootPane(), 27, new ActionListener() {

            public final void actionPerformed(ActionEvent event) {
                onWindowClosing(StartupDialog.this);
            }

        });

        Color color = Color.GRAY.darker();
        // Style 1 is Font.BOLD.
        statusLabel.setFont(new Font("Arial", 1, 10));
        statusLabel.setForeground(color);
        statusLabel.setText(Branding.getCopyrightStartup());
        buttonPanel.setLayout(new GridBagLayoutLowMem());
        buttonPanel.add(statusLabel, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(header, "North");
        getContentPane().add(contentPanel, "Center");

        contentPanel.setLayout(new GridBagLayoutLowMem());
    }

    /**
     * Does nothing before any content is set, and leaves currentPanel in place afterwards.
     */
    private void disposeCurrent() {
        if (currentPanel != null)
            currentPanel.dispose();
    }

    /**
     * The previous DialogPanel is replaced here without this method calling its dispose.
     */
    public final void setContent(JComponent component, DialogPanel dialogPanel) {
        Preconditions.checkNotNull(component, dialogPanel);
        // removeAll also drops the button bar, which is why it is added back under the new
        // component.
        contentPanel.removeAll();
        contentPanel.add(component, new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(12, 0, 0, 0), 0, 0));
        contentPanel.add(buttonPanel, new GridConstraints(0, 1, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(0, 0, 3, 0), 0, 0));

        invalidate();
        // Packs to the new content's preferred size, and the resize listener passes that size on
        // to the owner frame.
        pack();

        currentPanel = dialogPanel;
        currentPanel.attachRoot(getRootPane());
    }

    /**
     * No-op DialogPanel used as the initial placeholder content.
     */
    private static final class BlankPanel extends JPanel implements DialogPanel {

        public final void attachRoot(JRootPane rootPane) {
        }

        public final void dispose() {
        }

        private BlankPanel() {
        }

    }

    public static void onWindowClosing(StartupDialog dialog) {
        dialog.disposeCurrent();
    }

}
