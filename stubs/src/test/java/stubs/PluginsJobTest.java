package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

import unnamed.AlarmIoModel;
import unnamed.AlarmIoViewModel;

import unnamed.BandFrequencyPanel;
import unnamed.CapabilityCode;
import unnamed.ChannelTableModel;
import unnamed.ChildNode;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionManager;
import unnamed.IntegerDataObject;
import unnamed.LogicalComponent;
import unnamed.LogicalComponentModel;
import unnamed.ModemConfigPanel;
import unnamed.ModemPortPanel;
import unnamed.ModemProfile;
import unnamed.ModuleConfigPanel;
import unnamed.ModelListener2;
import unnamed.OctetStringValue;
import unnamed.PortConfigModel;
import unnamed.PortContext;
import unnamed.RequestType;
import unnamed.Span;
import unnamed.Transaction;
import unnamed.TributaryModePanel;

/**
 * The Plug-ins page: the modem and frequencies of a RAC and the ports and alarm I/O of the AUX, as
 * the page's panels ask for them, come from the module's own factory and read and write the
 * module's context.
 */
public class PluginsJobTest {
	private static void use(Object model) throws Exception {
		((ChildNode) model).addTrackedDependency(PluginsJobTest.class, null);
		for (int i = 0; i < 100 && !((ModelListener2) model).isAvailable(); i++)
			Thread.sleep(100);
	}

	/** What the stand-in holds for an int record in a module's context, read afresh. */
	private static int read(String context, CapabilityCode record) throws Exception {
		return read(context, record, 0);
	}

