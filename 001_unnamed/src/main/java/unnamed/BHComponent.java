package unnamed;

/**
 * The protection diagnostics status sensor of a node: it follows the node's protection information
 * and reads the status over the session and link, giving up on a read after its timeout.
 */
public class BHComponent extends AbstractModel {

	private final IPComponent info;

	private final Session session;

	private final ConfigLink link;

	private int timeout;

	public BHComponent(Context context, IPComponent info, Session session, ConfigLink link) {
		super(context);
		this.info = info;
		this.session = session;
		this.link = link;
		register(info);
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
