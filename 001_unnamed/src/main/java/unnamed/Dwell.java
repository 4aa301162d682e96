package unnamed;

/**
 * The slot controller of the protection diagnostics: it re-reads the slot assignments of the
 * protected node every interval, over the session and link, on behalf of its owner.
 */
public class Dwell extends AbstractModel implements Controller {

	private final Session session;

	private final ConfigLink link;

	private final IPComponent info;

	private String owner;

	public Dwell(Context context, Session session, ConfigLink link, IPComponent info) {
		super(context);
		this.session = session;
		this.link = link;
		this.info = info;
		register(info);
	}

	public final void setOwner(String owner) {
		this.owner = owner;
	}
}