	private static int read(String context, CapabilityCode record, int instance) throws Exception {
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(
				new Transaction(new IntegerDataObject(PortContext.fromName(context, true), record, instance)), Span.single(RequestType.GGET), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	@Test
	public void aRacShowsItsModemAndSendsANewProfile() throws Exception {
		LogicalComponentModel model = StandIn.model();
		ConfigKey key = new ConfigKey(ComponentType.modemBasicModel, ConfigName.DEFAULT);
		ModemConfigPanel modem = (ModemConfigPanel) model.getComponentsFor(new ConfigKey[] { key }, StandIn.module("RAC slot1")).getEntries()[0];
		use(modem);
		for (int i = 0; i < 50 && modem.getCapacity().toString().equals("Unknown"); i++)
			Thread.sleep(100);
		assertEquals("16xE1", modem.getCapacity().toString());
		assertEquals("Standard (RAC 40)", modem.getProfile().toString());
		assertEquals("channel spacing (COUNT, kHz) in MHz", "7.000", modem.getModulationSettings().spacing.toString());
		modem.setProfile(ModemProfile.autoProfile);
		modem.apply();
		int profile = read("slot1", CapabilityCode.PROFILE);
		for (int i = 0; i < 50 && profile == 5; i++) {
			Thread.sleep(100);
			profile = read("slot1", CapabilityCode.PROFILE);
		}
		assertEquals(1, profile);
	}

	@Test
	public void theAuxShowsItsPortsRefusesATooFastRateAndSendsANewOne() throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.auxPortViewModel, ConfigName.main);
		ChannelTableModel view = (ChannelTableModel) StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] { key }, StandIn.module("AUX slot4"))).getEntries()[0];
		PortConfigModel ports = ChannelTableModel.getSettings(view);
		assertEquals(2, view.getTableModel().getRowCount());
		assertEquals("Engineering order wire", ports.getPortDescription(1));
		assertEquals("8 data bits, parity Even, 1 stop bit (max 38400 bps)", ports.getPortSetting(1).toString());
		assertEquals(5, ports.getSupportedSettings().length);
		try {
			ports.setPortRate(0, 64000);
			fail("64000 bps is above the 38400 of an 8N1 port");
		} catch (IllegalArgumentException refused) {
		}
		ports.setPortRate(0, 19200);
		ports.apply();
		int rate = read("slot4", CapabilityCode.AUX_RATE, 1);
		for (int i = 0; i < 50 && rate == 9600; i++) {
			Thread.sleep(100);
			rate = read("slot4", CapabilityCode.AUX_RATE, 1);
		}
		assertEquals(19200, rate);
	}

	@Test
	public void theAlarmIoPortsShowTheirDirectionsAndAChangeReachesTheTerminal() throws Exception {
		LogicalComponent aux = StandIn.module("AUX slot4");
		ConfigKey key = new ConfigKey(ComponentType.alarmIoViewModel, ConfigName.standard);
		AlarmIoViewModel view = (AlarmIoViewModel) StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] { key }, aux)).getEntries()[0];
		TableModel ports = view.getPortTableModel();
		assertEquals(4, ports.getRowCount());
		for (int i = 0; i < 50 && !"Active".equals(ports.getValueAt(1, 4)); i++)
			Thread.sleep(100);
		assertEquals("Mains fail", ports.getValueAt(1, 1));
		assertEquals("Active", ports.getValueAt(1, 4));
		assertEquals("Input or Output", ports.getValueAt(1, 2));
		assertEquals("Output", ports.getValueAt(3, 3));
		ports.setValueAt("Output", 2, 3);
		assertEquals("an input-only port stays an input", "Input", ports.getValueAt(2, 3));
		ports.setValueAt("Output", 1, 3);
		AlarmIoModel alarmIo = (AlarmIoModel) StandIn.model().getComponentsFor(new ConfigKey[] { new ConfigKey(ComponentType.alarmIoModel, ConfigName.DEFAULT) }, aux).getEntries()[0];
		alarmIo.apply();
		OctetStringValue request = new OctetStringValue(PortContext.fromName("slot4", true), CapabilityCode.ALARM_IO_DIRECTION, 0);
		byte[] directions = null;
		for (int i = 0; i < 50 && (directions == null || directions[1] != 2); i++) {
			Thread.sleep(100);
			directions = ((OctetStringValue) ConnectionManager.getInstance().getCurrentSession().sendAndWait(
					new Transaction(request), Span.single(RequestType.GGET), 10000).getFirstEntry()).data;
		}
		assertEquals("[1, 2, 1, 2]", java.util.Arrays.toString(directions));
	}

	@Test
	public void aRacShowsItsFrequenciesRefusesATxOutsideItsBandAndSendsANewOne() throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.frequencyRangesModel, ConfigName.DEFAULT);
		BandFrequencyPanel band = (BandFrequencyPanel) StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] { key }, StandIn.module("RAC slot1"))).getEntries()[0];
		assertEquals("Low", band.getCurrentBand().toString());
		assertEquals("7603.000", band.getRxFrequency().toString());
		assertEquals(3, band.getFrequencies().length);
		assertEquals("band edge 7428 in by half the 7 MHz channel spacing, on its 3.5 MHz step", "7434.000", band.getTxMinimum().toString());
		band.setTxFrequency(new java.math.BigDecimal("7600.000"));
		assertFalse("7600 MHz is above the low band", band.isTxValid() || band.isEnabled());
		band.setTxFrequency(new java.math.BigDecimal("7450.000"));
		band.apply();
		int tx = read("slot1", CapabilityCode.TX_FREQUENCY);
		for (int i = 0; i < 50 && tx == 7442000; i++) {
			Thread.sleep(100);
			tx = read("slot1", CapabilityCode.TX_FREQUENCY);
		}
		assertEquals(7450000, tx);
	}

	/**
	 * The DAC's tributaries on the page: choosing T1 on the E1 bus shows the DS1 bus it needs, with
	 * the warning, and Send writes
	 * it; E1 is sent back after.
	 */
	@Test
	public void theDacShowsItsTributaryTypeWarnsOfABusThatCannotCarryAnotherAndSendsIt() throws Exception {
		final ModuleConfigPanel panel = new ModuleConfigPanel(false);
		StandIn.show(panel, StandIn.module("DAC slot2"));
		final TributaryModePanel mode = (TributaryModePanel) StandIn.find(panel, TributaryModePanel.class);
		final JComboBox type = (JComboBox) mode.getComponent(3);
		final JLabel bus = (JLabel) mode.getComponent(6);
		assertEquals("E1", type.getSelectedItem().toString());
		assertEquals("E1", bus.getText());
		assertNull(bus.getIcon());
		for (int index = 1; index >= 0; index--) {
			final int chosen = index;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					type.setSelectedIndex(chosen);
				}
			});
			StandIn.send();
			int sent = read("slot2", CapabilityCode.INTERFACE_TYPE);
			for (int i = 0; i < 50 && sent != index + 1; i++) {
				Thread.sleep(100);
				sent = read("slot2", CapabilityCode.INTERFACE_TYPE);
			}
			assertEquals(index + 1, sent);
			if (index == 1) {
				assertEquals("DS1", bus.getText());
				assertNotNull(bus.getIcon());
			}
		}
	}

	/**
	 * The AUX's Auxiliary tab of Plug-ins, the AUX chosen as a user does: its first port's type
	 * shows, RS422 clicked and sent reaches the terminal; RS232 is sent back after.
	 */
	@Test
	public void theAuxShowsItsPortTypeAndSendsAChosenOne() throws Exception {
		StandIn.click("ConfEditPluginsMenuItem");
		StandIn.choose("AUX slot4");
		Container page = (Container) StandIn.page(ModemPortPanel.class);
		String[] radios = { "asyncTypeRS422Radio", "asyncTypeRS232Radio" };
		for (int index = 0; index < 2; index++) {
			AbstractButton found = (AbstractButton) StandIn.named(page, radios[index]);
			for (int i = 0; i < 50 && !(found != null && found.isShowing() && found.isEnabled()); i++, Thread.sleep(100))
				found = (AbstractButton) StandIn.named(page, radios[index]);
			final AbstractButton radio = found;
			assertTrue(radios[index] + " shows", radio != null && radio.isShowing() && radio.isEnabled());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					radio.doClick();
				}
			});
			StandIn.click("FileCommitAllMenuItem");
			int sent = read("slot4", CapabilityCode.AUX_ASYNC_TYPE, 1);
			for (int i = 0; i < 50 && sent != 2 - index; i++) {
				Thread.sleep(100);
				sent = read("slot4", CapabilityCode.AUX_ASYNC_TYPE, 1);
			}
			assertEquals(2 - index, sent);
		}
	}
}
