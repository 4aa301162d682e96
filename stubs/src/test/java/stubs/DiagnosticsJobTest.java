package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import unnamed.Address;
import unnamed.CardType;
import unnamed.ChildNode;
import unnamed.Commands;
import unnamed.ConnectionManager;
import unnamed.ContextSource;
import unnamed.EditHost;
import unnamed.IntegerDataObject;
import unnamed.LocationConfigModel;
import unnamed.LogicalComponentModel;
import unnamed.ModelListener2;
import unnamed.NodeEntry;
import unnamed.PhysicalComponents;
import unnamed.PhysicalLocation;
import unnamed.PortContext;
import unnamed.RequestType;
import unnamed.SlotCollection;
import unnamed.Span;
import unnamed.SystemUnitsPanel;
import unnamed.Transaction;

/** The diagnostics pages' models over the terminal stand-in. */
public class DiagnosticsJobTest {
	/** The models of a page, put in use as a shown page does, once all have loaded. */
	private static ContextSource load(ContextSource context) throws Exception {
		ModelListener2[] models = context.getEntries();
		for (int i = 0; i < models.length; i++)
			((ChildNode) models[i]).addTrackedDependency(DiagnosticsJobTest.class, null);
		for (int i = 0; i < 100 && !context.isAvailable(); i++)
			Thread.sleep(100);
		assertTrue(context.toString(), context.isAvailable());
		return context;
	}

	private static Object model(ContextSource context, Class type) {
		ModelListener2[] models = context.getEntries();
		for (int i = 0; i < models.length; i++)
			if (type.isInstance(models[i]))
				return models[i];
		throw new AssertionError("no " + type.getName() + " in " + context);
	}

	private static int plugInType(int slot) throws Exception {
		IntegerDataObject entry = new IntegerDataObject(PortContext.ENABLED, Commands.PLUG_IN_TYPE, new Address(slot));
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(RequestType.GGET), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	/**
	 * The summary lists the terminal's modules, configured and detected; a module taken out of
	 * the configuration is sent to the terminal's plug-in table.
	 */
	@Test
	public void terminalSummaryListsTheModulesAndSendsThePlugInTable() throws Exception {
		LogicalComponentModel model = StandIn.model();
		ContextSource context = load(model.getComponentsFor(new SystemUnitsPanel().getRequiredKeys(), null));
		PhysicalComponents physical = (PhysicalComponents) model(context, PhysicalComponents.class);
		LocationConfigModel detected = (LocationConfigModel) model(context, LocationConfigModel.class);
		for (int i = 0; i < 100 && detected.getSlots().length == 0; i++)
			Thread.sleep(100);
		assertEquals(CardType.RAC, physical.getNodeEntry(PhysicalLocation.C_SLOT_1).getType());
		assertEquals(CardType.DAC, physical.getNodeEntry(PhysicalLocation.C_SLOT_2).getType());
		assertEquals(CardType.ODU, detected.getSlot(PhysicalLocation.C_ODU_3).getType());
		assertEquals(CardType.AUX, detected.getSlot(PhysicalLocation.C_SLOT_4).getType());
		List names = new ArrayList();
		EditHost[] units = ((SlotCollection) model(context, SlotCollection.class)).getAllItems();
		for (int i = 0; i < units.length; i++)
			names.add(units[i].getCardType());
		assertTrue(names.toString(), names.contains(CardType.RAC) && names.contains(CardType.NCC) && names.contains(CardType.FAN));

		NodeEntry aux = physical.getNodeEntry(PhysicalLocation.C_SLOT_4);
		physical.removeNode(PhysicalLocation.C_SLOT_4);
		physical.apply();
		for (int i = 0; i < 50 && plugInType(4) != 0; i++)
			Thread.sleep(100);
		assertEquals(0, plugInType(4));
		assertEquals(3, plugInType(3));
		assertNull(physical.getNodeEntry(PhysicalLocation.C_SLOT_4));

		NodeEntry[] all = new NodeEntry[] { physical.getNodeEntry(PhysicalLocation.C_IDU_1), physical.getNodeEntry(PhysicalLocation.C_SLOT_1),
			physical.getNodeEntry(PhysicalLocation.C_ODU_1), physical.getNodeEntry(PhysicalLocation.C_SLOT_2), physical.getNodeEntry(PhysicalLocation.C_SLOT_3),
			physical.getNodeEntry(PhysicalLocation.C_ODU_3), aux, physical.getNodeEntry(PhysicalLocation.C_FAN_1) };
		physical.setPlugIns(all);
		physical.apply();
		for (int i = 0; i < 50 && plugInType(4) != 5; i++)
			Thread.sleep(100);
		assertEquals(5, plugInType(4));
	}
}
