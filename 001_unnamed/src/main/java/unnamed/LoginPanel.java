/*
 * Implements a login form in three stages. The Login button calls attemptLogin, which registers
 * the panel with the DeviceProfile through beginLogin, disables the buttons and either submits the
 * credentials or goes straight to the retry prompt. The profile then reports progress as change
 * events, and handleLoginStatus maps each status code to a handler. Every handler except
 * lockControls calls endLogin to pair with beginLogin. On success the user name is stored in
 * preferences and the navigator is told. On a retry the bound components stay disabled until a
 * 3000 ms Timer fires and onAuthenticationFailed turns them back on.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.Timer;

public final class LoginPanel extends JPanel implements ActionListener, ChangeEventHandler, DialogPanel {

    public LoginPanel(Frame owner, DeviceProfile loginController, SecuritySettings securityController, LoginController navigator) {
        this(owner, loginController, securityController, navigator, null, null);
    }

    /**
     * All components must exist before buildLayout, which names them, binds them to busyManager
     * and places them. When both a saved user and a saved password are supplied, the login resumes
     * at once and the name field is not prefilled.
     */
    public LoginPanel(Frame owner, DeviceProfile loginController, SecuritySettings securityController,
            LoginController navigator, AuthResult savedUser, byte savedPassword[]) {
        userNameLabel = new JLabel("User name:");
        passwordLabel = new JLabel("Password:");
        messageLabel = new JLabel("Please enter your login information below:");
        userNameField = new CustomSeparatorField();
        passwordField = new JPasswordField();
        loginButton = new SecurityToggleButton();
        cancelButton = new SecurityToggleButton();
        optionsButton = new SecurityToggleButton();
        busyManager = new ComponentBinder();
        authTimer = new Timer(authTimeoutMs, this);
        ownerFrame = owner;
        this.loginController = loginController;
        radioProvider = securityController;
        this.navigator = navigator;
        buildLayout();
        if (savedUser != null && savedPassword != null)
            resumeLogin(savedUser, savedPassword);
        else {
            reset();
            loadSavedUsername();
        }
    }

    /**
     * Called on every failure or retry path. It raises the public resetPending flag and lets the
     * navigator react.
     */
    private void reset() {
        resetPending = true;
        navigator.onReset();
    }

    /**
     * Follows the same steps as attemptLogin but skips validation and passes the saved password
     * bytes to resume.
     */
    private void resumeLogin(AuthResult user, byte password[]) {
        loginController.beginLogin(this);
        loginButton.setEnabled(false);
        optionsButton.setEnabled(false);
        cancelButton.setEnabled(false);
        loginController.resume(user, password);
    }

    /**
     * Falls back to an empty string when no name was stored. Selecting the text means that typing
     * replaces the prefilled name.
     */
    private void loadSavedUsername() {
        String savedUserName = PortalPrefs.getValue(PreferenceKey.PreviousLoggedInUser, "");
        userNameField.setText(savedUserName);
        userNameField.selectAll();
    }

    /**
     * Makes Enter in the hosting root pane activate the Login button.
     */
    public final void installDefaultButton(JRootPane root) {
        root.setDefaultButton(loginButton);
    }

    public final void cancelLogin() {
        notifyCancel();
    }

    public final void attachRoot(JRootPane root) {
        installDefaultButton(root);
    }

    /**
     * Disposing the panel counts as cancelling, so the navigator goes back.
     */
    public final void dispose() {
        cancelLogin();
    }

    /**
     * Also switches every component bound in buildLayout, not only the panel itself.
     */
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        busyManager.setEnabledAll(enabled);
    }

    /**
     * A new dialog is created and centred on each click; earlier instances are not reused.
     */
    private void openOptionsDialog() {
        optionsDialog = new LoginOptionsDialog(ownerFrame, radioProvider, loginController);
        DialogUtils.centerWindow((Window) optionsDialog);
        optionsDialog.setVisible(true);
    }

    private void notifyCancel() {
        navigator.back();
    }

    /**
     * beginLogin is called before the checks so that showRetryPrompt's endLogin always has a
     * matching start. An invalid user name, or a password longer than 8 characters such as
     * "abcdefghi", never reaches login.
     */
    private void attemptLogin() {
        loginController.beginLogin(this);
        loginButton.setEnabled(false);
        optionsButton.setEnabled(false);
        cancelButton.setEnabled(false);
        if (!isUserNameValid() || getPasswordText().length() > 8)
            showRetryPrompt();
        else
            loginController.login(AuthResult.fromName(userNameField.getText()), getPasswordText());
    }

    private boolean isUserNameValid() {
        AuthResult result;
        // A name that AuthResult cannot resolve, or that resolves to UNKNOWN, is rejected.
        if ((result = AuthResult.fromName(userNameField.getText())) == null || result == AuthResult.UNKNOWN)
            return false;
        else
            return true;
    }

    private String getPasswordText() {
        return new String(passwordField.getPassword());
    }

    private void handleLoginStatus() {
        // Status 1 only locks the buttons, 2 means success, 3 leads to the retry countdown and 4
        // to the failure message. Status 0 and any other code leave the panel unchanged.
        switch (loginController.getStatus()) {
        case 0:
        default:
            break;

        case 1:
            lockControls();
            break;

        case 3:
            showRetryPrompt();
            break;

        case 4:
            handleLoginFailure();
            break;

        case 2:
            handleLoginSuccess();
            break;
        }
    }

    /**
     * Unlike the retry path, this shows the error at once and turns the buttons back on without a
     * countdown.
     */
    private void handleLoginFailure() {
        reset();
        loginController.endLogin(this);
        showMessage("Unable to login to radio. Please try again.", Color.RED);
        loginButton.setEnabled(true);
        optionsButton.setEnabled(true);
        cancelButton.setEnabled(true);
        clearPassword();
    }

    /**
     * The buttons stay disabled here. They come back only when the timer fires, because they are
     * among the components bound to busyManager.
     */
    private void showRetryPrompt() {
        reset();
        loginController.endLogin(this);
        startRetryCountdown();
        clearPassword();
    }

    private void clearPassword() {
        passwordField.setText("");
        passwordField.setCaretPosition(0);
    }

    private void lockControls() {
        loginButton.setEnabled(false);
        optionsButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    private void handleLoginSuccess() {
        AuthResult user;
        // The user name is saved and the navigator is notified only for a known user. The buttons
        // and endLogin are handled either way.
        if ((user = loginController.getAuthResult()) != AuthResult.UNKNOWN) {
            PortalPrefs.setValue(PreferenceKey.PreviousLoggedInUser, user.value);
            navigator.onAuthenticated(user);
        }
        loginButton.setEnabled(true);
        optionsButton.setEnabled(true);
        cancelButton.setEnabled(true);
        loginController.endLogin(this);
    }

    public final void showMessage(String msg, Color foreground) {
        // Messages longer than 45 characters are cut before display so they fit the label, and the
        // cut is printed to standard output.
        if (msg.length() > 45) {
            System.out.print(new StringBuffer().append("Truncating: ").append(msg).append(" to ").toString());
            msg = msg.substring(0, 46);
            System.out.println(msg);
        }
        messageLabel.setText(msg);
        messageLabel.setForeground(foreground);
    }

    private void startRetryCountdown() {
        busyManager.setEnabledAll(false);
        // restart resets the countdown, so a second retry in quick succession still waits the full
        // timeout.
        authTimer.restart();
    }

    private void onAuthenticationFailed() {
        // The Timer repeats by default, so it is stopped here to make the wait a single delay.
        authTimer.stop();
        busyManager.setEnabledAll(true);
        userNameField.requestFocusInWindow();
        showMessage("Authentication failed. Please try again.", Color.RED);
    }

    private void buildLayout() {
        userNameField.setName("usernameField");
        userNameLabel.setName("usernameLabel");
        passwordField.setName("passwordField");
        passwordLabel.setName("passwordLabel");
        messageLabel.setName("loginMessageLabel");
        loginButton.setName("loginButton");
        cancelButton.setName("cancelButton");
        optionsButton.setName("optionsButton");
        // Every component registered here is switched together by setEnabled, startRetryCountdown
        // and onAuthenticationFailed.
        busyManager.bind(userNameField);
        busyManager.bind(userNameLabel);
        busyManager.bind(passwordField);
        busyManager.bind(passwordLabel);
        busyManager.bind(messageLabel);
        busyManager.bind(loginButton);
        busyManager.bind(cancelButton);
        busyManager.bind(optionsButton);
        userNameField.setColumns(15);
        userNameField.setSeparatorWidth(15);
        passwordField.setColumns(15);
        // Selecting all the text on focus means a retyped password replaces the old one instead of
        // being appended to it.
        passwordField.addFocusListener(new FocusListener() {

            public final void focusGained(FocusEvent e) {
                LoginPanel.getPasswordField(LoginPanel.this).selectAll();
            }

            public final void focusLost(FocusEvent focusevent) {
            }

        });
        messageLabel.setFocusable(false);
        userNameLabel.setDisplayedMnemonic('U');
        userNameLabel.setLabelFor(userNameField);
        passwordLabel.setDisplayedMnemonic('W');
        passwordLabel.setLabelFor(passwordField);
        loginButton.setText("Login");
        cancelButton.setText("Cancel");
        optionsButton.setText("Options >>");
        optionsButton.setMnemonic('O');
        loginButton.addActionListener(this);
        cancelButton.addActionListener(this);
        optionsButton.addActionListener(this);
        JPanel buttonBox;
        (buttonBox = new JPanel()).setLayout(new GridBagLayoutLowMem());
        buttonBox.add(new FillerPanel(), new GridBagSpec(0, 0, 1, 1, 1.0D, 1.0D, 18, 1,
                new Insets(0, 0, 0, 0), 0, 0));
        buttonBox.add(loginButton, new GridBagSpec(1, 0, 1, 1, 0.0D, 0.0D, 14, 0, new Insets(0, 0, 0, 6),
                0, 0));
        buttonBox.add(cancelButton, new GridBagSpec(2, 0, 1, 1, 0.0D, 0.0D, 14, 0, new Insets(0, 0, 0, 6),
                0, 0));
        buttonBox.add(optionsButton, new GridBagSpec(3, 0, 1, 1, 0.0D, 0.0D, 14, 0, new Insets(0, 0, 0, 0),
                0, 0));
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        setLayout(new GridBagLayoutLowMem());
        add(messageLabel, new GridBagSpec(0, 0, 3, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        add(userNameLabel, new GridBagSpec(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
        add(userNameField, new GridBagSpec(1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        add(passwordLabel, new GridBagSpec(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 12), 0, 0));
        add(passwordField, new GridBagSpec(1, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        // A filler row of vertical weight 1.0 sits between the password row and the button row.
        add(new FillerPanel(), new GridBagSpec(0, 3, 3, 1, 0.0D, 1.0D, 14, 1, new Insets(0, 0, 0, 0), 0, 0));
        add(buttonBox, new GridBagSpec(0, 4, 3, 1, 1.0D, 0.0D, 14, 2, new Insets(18, 0, 0, 0), 0, 0));
    }

    /**
     * One listener serves the three buttons and the retry timer, and dispatches on the event
     * source.
     */
    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == loginButton) {
            attemptLogin();
            return;
        }
        if (e.getSource() == cancelButton) {
            notifyCancel();
            return;
        }
        if (e.getSource() == optionsButton) {
            openOptionsDialog();
            return;
        }
        if (e.getSource() == authTimer)
            onAuthenticationFailed();
    }

    /**
     * Only status changes from the login profile are handled; events from other sources are
     * ignored.
     */
    public final void onEvent(ChangeEvent4 event) {
        if (event.getSource() == loginController)
            handleLoginStatus();
    }

    public final void focusUserName() {
        userNameField.requestFocusInWindow();
    }

    private final JLabel userNameLabel;
    private final JLabel passwordLabel;
    private final JLabel messageLabel;
    private final CustomSeparatorField userNameField;
    private final JPasswordField passwordField;
    private final SecurityToggleButton loginButton;
    private final SecurityToggleButton cancelButton;
    private final SecurityToggleButton optionsButton;
    private final DeviceProfile loginController;
    private final SecuritySettings radioProvider;
    private final LoginController navigator;
    private ComponentBinder busyManager;
    private Frame ownerFrame;
    private Timer authTimer;
    private LoginOptionsDialog optionsDialog;
    /**
     * Shared by all instances and read once per panel, when the Timer is created.
     */
    private static int authTimeoutMs = 3000;
    public boolean resetPending;

    /**
     * Lets the anonymous focus listener in buildLayout reach the private password field.
     */
    public static JPasswordField getPasswordField(LoginPanel panel) {
        return panel.passwordField;
    }
}
