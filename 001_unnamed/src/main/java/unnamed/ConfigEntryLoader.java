package unnamed;

import java.util.Properties;

/**
 * A branding entry that takes its value from a loaded set of properties.
 */
public interface ConfigEntryLoader
{
	/**
	 * ConfigEntry keeps its value when the properties lack its name.
	 */
	void load(Properties properties);
}
