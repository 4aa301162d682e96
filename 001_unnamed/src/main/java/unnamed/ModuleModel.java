package unnamed;

/**
 * Resets modules of the terminal on request. A request stays pending until the terminal answers;
 * it can then have failed, possibly because the module does not support a software reset.
 */
public interface ModuleModel
{
	boolean isReady();

	/**
	 * Makes the given module the selected one without resetting it.
	 */
	void select(NodeEntry module);

	/**
	 * Asks for a reset of the given module.
	 */
	void requestSave(NodeEntry module);

	/**
	 * After requestSave this holds until the terminal answers; only then do hasFailed and
	 * isResetUnsupported apply.
	 */
	boolean isPending();

	boolean hasFailed();

	boolean isResetUnsupported();
}
