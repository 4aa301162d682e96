/*
 * Queries and applies port options for one node. prepare asks for two capabilities, and onStart
 * decodes them into lagAvailable and linkStatusPropagationAvailable and copies them into
 * PortSettings2. buildCommitRequest then asks for address learning plus only the available
 * options, and onFinish decodes the answers in the same order into the settings before calling
 * finish. onStart must therefore run before buildCommitRequest and onFinish. Undecodable values
 * fall back to false or Mode.DEFAULT and are recorded through logChange.
 */
package unnamed;

public final class RapidSpanningTreeOptions extends TransactionalTask {
	private PortSettings2 settings;
	private boolean lagAvailable;
	private boolean linkStatusPropagationAvailable;

	public RapidSpanningTreeOptions(String key, ConfigNode node, ConfigLink link, PortSettings2 settings) {
		super(key, node, link);
		this.settings = null;
		lagAvailable = false;
		linkStatusPropagationAvailable = false;
		// The fields are reset first, and a null settings object is rejected with
		// NullPointerException.
		if (settings == null)
			throw new NullPointerException();
		else {
			this.settings = settings;
			return;
		}
	}

	public final void prepare(Transaction request) {
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.LAG_AVAILABLE, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.LINK_STATUS_PROPAGATION_AVAILABLE, 0));
	}

	public final void onStart(Object responses[]) {
		// Indexes follow the order used by prepare: 0 is LAG_AVAILABLE, 1 is
		// LINK_STATUS_PROPAGATION_AVAILABLE.
		IntegerDataObject rstpAvailable = (IntegerDataObject) responses[0];
		IntegerDataObject portExtParamsAvailable = (IntegerDataObject) responses[1];
		try {
			lagAvailable = SnmpCodec.intToAvailable(rstpAvailable.value);
		} catch (IllegalArgumentException ex) {
			logChange("Link Aggregation Group Available", "Invalid/Unknown", "false");
			lagAvailable = false;
		}
		// ready mirrors lagAvailable even after the false fallback.
		settings.setReady(lagAvailable);
		try {
			linkStatusPropagationAvailable = SnmpCodec.intToAvailable(portExtParamsAvailable.value);
		} catch (IllegalArgumentException ex) {
			logChange("Link Status Propagating Capability", "Invalid/Unknown", "false");
			linkStatusPropagationAvailable = false;
		}
		settings.setLinkStatusPropagationAvailable(linkStatusPropagationAvailable);
	}

	public final void buildCommitRequest(Transaction request) {
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.ADDRESS_LEARNING, 0));
		// Entry order fixes the response indexes in onFinish, so adding or reordering entries here
		// must be matched there.
		if (lagAvailable)
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.RAPID_TC_FAILURE_DETECTION, 0));
		if (linkStatusPropagationAvailable)
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.LINK_STATUS_PROPAGATION, 0));
	}

	public final void onFinish(Object responses[]) {
		IntegerDataObject rstpStatus = (IntegerDataObject) responses[0];
		try {
			boolean enabled = SnmpCodec.intToTruth(rstpStatus.value);
			settings.setActive(enabled);
		} catch (IllegalArgumentException ex) {
			// An unreadable value forces active to false, which reloads only if it was true.
			settings.setActive(false);
			logChange("Address Learning", "Unknown", "false");
		}
		if (lagAvailable) {
			IntegerDataObject mode = (IntegerDataObject) responses[1];
			try {
				Mode decoded = (Mode) Mode.LOOKUP.decode(mode);
				settings.setMode(decoded);
			} catch (InvalidValueException ex) {
				settings.setMode(Mode.DEFAULT);
				logChange("Rapid TC Failure Detection", (new StringBuffer()).append("Invalid/Unknown '").append(mode.value).append("'").toString(),
						Mode.DEFAULT.displayName);
			}
		}
		if (linkStatusPropagationAvailable) {
			// The index follows how many entries buildCommitRequest added: with lag available,
			// mode is at 1 and propagation at 2; without it, propagation moves to 1.
			IntegerDataObject linkStatusPropagation = (IntegerDataObject) responses[lagAvailable ? 2 : 1];
			try {
				boolean enabled = SnmpCodec.intToTruth(linkStatusPropagation.value);
				settings.setLinkStatusPropagation(enabled);
			} catch (IllegalArgumentException ex) {
				settings.setLinkStatusPropagation(false);
				logChange("Link Status propagation", "Unknown", "false");
			}
		}
		finish();
	}

	/**
	 * Mode and link status propagation are sent only when onStart found their capability
	 * available, recorded through the ready and linkStatusPropagationAvailable flags.
	 */
	public final void buildReadRequest(Transaction request) {
		// Uses getKey, not the getPreviewKey used by the capability queries.
		IntegerDataObject rstpStatus = new IntegerDataObject(getKey(), CapabilityCode.ADDRESS_LEARNING);
		rstpStatus.value = SnmpCodec.boolToIntOneTwo(settings.getActive());
		request.addEntry(rstpStatus);
		if (settings.getReady()) {
			IntegerDataObject mode = new IntegerDataObject(getKey(), CapabilityCode.RAPID_TC_FAILURE_DETECTION, 0);
			mode.value = settings.getMode().code;
			request.addEntry(mode);
		}
		if (settings.getLinkStatusPropagationAvailable()) {
			IntegerDataObject linkStatusPropagation = new IntegerDataObject(getKey(), CapabilityCode.LINK_STATUS_PROPAGATION);
			linkStatusPropagation.value = SnmpCodec.boolToIntOneTwo(settings.getLinkStatusPropagation());
			request.addEntry(linkStatusPropagation);
		}
	}
}
