package unnamed;

/**
 * The protection diagnostics status sensor of a node: it follows the node's protection information
 * and reads the status over the session and link, giving up on a read after its timeout. Its
 * widgets tell which unit is Tx online, Rx online and the Rx source.
 */
public class BHComponent extends AbstractModel implements Bus {

	private final IPComponent info;

	private final Session session;

	private final ConfigLink link;

	/**
	 * Zero until setTimeout is called.
	 */
	private int timeout;

	private final ProtectionStatusMonitor.StatusWidget txOnline;

	private final ProtectionStatusMonitor.StatusWidget rxOnline;

	private final ProtectionStatusMonitor.StatusWidget rxSource;

	public BHComponent(Context context, IPComponent info, Session session, ConfigLink link) {
		super(context);
		this.info = info;
		this.session = session;
		this.link = link;
		// The protection information becomes a required child that this model listens to. This
		// model is available only while it is.
		register(info);
		txOnline = new ProtectionStatusMonitor.StatusWidget(context, "Tx Online");
		rxOnline = new ProtectionStatusMonitor.StatusWidget(context, "Rx Online");
		rxSource = new ProtectionStatusMonitor.StatusWidget(context, "Rx Source");
	}

	/**
	 * widget, primary and secondary give the Tx online, Rx online and Rx source widgets, in that
	 * order.
	 */
	public final Widget widget() {
		return txOnline;
	}

	public final Widget primary() {
		return rxOnline;
	}

	public final Widget secondary() {
		return rxSource;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
