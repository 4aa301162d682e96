package unnamed;

public final class TerminalModuleTask extends TransactionalTask {
	/**
	 * The name of the selected terminal module.
	 */
	private String moduleName;

	private boolean standardModule;
	
	/**
	 * The Terminal config target.
	 */
	private final TerminalTarget configTarget;
	
	/**
	 * Construct the command.
	 */
	public TerminalModuleTask(String name, ConfigNode context, ConfigLink config, TerminalTarget target) {
		super(name, context, config);
		// Both prepare and buildCommitRequest use request mode 0.
		Preconditions.check((target));
		this.configTarget = target;
	}

	/**
	 * Add the get terminal module calls to the message.
	 */
	public final void prepare(Transaction message) {

		// Set the request mode.
		setMode(0);

		message.addEntry(new ModuleTypeRequest(getPreviewKey(), Commands.MODULE_NAME, 1));	
		
	}
	
	/**
	 * Store the module name and whether it is a standard module.
	 */
	public final void onStart(Object[] objects){
		ModuleTypeRequest moduleType = (ModuleTypeRequest)objects[0];
		this.moduleName = moduleType.value;
		// Only module names "ncc" and "idu 300", compared ignoring case, count as non-standard. A
		// null name throws.
		standardModule = !(moduleType.value.equalsIgnoreCase("ncc") || moduleType.value.equalsIgnoreCase("idu 300"));
	}

	/**
	 * Construct the commit messages.
	 */
	public final void buildCommitRequest(Transaction message) {

		// Set the request mode.
		setMode(0);

		// Add the parameters to request.
		message.addEntry(new IntegerDataObject(getPreviewKey(), Commands.OUTPUT_TYPE, 0)); 
		message.addEntry(new IntegerDataObject(getPreviewKey(), Commands.ENABLE_FLAGS, 0)); 
		message.addEntry(new IntegerDataObject(getPreviewKey(), Commands.MODULE_TYPE, 0)); 
	}

	/**
	 * On the finish of the task, apply the new terminal module changes
	 */
	public final void onFinish(Object[] parameters) {

		// Process the parameters.
		applyOutputType((IntegerDataObject)parameters[0]);
		// The parameter order must match buildCommitRequest: output type, enable flags, then
		// module type.
		applyEnabledFlag((IntegerDataObject)parameters[1]);
		applyModuleType((IntegerDataObject)parameters[2]);

		// Finish the command.
		finish();
		
	}

	/**
	 * Determine the module type from the parameter.
	 */
	private void applyModuleType(IntegerDataObject moduleType) {
		ModuleType type;
		try {
			// An unrecognised code falls back to ModuleType.DEFAULT and is logged to the console.
			type = ModuleType.fromCode(moduleType.value);
		} catch (Exception e) {
			System.out.println("Terminal Module Type can't be determined (" + moduleType.value + ")");
			type = ModuleType.DEFAULT;
		}
		configTarget.setModuleType(type);
	}

	/**
	 * Determine the output from the parameter.
	 */
	private void applyOutputType(IntegerDataObject outputType) {
		// This depends on standardModule and moduleName, so onStart must run before onFinish.
		OutputType type = OutputType.fromCode(standardModule ? ModuleType.STANDARD : ModuleType.DEFAULT, outputType.value);
		configTarget.setOutputType(type);
		configTarget.setModuleName(moduleName);
	}

	/**
	 * Determine the enabled state from the parameter.
	 */
	private void applyEnabledFlag(IntegerDataObject enableBitfield) {
		Direction direction;
		try {
			// An unrecognised code falls back to Direction.DEFAULT, which leaves the port disabled
			// unless that value is ENABLED.
			direction = Direction.fromCode(enableBitfield.value);
		} catch (Exception e) {
			direction = Direction.DEFAULT;
		}
		configTarget.setEnabled(direction == Direction.ENABLED);
	}
	
}
