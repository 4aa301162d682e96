package unnamed;

/**
 * A model that tells the status of each connectable of the circuit network (whether its status is
 * available, and which circuit types it allows); the factories hand it to the models that show
 * problems against their items.
 */
public interface StatusSource extends Model
{
	/**
	 * UNAVAILABLE shows the connectable as incompatible.
	 */
	StatusInfo getStatus(Connectable connectable);
}
