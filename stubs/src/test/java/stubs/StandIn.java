package stubs;

import static org.junit.Assert.assertTrue;

import unnamed.BuilderOptions;
import unnamed.ChildNode;
import unnamed.ComponentKey;
import unnamed.ConnectionManager;
import unnamed.ContextId;
import unnamed.ContextSource;
import unnamed.IpAddress;
import unnamed.LogicalComponentModel;
import unnamed.ModelListener2;
import unnamed.ModelTable;
import unnamed.ModuleFactory;
import unnamed.ModuleModelBuilder;
import unnamed.ObjectDefinitionsUpdater;
import unnamed.ProductType;
import unnamed.RetryController;
import unnamed.TerminalNode;

/**
 * The terminal stand-in with the data of stubs/terminal, started once for all tests of a run on
 * 127.0.0.1, and the program's component model of the terminal built over it as the start builds
 * it.
 */
final class StandIn {
	private static LogicalComponentModel model;

	static synchronized LogicalComponentModel model() throws Exception {
		if (model == null) {
			TerminalStandIn.main(new String[] { "terminal" });
			IpAddress address = new IpAddress("127.0.0.1");
			ObjectDefinitionsUpdater.getInstance().setHost(address);
			ConnectionManager connections = ConnectionManager.getInstance();
			connections.setCurrentConnection(address);
			connections.openSession(null);
			TerminalNode terminal = new TerminalNode(address, connections);
			RetryController manager = new RetryController(new unnamed.ConnectionTarget() {
				public void reset() {
					ConnectionManager.getInstance().requestCurrentSession();
				}
			});
			ModelTable table = new ModelTable(terminal, manager);
			table.addFactory(ModelTable.of(new ModuleFactory(table, BuilderOptions.FOUR_SLOT, BuilderOptions.FOUR_SLOT, terminal, terminal, manager)));
			table.setModules(new ModuleModelBuilder(table, terminal, BuilderOptions.FOUR_SLOT, ProductType.STANDARD, manager));
			model = new LogicalComponentModel(ContextId.TERMINAL, table, new ComponentKey("terminal"));
		}
		return model;
	}

	/** The models of a page, put in use as a shown page does, once all have loaded. */
	static ContextSource use(ContextSource context) throws Exception {
		ModelListener2[] models = context.getEntries();
		for (int i = 0; i < models.length; i++)
			((ChildNode) models[i]).addTrackedDependency(StandIn.class, null);
		for (int i = 0; i < 100 && !context.isAvailable(); i++)
			Thread.sleep(100);
		assertTrue(context.toString(), context.isAvailable());
		return context;
	}
}
