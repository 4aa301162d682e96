/*
 * Stands in for help when the working subsystem cannot be loaded. Every topic and manual method
 * only fails an assertion: it throws AssertionError when assertions are enabled, and otherwise
 * does nothing or returns false. doesHelpSetExist always reports false, and showWarningMessage
 * opens an information dialog telling the user to install help.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import wmt.common.app.HelpSubsystem;
import wmt.common.framework.EventOID;

/**
 * Used when the working help subsystem cannot be loaded.
 */
public final class DisabledHelpSubsystem implements HelpSubsystem {
	private static final String HELP_NOT_INSTALLED_TITLE = "Help not installed.";
	
	/**
	 * Built once at class initialisation, inserting Branding.getProductName() three times.
	 */
	private static final String MESSAGE_HELP_NOT_INSTALLED =
		Branding.getProductName() + " Help not installed.\n\n"
		+ "Please install \'" + Branding.getProductName() + " Help Rev 014\' or higher\nfrom the " + Branding.getProductName() + " Setup CD.\n\n";
	
	/**
	 * Callers are expected to check doesHelpSetExist or use showWarningMessage instead of reaching
	 * these.
	 */
	public void showEventOID(EventOID eid) { assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; }
	public boolean doesTopicIdExist(EventOID eid) { assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; return false; }
	public boolean doesTopicIdExist(EventOID eid, boolean isStandalone) {assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; return false; }
	public void showEventOID(boolean isStandalone, EventOID eid) { assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; }
	public void showPortalManual() { assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; }
	public void showEclipseManual() { assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; }
	public void showManualTopic(String topicId) { assert false: "This shouldn't be called. I\'m a DisabledHelpSubsystem."; }

	public void showWarningMessage(){
		JOptionPane pane = new JOptionPane(MESSAGE_HELP_NOT_INSTALLED, JOptionPane.INFORMATION_MESSAGE);
        // With no parent component, the dialog is not tied to any application window.
        JDialog dialog = pane.createDialog(null, HELP_NOT_INSTALLED_TITLE);
        dialog.show();
	}
    
    public boolean doesHelpSetExist() {
    	return false;
    }
}
