package unnamed;

import java.util.Properties;

/**
 * A named branding text: it holds its default until a loaded property of the same name replaces it.
 */
public class ConfigEntry implements ConfigEntryLoader
{
	public final String name;
	public String value;

	public ConfigEntry(String name, String defaultValue)
	{
		this.name = name;
		this.value = defaultValue;
	}

	public void load(Properties properties)
	{
		String loaded = properties.getProperty(name);
		// A missing property keeps the current value, whether that is the default or an earlier
		// loaded one. An empty property replaces it.
		if (loaded != null)
		{
			value = loaded;
		}
	}
}
