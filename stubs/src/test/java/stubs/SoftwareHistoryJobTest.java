package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.Address;
import unnamed.CapabilityCode;
import unnamed.BackupPanel;
import unnamed.ChildNode;
import unnamed.ConnectionManager;
import unnamed.ComponentState;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ContextSource;
import unnamed.FtpLoader;
import unnamed.HistoryClear;
import unnamed.HistoryResetPanel;
import unnamed.LoadMode;
import unnamed.LogicalComponentModel;
import unnamed.ModelListener2;
import unnamed.IntegerDataObject;
import unnamed.InterfaceType;
import unnamed.IPv4Address;
import unnamed.IpAddress;
import unnamed.NodeEntry;
import unnamed.OctetStringValue;
import unnamed.ReportSelectorPanel;
import unnamed.ResetController;
import unnamed.SlotComponentsModel;
import unnamed.PortContext;
import unnamed.PortSettings;
import unnamed.RestorePanel;
import unnamed.RequestType;
import unnamed.SnmpCodec;
import unnamed.Span;
import unnamed.Transaction;
import unnamed.WalkEntry;
import unnamed.PackageSet;
import unnamed.PhysicalComponent;
import unnamed.PortalPrefs;
import unnamed.PreferenceKey;
import unnamed.SoftwareBundle;
import unnamed.SoftwareController;
import unnamed.SoftwareLoadPanel;
import unnamed.SoftwarePanel;
import unnamed.SoftwareVersions;

/** The software and history pages' models over the terminal stand-in. */
public class SoftwareHistoryJobTest {
	private static ModelListener2[] load(ContextSource context) throws Exception {
		return StandIn.use(context).getEntries();
	}

