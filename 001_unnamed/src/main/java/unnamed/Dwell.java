package unnamed;

/**
 * The slot controller of the protection diagnostics: the dwell timers of the protected node's
 * slots, polled over the session and link every interval and reported on behalf of its owner,
 * under whose name it reports its errors.
 */
public class Dwell extends DwellModel {

	public Dwell(Context context, Session session, ConfigLink link, IPComponent info) {
		super(context, session, link, info);
	}

	/**
	 * The owner's name becomes this model's name, which its error reports carry.
	 */
	public final void setOwner(String owner) {
		setName(owner);
	}
}
