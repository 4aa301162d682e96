package stubs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.CapabilityCode;
import unnamed.ChildNode;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionManager;
import unnamed.EditHost;
import unnamed.IntegerDataObject;
import unnamed.LogicalComponent;
import unnamed.LogicalComponentModel;
import unnamed.ModemConfigPanel;
import unnamed.ModemProfile;
import unnamed.ModelListener2;
import unnamed.PortContext;
import unnamed.RequestType;
import unnamed.SlotCollection;
import unnamed.Span;
import unnamed.Transaction;

/**
 * The Plug-ins page: the modem of a RAC, as RacConfigPanel asks for it, comes from the RAC's own
 * factory and reads and writes the RAC's context.
 */
public class PluginsJobTest {
	private static void use(Object model) throws Exception {
		((ChildNode) model).addTrackedDependency(PluginsJobTest.class, null);
		for (int i = 0; i < 100 && !((ModelListener2) model).isAvailable(); i++)
			Thread.sleep(100);
	}

	/** The module of the page's selector named so, as the page lists them. */
	private static LogicalComponent module(String name) throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.allComponentsModel, ConfigName.MODEL);
		SlotCollection modules = (SlotCollection) StandIn.model().getComponentsFor(new ConfigKey[] { key }, null).getEntries()[0];
		use(modules);
		EditHost[] items = modules.getAllItems();
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof LogicalComponent && ((LogicalComponent) items[i]).name.equals(name))
				return (LogicalComponent) items[i];
		throw new AssertionError("no module " + name);
	}

	/** What the stand-in holds for an int record in a module's context, read afresh. */
	private static int read(String context, CapabilityCode record) throws Exception {
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(
				new Transaction(new IntegerDataObject(PortContext.fromName(context, true), record, 0)), Span.single(RequestType.GGET), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	@Test
	public void aRacShowsItsModemAndSendsANewProfile() throws Exception {
		LogicalComponentModel model = StandIn.model();
		ConfigKey key = new ConfigKey(ComponentType.modemBasicModel, ConfigName.DEFAULT);
		ModemConfigPanel modem = (ModemConfigPanel) model.getComponentsFor(new ConfigKey[] { key }, module("RAC slot1")).getEntries()[0];
		use(modem);
		for (int i = 0; i < 50 && modem.getCapacity().toString().equals("Unknown"); i++)
			Thread.sleep(100);
		assertEquals("16xE1", modem.getCapacity().toString());
		assertEquals("Standard (RAC 40)", modem.getProfile().toString());
		modem.setProfile(ModemProfile.autoProfile);
		modem.apply();
		int profile = read("slot1", CapabilityCode.PROFILE);
		for (int i = 0; i < 50 && profile == 5; i++) {
			Thread.sleep(100);
			profile = read("slot1", CapabilityCode.PROFILE);
		}
		assertEquals(1, profile);
	}
}
