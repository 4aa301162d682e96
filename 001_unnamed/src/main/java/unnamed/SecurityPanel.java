/*
 * Lets the user switch device security on or off from one toggle button, asking for an
 * administrator login when needed. bind supplies the DeviceProfile and SecuritySettings the other
 * methods read, so it must run before the button is used. A press with level 2 and GRANTED access
 * disables the button and starts a one-second one-shot timer that toggles security and re-enables
 * it; any other case opens a modal login dialog. After login, onAuthenticated turns the profile
 * into an access result, and a grant toggles security and closes the dialog. The message and
 * button texts follow the security model through refreshStatus.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public final class SecurityPanel extends BasePanel implements SettingsAware, LoginController
{
    private final Frame frame;

    private LoginDialog loginDialog;
    private LoginPanel loginPanel;
    private JPanel securityPanel;
    private SecurityToggleButton securityButton = new SecurityToggleButton();
    private JLabel portalNoticeLabel = new JLabel();
    private JLabel messageLabel = new JLabel();

    private DeviceProfile settings;
    private SecuritySettings security;
    private ComponentBinder binder = new ComponentBinder();
    private Timer restartTimer;

    /**
     * These are the two keys requested by getRequiredKeys; bind reads SecuritySettings under
     * SECURITY_RIGHT and DeviceProfile under ADMIN_RIGHT.
     */
    public static final ConfigKey SECURITY_RIGHT = new ConfigKey(ComponentType.securityControlModel,
            ConfigName.DEFAULT);
    public static final ConfigKey ADMIN_RIGHT = new ConfigKey(ComponentType.securityLoginModel, ConfigName.DEFAULT);

    public SecurityPanel(Frame windows)
    {
        frame = windows;

        buildUi();
        // The controls stay disabled until setActive(true).
        binder.setEnabled(false);
    }

    public final ConfigKey[] getRequiredKeys()
    {
        return new ConfigKey[] { SECURITY_RIGHT, ADMIN_RIGHT };
    }

    public final void bind(ContextSource config)
    {
        settings = (DeviceProfile) config.get(ADMIN_RIGHT);
        security = (SecuritySettings) config.get(SECURITY_RIGHT);
        bindContext(config);
    }

    public final void onModelChanged(EventSource source, ChangeEvent4 ev)
    {
        // Only changes coming from the security model refresh the labels.
        if (source == security)
        {
            refreshStatus();
        }
    }

    private void refreshStatus()
    {
        if (security.isActive())
        {
            securityButton.setText("Deactivate security");
            messageLabel.setText("Security is now active.");

        }
        else
        {
            securityButton.setText("Activate security");
            messageLabel.setText("Security is now inactive.");
        }

        if (security.hasError())
        {
            // An error replaces the active or inactive message set above, while the button text
            // still reflects the current state.
            messageLabel.setText("Error! Unable to set security status");
        }
    }

    /**
     * A grant inverts the current security state, then closes the dialog. A denial
     * leaves the dialog open with a red message.
     */
    public final void onAccessChecked(AccessResult result)
    {
        if (result == AccessResult.GRANTED)
        {
            // The new state is the inverse of the current one, whatever that is at grant time.
            security.setActive(!security.isActive());
            disposeLoginDialog();
        }
        else
        {
            loginPanel.showMessage("Administrator rights required", Color.RED);
            // The labels are refreshed even on denial; the denial text itself goes to the login
            // panel.
            refreshStatus();
        }
    }

    public final void onLoginClosed()
    {
        disposeLoginDialog();
        binder.setActive(true);
        refreshStatus();
    }

    public final void onDeselected()
    {
    }

    public final void onReset()
    {
        onDeselected();
    }

    public final void back()
    {
        onLoginClosed();
    }

    public final void onAuthenticated(AuthResult user)
    {
        // Only level 2 passes the profile's own access result on; every other level is treated as
        // DENIED.
        onAccessChecked(settings.getLevel() == 2 ? settings.getAccess() : AccessResult.DENIED);
    }

    /**
     * loginDialog is set only by showLoginDialog; the grant, cancel, window-close and back paths
     * all end here.
     */
    private void disposeLoginDialog()
    {
        loginDialog.hide();
        loginDialog.removeAll();
        loginDialog.dispose();
    }

    private void checkAccess()
    {
        // Without administrator access a login is required; otherwise the toggle runs after a short delay
        if ((settings.getLevel() != 2) || (settings.getAccess() != AccessResult.GRANTED))
        {
            showLoginDialog();
        }
        else
        {
            securityButton.setEnabled(false);
            restartTimer.start();
        }
        // Shown after the first press, and nothing in this class hides it again. With the modal
        // login dialog, this line runs only after the dialog closes.
        portalNoticeLabel.setVisible(true);
    }

    private void showLoginDialog()
    {
        // Modal: show() below blocks until the dialog is hidden, while events keep being
        // dispatched.
        loginDialog = new LoginDialog(frame, "Login", true)
        {
            public final void onCancel()
            {
                SecurityPanel.this.onLoginClosed();
            }
        };

        UiTheme.disableDecoration(loginDialog, 1);

        // Closing from the window frame takes the same path as cancelling.
        loginDialog.addWindowListener(new WindowAdapter()
        {
            public final void windowClosing(WindowEvent event)
            {
                SecurityPanel.this.onLoginClosed();
            }
        });

        loginDialog.setSize(300, 200);
        loginDialog.setName("loginDialog");

        loginPanel = new LoginPanel(frame, settings, security, this);
        loginPanel.installDefaultButton(loginDialog.getRootPane());

        loginDialog.getContentPane().add(loginPanel);

        DialogUtils.center((Window) loginDialog);

        loginDialog.show();
    }

    public final void setActive(boolean active)
    {
        super.setActive(active);
        binder.setEnabled(active);
        binder.setActive(active);
    }

    public final void refresh()
    {
        super.refresh();
        refreshStatus();
    }

    private void buildUi()
    {
        // These are placeholder texts until refresh or a model change calls refreshStatus.
        messageLabel.setText("Security is now ...");
        messageLabel.setName("messageLabel");

        securityButton.setMnemonic('s');
        securityButton.setName("securityButton");
        securityButton.setText("...");
        securityButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent actionEvent)
            {
                SecurityPanel.onSecurityButton(SecurityPanel.this);
            }
        });

        securityPanel = new JPanel();
        securityPanel.setLayout(new GridBagLayoutLowMem());
        securityPanel.add(messageLabel, new GridConstraints(0, 0, 1, 1, 0.0d, 0.0d, 10, 0, new Insets(6, 12,
                12, 12), 0, 0));
        securityPanel.add(securityButton, new GridConstraints(0, 1, 1, 1, 0.0d, 0.0d, 10, 0, new Insets(6,
                12, 12, 12), 0, 0));

        securityPanel.setBorder(BorderFactory.createTitledBorder("Security Activation"));
        portalNoticeLabel.setText("Portal must be restarted for security changes to take effect");
        portalNoticeLabel.setIcon(Icons.infoIcon.getIcon(this));
        portalNoticeLabel.setFont(UiTheme.getThemeFont());
        portalNoticeLabel.setVisible(false);
        setLayout(new GridBagLayoutLowMem());

        add(securityPanel, new GridConstraints(0, 0, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(12, 12, 12, 12),
                0, 0));
        add(portalNoticeLabel, new GridConstraints(0, 1, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 12, 12, 12),
                0, 0));
        add(new FillerPanel(), new GridConstraints(2, 2, 1, 1, 1.0d, 1.0d, 18, 1, new Insets(0, 0, 0, 0), 0,
                0));
        // The button, message and section panel are the components the binder enables and
        // activates along with the panel.
        binder.register(securityButton);
        binder.register(messageLabel);
        binder.register(securityPanel);

        // A Swing timer, so toggleSecurity runs on the event dispatch thread after 1000 ms.
        restartTimer = new Timer(1000, new ActionListener()
        {
            public final void actionPerformed(ActionEvent actionEvent)
            {
                SecurityPanel.onToggleTimer(SecurityPanel.this);
            }
        });
        // One-shot: each timed press toggles security exactly once.
        restartTimer.setRepeats(false);
    }

    private void toggleSecurity()
    {
        security.setActive(!security.isActive());
        // Re-enables the button that checkAccess disabled before starting the timer.
        securityButton.setEnabled(true);
    }

    public static void onSecurityButton(SecurityPanel panel)
    {
        panel.checkAccess();
    }

    public static void onToggleTimer(SecurityPanel panel)
    {
        panel.toggleSecurity();
    }
}
