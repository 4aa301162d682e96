package unnamed;

/**
 * Reads the tributary capabilities of an agent into a registry.
 */
public final class TributaryCapabilityState extends
		TransactionalTask {
	private TributaryCapacityRegistry registry = null;
	private int index;

	/**
	 * Holds the capability count returned in onStart, or 0xFF when the optimization is disabled.
	 */
	private int status;

	private final ConfigLink configLink;
	private final boolean optimizationDisabled;

	/**
	 * @param name
	 *            Task name.
	 * @param agent
	 *            Agent reference.
	 * @param load
	 *            Load reference.
	 * @param capCxt
	 *            Target cf descriptor registry.
	 * @param disable
	 *            true if the optimization is disabled.
	 */
	public TributaryCapabilityState(
			final String name, final ConfigNode agent, final ConfigLink load,
			final TributaryCapacityRegistry capCxt,
			final boolean disable) {
		super(name, agent, load);
		configLink = load;
		optimizationDisabled = disable;

		// target descriptor registry
		if (capCxt == null) {
			// A null registry is rejected up front so later steps can use it without checks.
			throw new NullPointerException();
		}
		this.registry = capCxt;
	}

	/**
	 * Requests the number of tributary capabilities, unless the optimization
	 * is disabled.
	 */
	public final void prepare(final Transaction buffer) {
		if (this.optimizationDisabled) {
			final String diagMsg = "The optimization for reading tributary capabilities is disabled for "
					+ this.configLink.getTarget().getName() + ".";
			System.out.println(diagMsg);
			// No count request is added on this path.
			this.status = 0xFF;
			return;
		}

		IntegerDataObject req;
		// number of tributary capabilities
		req = new IntegerDataObject(this.getPreviewKey(),
				CapabilityCode.TRIBUTARY_COUNT, 0);
		buffer.addEntry(req);
	}

	/**
	 * Stores the number of capabilities; clears the registry when there are
	 * none.
	 */
	public final void onStart(final Object[] results) {
		// A positive count continues the read. Zero or a negative count clears the registry, lets
		// onCancel report an empty result, and finishes.
		this.status = ((IntegerDataObject) results[0]).value;
		if (0 < this.status) {
			return;
		}
		this.registry.clear();
		onCancel();
		finish();
	}

	/**
	 * Build an internal commit request.
	 */
	public final void buildCommitRequest(final Transaction buffer) {
		// One more than the count, for example 4 capabilities gives 5.
		this.timeout = this.status + 1;
		this.setMode(2);

		// The first commit request starts at index 0. Later revert requests continue from the last
		// row processed.
		this.index = 0;
		this.sendCapabilities(buffer);
	}

	/**
	 * Builds an internal revert request.
	 */
	public final void buildRevertRequest(final Transaction buffer) {
		this.sendCapabilities(buffer);
	}

	/**
	 * Requests the capability columns following the current index.
	 */
	private void sendCapabilities(final Transaction buffer) {
		// Nine requests in a fixed order. processCapabilities reads results[0] to results[8] in
		// this same order, so any change must be made in both places.
		IntegerDataObject req;

		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_CAPACITY,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_PATH_TYPE,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_PATH_MODE,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_MIN_CAPACITY,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_MAX_CAPACITY,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_PATH_STYLE,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_PAYLOAD,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_MAP_INDEX,
				this.index);
		buffer.addEntry(req);
		req = new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_INDEX,
				this.index);
		buffer.addEntry(req);
	}

	/**
	 * Processes one capability row; on a load failure reports it and finishes.
	 * 
	 * @param results
	 *            Response to this request.
	 */
	public final void onFinish(final Object[] results) {
		try {
			this.processCapabilities(results);
		} catch (final LoadException e) {
			addError(e.describe(getTerminalRef()));
			finish();
		}
	}

	/**
	 * Adds the tributary descriptor read in one row to the registry.
	 * 
	 * @param results
	 *            Response to this request.
	 */
	private void processCapabilities(final Object[] results)
			throws DecodeFailure, CapabilityException {
		final ProtocolObject obj = (ProtocolObject) results[0];
		final int num = obj.instanceId.getIndex();
		// An empty row ends the read. An empty first row throws instead.
		if (checkEmpty(obj, num)) {
			finish();
			return;
		}
		final Capacity c_max = (Capacity) Capacity.MAX_CODEC
		.decode((IntegerDataObject) results[0]);
		final PathType pathType = (PathType) PathType.CODEC.decode((IntegerDataObject) results[1]);
		final PathMode pathMode = (PathMode) PathMode.CODEC.decode((IntegerDataObject) results[2]);
		final int minCapacity = ((IntegerDataObject) results[3]).value;
		final int maxCapacity = ((IntegerDataObject) results[4]).value;
		final PathStyle pathStyle = (PathStyle) PathStyle.CODEC.decode((IntegerDataObject) results[5]);
		final Capacity payloadSize = (Capacity) Capacity.PAYLOAD_CODEC
		.decode((IntegerDataObject) results[6]);
		final int index = ((IntegerDataObject) results[7]).value;
		final int tributaryIndex = ((IntegerDataObject) results[8]).value;

		// The registry is cleared only once the first row arrives, so old entries survive until a
		// new read yields data.
		if (num == 1) {
			this.registry.clear();
		}

		// add descriptor to registry
		final TributaryDescriptor cfDecr = new TributaryDescriptor(c_max,
				payloadSize, pathStyle);
		this.registry.addTributary(cfDecr);

		// NONE values and a 0/0 capacity pair are treated as absent and are not recorded.
		if (pathMode != PathMode.NONE) {
			this.registry.addPath(cfDecr, pathMode);
		}

		if (pathType != PathType.NONE) {
			this.registry.addPathType(cfDecr, pathType);
		}

		if (!(minCapacity == 0 && maxCapacity == 0)) {
			this.registry.setCapacity(cfDecr, maxCapacity,
					minCapacity);
		}

		this.registry.mapTributary(cfDecr, payloadSize,
				index);

		this.registry.setTributaryIndex(cfDecr, tributaryIndex);

		// The next request continues from the row just read.
		this.index = num;

		// With a count of 3, the read finishes after row 3.
		if (this.reachedLimit(num)) {
			finish();
		}
	}

	/**
	 * Reports an error when the registry holds no tributaries.
	 */
	public final void onCancel() {
		if (!this.registry.hasTributaries()) {
			addError("There are no valid tributary capabilities");
		}
	}

	/**
	 * Returns whether the row is empty; an empty first row is an error.
	 */
	private static boolean checkEmpty(final ProtocolObject obj,
			final int index) throws DecodeFailure {
		boolean ret;
		if ((ret = ((IntegerDataObject) obj).value == 0)
				&& index == 1) {
			throw new DecodeFailure(
					"Missing capabilities",
					new ErrorDetail(
					"No tributary capabilities found."));
		}
		return ret;
	}

	/**
	 * Returns whether all capabilities have been read.
	 */
	private boolean reachedLimit(final int index) {
		if (index >= this.status) {
			return true;
		}
		return false;
	}
}
