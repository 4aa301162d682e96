package unnamed;

/**
 * The structured change event of a configuration model: the model's name, an action code
 * (0 success, 2 failure) and the action's arguments.
 */
public class ModelEventInfo extends ChangeEvent4 {
	public final String name;
	public final int action;
	public final String[] arguments;

	public ModelEventInfo(Object source, String name, int action, String[] arguments) {
		// The model's name is also the event type handed to ChangeEvent4.
		super(source, name);
		this.name = name;
		this.action = action;
		// The array is kept as given, not copied.
		this.arguments = arguments;
	}
}
