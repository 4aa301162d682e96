package unnamed;

/**
 * The model constraints of a radio card's modem: the modem capacity features that its
 * configuration must keep to, checked against the terminal's entities and generator. It is
 * refreshed with the terminal's configuration source, available once the entity list, the
 * generator and the features are, and changes whenever one of them does.
 */
public class Switch extends StatefulModel
{
	private final String sourceName;

	public Switch(Context context, String sourceName, ConfigSource configSource, EntityListModel entityList,
			Generator generator, FeatureSet features)
	{
		super(context);
		// The check is split in two, but all five arguments must be non-null.
		Preconditions.checkNotNull(sourceName, configSource, entityList);
		Preconditions.checkNotNull(generator, features);
		this.sourceName = sourceName;
		// Refreshed with the configuration source. The three registered models decide availability
		// and report their changes.
		setDataSource(configSource);
		register(entityList);
		register(generator);
		register(features);
	}

	public String toString()
	{
		return "Model constraints of " + sourceName;
	}
}
