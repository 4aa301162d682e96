package unnamed;

/**
 * The tributary protection view model of a protected node: the circuit type together with the
 * tributaries and tributary status of its first and second unit.
 */
public class BMComponent extends AbstractModel {

	public BMComponent(Context context, Generator circuitType, Sided node, Pole firstTributaries,
			DataSource firstStatus, Pole secondTributaries, DataSource secondStatus) {
		super(context);
		// Each model registered here is a required child that is listened to. This model loads
		// only once all five are available.
		register(circuitType);
		register(firstTributaries);
		register(firstStatus);
		register(secondTributaries);
		register(secondStatus);
	}
}
