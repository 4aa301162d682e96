package unnamed;

/**
 * The view model of the bus tributaries: it follows the bus tributary model, the circuit types
 * installed and the current STM multiplexer, and tells its views when any of them changes.
 */
public class Load extends BasePanel2
{
	public Load(Owner owner, DualReceiver busTributaries, Generator circuitTypes, StmMux stmMux)
	{
		super(owner);
		// Each of the three models is attached and then registered, so a change in any of them
		// reaches this model's views.
		attachModel(busTributaries);
		register((ModelListener2) busTributaries);
		attachModel(circuitTypes);
		register(circuitTypes);
		attachModel(stmMux);
		register((ModelListener2) stmMux);
	}
}
