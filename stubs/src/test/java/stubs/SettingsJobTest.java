package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import unnamed.AccessResult;
import unnamed.ActiveLicenseModel;
import unnamed.Address;
import unnamed.AuthResult;
import unnamed.BasePanel;
import unnamed.CapabilityCode;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionManager;
import unnamed.ContextId;
import unnamed.ContextSource;
import unnamed.CustomSeparatorField;
import unnamed.DateAndTimeValue;
import unnamed.DependantEvent;
import unnamed.DeviceProfile;
import unnamed.IdentityModel;
import unnamed.InformationPanel;
import unnamed.IntegerDataObject;
import unnamed.LicenseFileChooser;
import unnamed.LicenseModel;
import unnamed.Notifier;
import unnamed.OctetStringValue;
import unnamed.PasswordChangePanel;
import unnamed.PortContext;
import unnamed.PortalPrefs;
import unnamed.PreferenceKey;
import unnamed.RequestType;
import unnamed.SecurityPanel;
import unnamed.SecuritySettings;
import unnamed.SettingsPanel;
import unnamed.SnmpCodec;
import unnamed.Span;
import unnamed.Transaction;
import unnamed.Updater;
import unnamed.ValueHolder;
import unnamed.ValueKey;
import unnamed.ZonedDate;

