package unnamed;

/**
 * What the content of a composed protection panel is drawn from: the terminal's problem summary
 * and the model of the cards expected and detected in each slot.
 */
public final class ContentSource
{
	public final Sensor sensor;

	public final LocationConfigModel config;

	public ContentSource(Sensor sensor, LocationConfigModel config)
	{
		this.sensor = sensor;
		// Both are kept as given.
		this.config = config;
	}
}
