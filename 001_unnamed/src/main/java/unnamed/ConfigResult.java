package unnamed;

/**
 * The result of a configuration request: its status and the values that came back with it.
 */
public class ConfigResult {

	public final ResultStatus status;

	public final String[] data;

	public ConfigResult(ResultStatus status, String[] data) {
		this.status = status;
		// The array is kept as given, not copied.
		this.data = data;
	}
}