/** The settings pages over the terminal stand-in, their panels shown as their pages show them. */
public class SettingsJobTest {
	private static void hide(final BasePanel panel) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.dispose();
			}
		});
	}

	private static void type(BasePanel panel, String name, String text) throws Exception {
		StandIn.type((JTextComponent) StandIn.named(panel, name), text);
	}

	private static void click(BasePanel panel, String name) throws Exception {
		final AbstractButton button = (AbstractButton) StandIn.named(panel, name);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** The text of a label of the panel once it is no longer the one it had. */
	private static String textOnceChanged(BasePanel panel, String name, String old) throws Exception {
		JLabel label = (JLabel) StandIn.named(panel, name);
		for (int i = 0; i < 100 && label.getText().equals(old); i++)
			Thread.sleep(100);
		return label.getText();
	}

	/** What the stand-in holds for a text record, read afresh through the program's session. */
	private static String readWhenNot(CapabilityCode record, String old) throws Exception {
		String value = StandIn.read(record);
		for (int i = 0; i < 50 && value.equals(old); i++) {
			Thread.sleep(100);
			value = StandIn.read(record);
		}
		return value;
	}

	@Test
	public void informationShowsTheTerminalNameAndSendsANewOne() throws Exception {
		InformationPanel panel = new InformationPanel();
		ContextSource context = StandIn.show(panel, null);
		IdentityModel identity = (IdentityModel) context.getEntries()[0];
		assertEquals("Hilltop A", identity.getName());
		assertEquals("Mount Victoria", identity.getSite());
		type(panel, "terminalNameText", "Hilltop B");
		identity.apply();
		assertEquals("Hilltop B", readWhenNot(CapabilityCode.TERMINAL_NAME, "Hilltop A"));
		hide(panel);
	}

	/**
	 * The terminal keeps 32 characters of a site contact: a longer one is cut to that when sent, and
	 * the page shows what the terminal holds once the write is read back.
	 */
	@Test
	public void aSiteContactLongerThanTheTerminalKeepsIsCut() throws Exception {
		InformationPanel panel = new InformationPanel();
		IdentityModel identity = (IdentityModel) StandIn.show(panel, null).getEntries()[0];
		String contact = identity.getContact();
		type(panel, "siteContactText", "J. Smith, site manager, 04 555 0123 ext 12");
		identity.apply();
		assertEquals("J. Smith, site manager, 04 555 0", readWhenNot(CapabilityCode.SITE_CONTACT, contact));
		JTextComponent field = (JTextComponent) StandIn.named(panel, "siteContactText");
		for (int i = 0; i < 50 && field.getText().length() > 32; i++)
			Thread.sleep(100);
		assertEquals("J. Smith, site manager, 04 555 0", field.getText());
		hide(panel);
	}

	/** In the program, Configuration &gt; Security Accounts sets a user's new password. */
	@Test
	public void aNewPasswordIsSetOnTheTerminalAndLogsOn() throws Exception {
		StandIn.program();
		StandIn.click("ConfEditSecurityMenuItem");
		PasswordChangePanel panel = (PasswordChangePanel) StandIn.page(PasswordChangePanel.class);
		click(panel, "userOperatorRadio");
		type(panel, "passwordField", "op2pass");
		type(panel, "verifyPasswordField", "op2pass");
		for (int i = 0; i < 100 && !StandIn.named(panel, "changePasswordButton").isEnabled(); i++)
			Thread.sleep(100);
		click(panel, "changePasswordButton");
		assertEquals("'Operator' password set successfully.", textOnceChanged(panel, "messageLabel", " "));
		DeviceProfile profile = (DeviceProfile) StandIn.model().getComponentsFor(
				new ConfigKey[] { new ConfigKey(ComponentType.securityLoginModel, ConfigName.DEFAULT) }, null).getEntries()[0];
		profile.login(AuthResult.OPERATOR, "op2pass");
		for (int i = 0; i < 100 && profile.getStatus() == 1; i++)
			Thread.sleep(100);
		assertEquals(AccessResult.GRANTED, profile.getAccess());
	}

	/** Change Password stays off while the fields are empty; passwords that do not match are refused. */
	@Test
	public void passwordsThatDoNotMatchAreRefused() throws Exception {
		PasswordChangePanel panel = new PasswordChangePanel();
		StandIn.show(panel, null);
		assertFalse(StandIn.named(panel, "changePasswordButton").isEnabled());
		type(panel, "passwordField", "abc");
		type(panel, "verifyPasswordField", "abd");
		click(panel, "changePasswordButton");
		assertEquals("Passwords do not match!", textOnceChanged(panel, "messageLabel", " "));
		hide(panel);
	}

	/** Models a page asks for by key, put in use until they have loaded. */
	private static ContextSource use(ConfigKey[] keys) throws Exception {
		return StandIn.use(StandIn.model().getComponentsFor(keys, null));
	}

	/**
	 * The licensing page's models (LicenseDetailsPanel's keys) and the active licence behind them;
	 * Send's report gives the terminal's refusal of a new licence file.
	 */
	@Test
	public void theActiveLicenceShowsAndANewLicenceFileIsRefusedByTheTerminal() throws Exception {
		ContextSource page = use(new ConfigKey[] { new ConfigKey(ComponentType.licensingViewModel, ConfigName.LICENSING),
				new ConfigKey(ComponentType.loadLicenseViewModel, ConfigName.LICENSING) });
		LicenseModel licence = (LicenseModel) page.getEntries()[0];
		for (int i = 0; i < 100 && licence.getCapabilityTableModel().getRowCount() == 0; i++)
			Thread.sleep(100);
		assertEquals("LIC-2006-00417", licence.getSerialNumber());
		assertEquals("Valid", licence.getStatus());
		assertEquals(4, licence.getCapabilityTableModel().getRowCount());
		assertEquals("Yes", licence.getCapabilityTableModel().getValueAt(0, 1));

		File file = File.createTempFile("new", ".lic");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("licence".getBytes());
		out.close();
		LicenseFileChooser chooser = (LicenseFileChooser) page.getEntries()[1];
		chooser.setSelectedFile(file);
		chooser.openSelected();
		ActiveLicenseModel active = (ActiveLicenseModel) use(new ConfigKey[] { new ConfigKey(ComponentType.activeLicenseModel, ConfigName.PRIMARY) }).getEntries()[0];
		assertTrue(active.isEnabled());
		final List report = Collections.synchronizedList(new ArrayList());
		Updater send = new Updater(null);
		send.addModels(Collections.singletonList(active));
		send.addNotifier(new Notifier() {
			public void onDependantEvent(DependantEvent event) {
				report.addAll(Arrays.asList(event.messages));
			}
		});
		send.start();
		String refused = "- The terminal rejected the request (status 1): Licence file.";
		for (int i = 0; i < 50 && !report.contains(refused); i++)
			Thread.sleep(100);
		assertTrue(report.toString(), report.contains(refused));
		assertEquals(file.getName(), chooser.getSelectedName());
		assertEquals("LIC-2006-00417", StandIn.read(CapabilityCode.LICENSE_SERIAL_NUMBER));
		assertEquals("Valid", licence.getStatus());
	}

	/** The date and time page's value: the terminal's clock from the model cache, set anew. */
	@Test
	public void theTerminalsDateAndTimeShowsAndIsSet() throws Exception {
		ValueHolder time = new DateAndTimeValue(StandIn.model().modelCache.getSeries(ValueKey.create(ContextId.TERMINAL, CapabilityCode.DATE_TIME)));
		for (int i = 0; i < 100 && !time.isEnabled(); i++)
			Thread.sleep(100);
		ZonedDate shown = (ZonedDate) time.getValue();
		assertEquals(TimeZone.getTimeZone("GMT+13:00").getRawOffset(), shown.timeZone.getRawOffset());
		assertEquals(1797024600000L, shown.date.getTime());
		ZonedDate set = new ZonedDate(new Date(1797030000000L), TimeZone.getTimeZone("GMT+12:00"));
		time.setValue(set);
		for (int i = 0; i < 50 && ((ZonedDate) time.getValue()).date.getTime() != set.date.getTime(); i++)
			Thread.sleep(100);
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(
				new Transaction(new OctetStringValue(PortContext.ENABLED, CapabilityCode.DATE_TIME, 0)), Span.single(RequestType.GGET), 10000);
		ZonedDate held = SnmpCodec.decodeDateAndTime(((OctetStringValue) response.getFirstEntry()).data);
		assertEquals(set.date.getTime(), held.date.getTime());
		assertEquals(TimeZone.getTimeZone("GMT+12:00").getRawOffset(), held.timeZone.getRawOffset());
	}

	private static int securityHeld() throws Exception {
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(
				new Transaction(new IntegerDataObject(PortContext.ENABLED, SecuritySettings.securityRecord, new Address())), Span.single(RequestType.GGET), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	private static void switchSecurity(SecuritySettings security, boolean on) throws Exception {
		security.setActive(on);
		for (int i = 0; i < 100 && security.isActive() != on; i++)
			Thread.sleep(100);
		assertEquals(on, security.isActive());
	}

	/** The security page's switch: read as the terminal holds it, activated and deactivated again. */
	@Test
	public void securityIsShownInactiveAndIsActivatedOnTheTerminal() throws Exception {
		SecuritySettings security = (SecuritySettings) StandIn.model().getComponentsFor(new ConfigKey[] { SecurityPanel.SECURITY_RIGHT }, null).getEntries()[0];
		for (int i = 0; i < 100 && !security.isLoaded(); i++)
			Thread.sleep(100);
		assertTrue(security.isLoaded());
		assertEquals(false, security.isActive());
		switchSecurity(security, true);
		assertEquals(1, securityHeld());
		switchSecurity(security, false);
		assertEquals(0, securityHeld());
	}

	/**
	 * A user who is not admin presses Deactivate security on the security page: the log-on dialog
	 * it opens takes admin/admin, and security goes off on the terminal.
	 */
	@Test
	public void aNonAdminDeactivatesSecurityOnceAdminLogsOnInTheDialog() throws Exception {
		SecurityPanel panel = new SecurityPanel(null);
		ContextSource page = StandIn.show(panel, null);
		SecuritySettings security = (SecuritySettings) page.getEntries()[0];
		DeviceProfile profile = (DeviceProfile) page.getEntries()[1];
		profile.login(AuthResult.ENGINEER, "engineer");
		for (int i = 0; i < 100 && profile.getStatus() == 1; i++)
			Thread.sleep(100);
		assertEquals(1, profile.getLevel());
		String user = PortalPrefs.getValue(PreferenceKey.PreviousLoggedInUser, "");
		try {
			switchSecurity(security, true);
			for (int i = 0; i < 100 && StandIn.named(panel, "Deactivate security") == null; i++)
				Thread.sleep(100);
			final AbstractButton deactivate = (AbstractButton) StandIn.named(panel, "Deactivate security");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					deactivate.doClick();
				}
			});
			Window dialog = null;
			for (int t = 0; t < 100 && dialog == null; t++, Thread.sleep(100))
				for (int i = 0; i < Window.getWindows().length; i++)
					if (Window.getWindows()[i].isShowing() && "loginDialog".equals(Window.getWindows()[i].getName()))
						dialog = Window.getWindows()[i];
			StandIn.type((JTextComponent) StandIn.named(dialog, "usernameField"), "admin");
			StandIn.type((JTextComponent) StandIn.named(dialog, "passwordField"), "admin");
			final AbstractButton ok = (AbstractButton) StandIn.named(dialog, "loginButton");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					ok.doClick();
				}
			});
			for (int i = 0; i < 100 && dialog.isShowing(); i++)
				Thread.sleep(100);
			assertFalse(dialog.isShowing());
			for (int i = 0; i < 50 && security.isActive(); i++)
				Thread.sleep(100);
			assertEquals(0, securityHeld());
			assertFalse(security.isActive());
		} finally {
			if (security.isActive())
				switchSecurity(security, false);
			PortalPrefs.setValue(PreferenceKey.PreviousLoggedInUser, user);
			hide(panel);
		}
	}

	/** A preference box of the shown Preferences page is saved on the computer at once. */
	@Test
	public void aPreferenceClickedIsSavedAtOnce() throws Exception {
		final SettingsPanel panel = new SettingsPanel();
		final AbstractButton box = (AbstractButton) StandIn.named(panel, "Ignore close confirmations");
		final boolean was = PortalPrefs.isFlag(PreferenceKey.HideCloseConfirmationDialog);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setActive(true);
				box.doClick();
			}
		});
		assertEquals(!was, PortalPrefs.isFlag(PreferenceKey.HideCloseConfirmationDialog));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				box.doClick();
				panel.setActive(false);
			}
		});
		assertEquals(was, PortalPrefs.isFlag(PreferenceKey.HideCloseConfirmationDialog));
	}

	/**
	 * The CSV separator of the Preferences page: its own text is off until "User defined" is chosen,
	 * and a double quote typed there is replaced by "-", which is saved.
	 */
	@Test
	public void aUserDefinedSeparatorIsSavedAndAQuoteIsReplaced() throws Exception {
		final SettingsPanel panel = new SettingsPanel();
		final String was = PortalPrefs.getValue(PreferenceKey.CsvSeparator);
		final AbstractButton comma = (AbstractButton) StandIn.named(panel, "Comma (,)");
		final AbstractButton userDefined = (AbstractButton) StandIn.named(panel, "User defined");
		final JTextComponent text = (JTextComponent) StandIn.find(panel, CustomSeparatorField.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				comma.doClick();
				panel.setActive(true);
			}
		});
		assertFalse(text.isEnabled());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				userDefined.doClick();
				text.setText("\"");
			}
		});
		assertTrue(text.isEnabled());
		assertEquals("-", text.getText());
		assertEquals("-", PortalPrefs.getValue(PreferenceKey.CsvSeparator));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setActive(false);
				PortalPrefs.setValue(PreferenceKey.CsvSeparator, was == null ? "," : was);
			}
		});
	}
}
