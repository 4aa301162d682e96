package unnamed;

import java.util.Properties;

/**
 * A named branding flag: it holds its default until a loaded property of the same name replaces
 * it ("true", in any case, sets it; any other text clears it).
 */
public class BooleanConfigEntry implements ConfigEntryLoader
{
	public final String name;
	public boolean value;

	public BooleanConfigEntry(String name, boolean defaultValue)
	{
		this.name = name;
		this.value = defaultValue;
	}

	public void load(Properties properties)
	{
		String loaded = properties.getProperty(name);
		if (loaded != null)
		{
			// Trimmed, so " TRUE " sets the flag. Boolean.valueOf ignores case and gives false for
			// any other text.
			value = Boolean.valueOf(loaded.trim()).booleanValue();
		}
	}
}
