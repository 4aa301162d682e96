/*
 * Lets an operator set the password for one of three roles by choosing a role, typing the new
 * password twice and pressing Change or Enter. changePassword checks that both entries match and
 * are at most 8 characters. It then records the role in selectedRole, disables the bound controls
 * and hands the password to the UserAccount that bind took from the context. The result arrives
 * later: when that account reports a change through onModelChanged while selectedRole is set,
 * finishPasswordChange re-enables the controls, shows success or failure and clears the pending
 * role. bind must run before a change is submitted, since user stays null until then.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

public final class PasswordChangePanel extends BasePanel implements ActionListener {

    /**
     * Read from the context under passwordKey in bind; it is also the only event source that
     * onModelChanged reacts to.
     */
    private UserAccount user;
    public static final ConfigKey passwordKey = new ConfigKey(ComponentType.securityUserModel, ConfigName.PASSWORD);
    /**
     * Every control of the form is bound to this object, so one call disables or activates them
     * all together; it also drives the change button's enabled state.
     */
    private ComponentBinder enabler = new ComponentBinder();
    private final JLabel newPasswordLabel = new JLabel("New Password:");
    private final JLabel confirmLabel = new JLabel("Confirm New Password:");
    private final JPasswordField newPasswordField = new JPasswordField();
    private final JPasswordField confirmPasswordField = new JPasswordField();
    private final JButton changeButton = new JButton("Change Password");
    private final JLabel messageLabel = new JLabel();
    private final JRadioButton adminRadio = new JRadioButton(UserRole.ADMIN.label);
    private final JRadioButton engineerRadio = new JRadioButton(UserRole.ENGINEER.label);
    private final JRadioButton operatorRadio = new JRadioButton(UserRole.OPERATOR.label);
    private final ButtonGroup roleGroup = new ButtonGroup();
    /**
     * Non-null only while a submitted change awaits its result, so it doubles as the pending flag
     * and supplies the role named in the success message.
     */
    private UserRole selectedRole;
    private JPanel editPanel;
    private JLabel userNameLabel = new JLabel("User name:");

    public PasswordChangePanel() {
        buildLayout();
    }

    @Override
    public ConfigKey[] getRequiredKeys() {
        return new ConfigKey[] { passwordKey };
    }

    @Override
    public void refresh() {
        super.refresh();
        // Resets to the admin role on every refresh, matching the selection made in
        // initComponents.
        adminRadio.setSelected(true);
        clearFields();
    }

    @Override
    public void bind(ContextSource context) {
        user = (UserAccount)context.get(passwordKey);
        bindContext(context);
    }

    @Override
    public void onModelChanged(EventSource source, ChangeEvent4 event) {
        // Events from other sources, or from the account while no change is pending, are ignored,
        // so an unrelated update cannot re-enable the form or show a message.
        if (source == user && hasSelectedRole()) {
            finishPasswordChange();
        }
    }

    private boolean hasSelectedRole() {
        boolean flag = selectedRole != null;
        return flag;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        updateButtonState();
        enabler.setActive(active);
    }

    /**
     * Builds the message from selectedRole before clearing it; reversing these steps would print
     * null as the role. Success is judged by asking the account afterwards, not by anything
     * carried in the event.
     */
    private void finishPasswordChange() {
        enabler.setEnabled(true);
        boolean success = user.isPasswordSet();
        String message = success ?
                new StringBuffer().append("'").append(selectedRole).append("' password set successfully.").toString() :
                    		"Unable to set password. Please try again.";
                    		boolean error = !success;
                    		showMessage(message, error);
                    		selectedRole = null;
                    		clearFields();
    }

    private void showMessage(String message, boolean warning) {
        messageLabel.setText(message);
        if (warning) {
            messageLabel.setForeground(Color.RED);
            messageLabel.setIcon(Icons.ERROR.getIcon(this));
        } else {
            messageLabel.setForeground(Color.BLACK);
            messageLabel.setIcon(Icons.INFO.getIcon(this));
        }
    }

    private void changePassword() {
        if (!passwordsMatch())
            {
            showMessage("Passwords do not match!", true);
            } else if (getNewPassword().length() > 8) {
                showMessage("Password must be 8 characters or less.", true);
            } else {
        	String password = getNewPassword();
                selectedRole = getSelectedRole();
                // The controls stay disabled until onModelChanged delivers the result, which
                // blocks a second submission while one is pending.
                enabler.setEnabled(false);
                user.setPassword(selectedRole, password);
            }
        // Runs on every path, so the typed text is discarded whether the attempt was rejected or
        // submitted.
        clearFields();
    }

    private void buildLayout() {
        setLayout(new GridBagLayoutLowMem());
        initComponents();
        add(editPanel, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 
                GridBagConstraints.HORIZONTAL, new Insets(12, 12, 12, 12), 0, 0));
        add(new FillerPanel(), new GridConstraints(10, 10, 1, 1, 1.0D, 1.0D, 18, 
                1, new Insets(0, 0, 0, 0), 0, 0));
        updateButtonState();
    }

    private void initComponents() {
        enabler.bind(userNameLabel);
        enabler.bind(adminRadio);
        enabler.bind(engineerRadio);
        enabler.bind(operatorRadio);
        enabler.bind(newPasswordLabel);
        enabler.bind(newPasswordField);
        enabler.bind(confirmLabel);
        enabler.bind(confirmPasswordField);
        enabler.bind(changeButton);
        enabler.bind(messageLabel);
        // The group starts inactive, and setActive later switches it on or off as a whole.
        enabler.setActive(false);

        setLayout(new GridBagLayoutLowMem());
        adminRadio.addActionListener(this);
        engineerRadio.addActionListener(this);
        operatorRadio.addActionListener(this);
        adminRadio.setName("userAdminRadio");
        engineerRadio.setName("userEngineerRadio");
        operatorRadio.setName("userOperatorRadio");
        newPasswordField.setName("passwordField");
        confirmPasswordField.setName("verifyPasswordField");
        changeButton.setName("changePasswordButton");
        messageLabel.setName("messageLabel");
        roleGroup.add(adminRadio);
        roleGroup.add(engineerRadio);
        roleGroup.add(operatorRadio);
        adminRadio.setActionCommand(adminRadio.getText());
        engineerRadio.setActionCommand(engineerRadio.getText());
        operatorRadio.setActionCommand(operatorRadio.getText());
        adminRadio.setSelected(true);
        confirmPasswordField.setColumns(15);
        newPasswordField.setColumns(15);
        confirmPasswordField.setText("");
        newPasswordField.setText("");
        userNameLabel.setDisplayedMnemonic('U');
        // The role radios take the user name label's U mnemonic, so that mnemonic moves focus to
        // the admin choice.
        userNameLabel.setLabelFor(adminRadio);
        newPasswordLabel.setDisplayedMnemonic('P');
        newPasswordLabel.setLabelFor(newPasswordField);
        confirmLabel.setDisplayedMnemonic('W');
        confirmLabel.setLabelFor(confirmPasswordField);
        KeyAdapter enterKeyListener = new KeyAdapter() {

            @Override
            public final void keyReleased(KeyEvent e) {
                // Key code 10 is KeyEvent.VK_ENTER, so releasing Enter in either field or on the
                // button acts like clicking Change.
                if (e.getKeyCode() == 10) {
                    changeButton.doClick();
                }
            }

        };
        newPasswordField.addKeyListener(enterKeyListener);
        confirmPasswordField.addKeyListener(enterKeyListener);
        newPasswordField.addFocusListener(new FocusAdapter() {

            @Override
            public final void focusGained(FocusEvent e) {
                newPasswordField.selectAll();
            }

        });
        confirmPasswordField.addFocusListener(new FocusAdapter() {

            @Override
            public final void focusGained(FocusEvent e) {
                confirmPasswordField.selectAll();
            }

        });
        // Rechecks after every released key, so the button follows the fields' contents as the
        // user types.
        KeyAdapter updateListener = new KeyAdapter() {

            @Override
            public final void keyReleased(KeyEvent e) {
                super.keyReleased(e);
                updateButtonState();
            }

        };
        newPasswordField.addKeyListener(updateListener);
        confirmPasswordField.addKeyListener(updateListener);
        changeButton.addActionListener(this);
        changeButton.addKeyListener(enterKeyListener);
        JPanel rolePanel = new JPanel();
        rolePanel.setLayout(new GridBagLayoutLowMem());
        rolePanel.add(userNameLabel, new GridConstraints(0, 0, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
        rolePanel.add(adminRadio, new GridConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        rolePanel.add(engineerRadio, new GridConstraints(1, 1, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        rolePanel.add(operatorRadio, new GridConstraints(1, 2, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        messageLabel.setText(" ");
        editPanel = new JPanel();
        editPanel.setLayout(new GridBagLayoutLowMem());
        editPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Edit Passwords"), BorderFactory.createEmptyBorder(12, 12, 12, 12)));
        editPanel.add(rolePanel, new GridConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 3, new Insets(0, 0, 12, 0), 0, 0));
        editPanel.add(newPasswordLabel, new GridConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
        editPanel.add(newPasswordField, new GridConstraints(1, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        editPanel.add(confirmLabel, new GridConstraints(0, 5, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 12), 0, 0));
        editPanel.add(confirmPasswordField, new GridConstraints(1, 5, 1, 1, 0.0D, 0.0D, 18, 
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        editPanel.add(changeButton, new GridConstraints(0, 7, 2, 1, 0.0D, 0.0D, 
                12, 0, new Insets(18, 0, 0, 0), 0, 0));
        editPanel.add(messageLabel, new GridConstraints(0, 8, 2, 1, 0.0D, 0.0D, 18, 
                GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 0), 0, 0));
    }

    private boolean passwordsMatch() {
        // Compares the two fields as strings built from their char arrays; two empty fields count
        // as matching.
        String pw1 = new String(newPasswordField.getPassword());
	String pw2 = new String(confirmPasswordField.getPassword());
        return pw1.equals(pw2);
    }

    private String getNewPassword() {
        if (passwordsMatch()) {
            return new String(newPasswordField.getPassword());
        } else {
            // changePassword checks passwordsMatch first, so this branch is not reached from
            // there.
            throw new IllegalStateException("Password not verified!");
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == changeButton) {
            changePassword();
        } else if (event.getSource() instanceof JRadioButton) {
            // Switching role discards anything typed for the previous role.
            clearFields();
        }
    }

    private void updateButtonState() {
        // The button is enabled only when both fields hold at least one character.
        boolean enabled = (newPasswordField.getPassword().length > 0) && (confirmPasswordField.getPassword().length > 0);
        enabler.setEnabled(changeButton, enabled);
    }

    private void clearFields() {
        newPasswordField.setText("");
        confirmPasswordField.setText("");
        updateButtonState();
    }

    private UserRole getSelectedRole() {
        if (adminRadio.isSelected()) {
            return UserRole.ADMIN;
        }
        if (engineerRadio.isSelected()) {
            return UserRole.ENGINEER;
        }
        if (operatorRadio.isSelected()) {
            return UserRole.OPERATOR;
        } else {
            // Falls back to admin when no radio is selected.
            return UserRole.ADMIN;
        }
    }

}