	/** A pack as the jar tool makes it, with its manifest in a folder of its own. */
	private static File pack(String bdf, String description) throws Exception {
		File file = File.createTempFile("pack", ".jar");
		file.deleteOnExit();
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(file), new Manifest());
		jar.putNextEntry(new JarEntry(bdf));
		jar.write(description.getBytes());
		jar.putNextEntry(new JarEntry("inu.bin"));
		jar.write(new byte[4096]);
		jar.close();
		return file;
	}

	/**
	 * The terminal pulls the pack from the program's FTP server, folders included, and activates
	 * it; a pack that the terminal refuses leaves the version and the page says that the load failed.
	 */
	@Test
	public void softwareIsTransferredAndActivated() throws Exception {
		LogicalComponentModel model = StandIn.model();
		ModelListener2[] models = load(model.getComponentsFor(new ConfigKey[] {
			new SoftwarePanel(null).getRequiredKeys()[0],
			new ConfigKey(ComponentType.softwareLoadModel, ConfigName.MODEL),
			new ConfigKey(ComponentType.softwareProgressSensor, ConfigName.SENSOR),
			new ConfigKey(ComponentType.softwareVersionsSensor, ConfigName.SENSOR) }, null));
		SoftwareLoadPanel view = (SoftwareLoadPanel) models[0];
		FtpLoader loader = (FtpLoader) models[1];
		PackageSet packages = (PackageSet) models[2];
		SoftwareVersions versions = (SoftwareVersions) models[3];
		PhysicalComponent ncc = packages.getComponents()[0];
		for (int i = 0; i < 100 && (packages.getComponentState(ncc) == ComponentState.NOT_APPLICABLE || versions.getInfo(ncc).toString().length() == 0); i++)
			Thread.sleep(100);
		view.clearState();
		assertTrue(view.getTableModel().getRowCount() > 1);
		assertEquals("NCC", ncc.getName());
		assertEquals(ComponentState.INACTIVE, packages.getComponentState(ncc));
		assertEquals("04.02.59", versions.getInfo(ncc).toString());

		view.loadFile(pack("INU-04_05_00.bdf", ""));
		loader.setHandler(new SoftwareBundle(view.getLoadedFile()));
		loader.load(new PhysicalComponent[] { ncc }, LoadMode.LOAD_AND_ACTIVATE);
		for (int i = 0; i < 100 && !view.canApply(); i++)
			Thread.sleep(100);
		assertEquals("Software loading failed to start.", view.getSoftwareNames()[0]);
		// the loader then cancels the operation
		Thread.sleep(200);
		for (int i = 0; i < 100 && loader.isInProgress(); i++)
			Thread.sleep(100);
		assertEquals("04.02.59", versions.getInfo(ncc).toString());

		view.loadFile(pack("INU-04_03_00.bdf", "bundle description"));
		view.setState(LoadMode.LOAD_AND_ACTIVATE);
		assertTrue(view.canActivate());
		loader.setHandler(new SoftwareBundle(view.getLoadedFile()));
		loader.load(new PhysicalComponent[] { ncc }, LoadMode.LOAD_AND_ACTIVATE);
		for (int i = 0; i < 200 && !versions.getInfo(ncc).toString().equals("04.03.00"); i++)
			Thread.sleep(100);
		assertEquals("04.03.00", versions.getInfo(ncc).toString());
		assertEquals("04.02.59", versions.getVersion(ncc).toString());
		assertEquals("04.02.59", versions.getInfo(packages.getComponents()[2]).toString());
	}

	/** Start runs the operation that the page shows, also when the page comes back after its Advanced tab was shown. */
	@Test
	public void softwareManagementStartsTheOperationItShows() throws Exception {
		StandIn.click("ConfSoftwareManagementMenuItem");
		Container page = (Container) StandIn.page(SoftwarePanel.class);
		final JTabbedPane tabs = (JTabbedPane) StandIn.find(page, JTabbedPane.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tabs.setSelectedIndex(1);
			}
		});
		assertEquals(LoadMode.ROLLBACK, SoftwareController.getState((SoftwareController) StandIn.find(page, SoftwareController.class)).getMode());
		StandIn.click("DiagTerminalSummaryMenuItem");
		StandIn.click("ConfSoftwareManagementMenuItem");
		page = (Container) StandIn.page(SoftwarePanel.class);
		assertTrue(((AbstractButton) StandIn.named(page, "loadRadio")).isSelected());
		assertEquals(LoadMode.LOAD_AND_ACTIVATE, SoftwareController.getState((SoftwareController) StandIn.find(page, SoftwareController.class)).getMode());
	}

	/** A history reset is kept by the terminal at the terminal's own time. */
	@Test
	public void historyResetReachesTheTerminal() throws Exception {
		LogicalComponentModel model = StandIn.model();
		HistoryClear clear = (HistoryClear) load(model.getComponentsFor(new HistoryResetPanel().getRequiredKeys(), null))[0];
		assertEquals(null, clear.getLastCleared());
		assertTrue(clear.clearHistory());
		OctetStringValue kept = new OctetStringValue(PortContext.ENABLED, CapabilityCode.OCTET_STRING, new Address(WalkEntry.HISTORY_RESET.instanceIndex));
		for (int i = 0; i < 50 && (kept.data == null || kept.data.length == 0); i++) {
			Thread.sleep(100);
			kept = (OctetStringValue) ConnectionManager.getInstance().getCurrentSession()
				.sendAndWait(new Transaction(kept), Span.single(RequestType.GGET), 10000).getFirstEntry();
		}
		assertEquals(clear.getLastCleared().date, SnmpCodec.decodeDateAndTime(kept.data).date);
	}

	/** A module reset reaches the terminal at the module's slot. */
	@Test
	public void softwareResetReachesTheTerminal() throws Exception {
		LogicalComponentModel model = StandIn.model();
		ModelListener2[] models = load(model.getComponentsFor(new ConfigKey[] {
			new ConfigKey(ComponentType.resetModel, ConfigName.PRIMARY),
			new ConfigKey(ComponentType.slotComponentsModel, ConfigName.PRIMARY) }, null));
		ResetController reset = (ResetController) models[0];
		NodeEntry dac = ((SlotComponentsModel) models[1]).getNodes()[2];
		assertEquals("DAC", dac.getName());
		reset.requestSave(dac);
		for (int i = 0; i < 50 && reset.isPending(); i++)
			Thread.sleep(100);
		assertFalse(reset.hasFailed());
		IntegerDataObject kept = new IntegerDataObject(PortContext.ENABLED, CapabilityCode.RESET_REQUEST, new Address(2));
		kept = (IntegerDataObject) ConnectionManager.getInstance().getCurrentSession()
			.sendAndWait(new Transaction(kept), Span.single(RequestType.GGET), 10000).getFirstEntry();
		assertEquals(1, kept.value);
	}

	/** A backup of the terminal's configuration, as the backup page gathers it, in a new file. */
	private static File backUp() throws Exception {
		ReportSelectorPanel backup = (ReportSelectorPanel) load(StandIn.model().getComponentsFor(new BackupPanel().getRequiredKeys(), null))[0];
		File file = File.createTempFile("backup", "." + backup.getState().extension);
		file.delete();
		file.deleteOnExit();
		backup.setReportPath(file.getPath());
		for (int i = 0; i < 100 && (backup.isInProgress() || file.length() == 0); i++)
			Thread.sleep(100);
		assertEquals(null, backup.getMessage());
		return file;
	}

	/** A backup saves the terminal's configuration and software version, as the program gathers them, to the file. */
	@Test
	public void backupSavesTheConfiguration() throws Exception {
		String saved = new String(Files.readAllBytes(backUp().toPath()));
		assertTrue(saved, saved.startsWith("Configuration") && saved.indexOf("Ethernet port address,") > 0 && saved.matches("(?s).*\nSoftware version,\\d\\d\\.\\d\\d\\.\\d\\d\n.*"));
	}

	private static String slot3Address() throws Exception {
		OctetStringValue kept = new OctetStringValue(PortContext.ENABLED, CapabilityCode.IP_ADDRESS, new Address(InterfaceType.slot3Nms.rowNumber));
		kept = (OctetStringValue) ConnectionManager.getInstance().getCurrentSession()
			.sendAndWait(new Transaction(kept), Span.single(RequestType.GGET), 10000).getFirstEntry();
		return new IPv4Address(kept.data).toString();
	}

	/** The restore page's status once the restore of the file has ended. */
	private static String restored(RestorePanel page, File file) throws Exception {
		page.restore(file);
		JLabel status = null;
		for (int i = 0; i < page.getComponentCount(); i++)
			if ("statusLabel".equals(page.getComponent(i).getName()))
				status = (JLabel) page.getComponent(i);
		for (int i = 0; i < 100 && status.getText().indexOf("Restoring") >= 0; i++)
			Thread.sleep(100);
		return status.getText().replaceAll("<[^>]*>", "");
	}

	/** A backup restored after a change brings the terminal's value back; a file that is no backup is refused. */
	@Test
	public void restoreBringsBackTheBackedUpConfiguration() throws Exception {
		RestorePanel page = new RestorePanel();
		ContextSource context = StandIn.model().getComponentsFor(page.getRequiredKeys(), null);
		PortSettings ports = (PortSettings) load(context)[1];
		page.bind(context);
		String before = slot3Address();
		File file = backUp();

		ports.setAddress(InterfaceType.slot3Nms, new IpAddress("198.51.100.77"));
		ports.apply();
		for (int i = 0; i < 50 && !slot3Address().equals("198.51.100.77"); i++)
			Thread.sleep(100);
		assertEquals("198.51.100.77", slot3Address());
		assertEquals("The configuration was restored.", restored(page, file));
		for (int i = 0; i < 50 && !slot3Address().equals(before); i++)
			Thread.sleep(100);
		assertEquals(before, slot3Address());
		assertEquals("The file is not a configuration backup.", restored(page, pack("INU-04_03_00.bdf", "bundle description")));
	}

	/** A backup made with the semicolon separator is read back with it: restoring it lists no interface as missing, nor warns of the version. */
	@Test
	public void aSemicolonBackupRestoresWithNoVersionWarning() throws Exception {
		String separator = PortalPrefs.getValue(PreferenceKey.CsvSeparator, ",");
		PortalPrefs.setValue(PreferenceKey.CsvSeparator, ";");
		final File file;
		try {
			file = backUp();
		} finally {
			PortalPrefs.setValue(PreferenceKey.CsvSeparator, separator);
		}
		assertTrue(new String(Files.readAllBytes(file.toPath())).indexOf("Slot 1 NMS address;") > 0);
		final RestorePanel page = new RestorePanel();
		StandIn.show(page, null);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton) StandIn.named(page, "startButton")).doClick();
			}
		});
		final JFileChooser chooser = (JFileChooser) StandIn.find(window("Restore Configuration"), JFileChooser.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		final Window confirm = window("Confirm Restore");
		String says = text(confirm);
		assertFalse(says, says.contains("software version") || says.contains("not in the backup"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((AbstractButton) StandIn.named(confirm, "Cancel")).doClick();
				page.dispose();
			}
		});
	}

	/** The dialog showing whose title starts so. */
	private static Window window(String title) throws Exception {
		for (int t = 0; t < 100; t++, Thread.sleep(100)) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i].isShowing() && windows[i] instanceof Dialog && ((Dialog) windows[i]).getTitle().startsWith(title))
					return windows[i];
		}
		throw new AssertionError("no window " + title);
	}

	/** The texts of the labels of the container. */
	private static String text(Container container) {
		StringBuilder text = new StringBuilder();
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
			text.append(children[i] instanceof JLabel ? ((JLabel) children[i]).getText() : children[i] instanceof Container ? text((Container) children[i]) : "");
		return text.toString();
	}
}
