package unnamed;

/**
 * The capacity features of a modem that its configuration must keep to: the capacity of each of
 * its channels, by 0-based channel index (0 for a channel it does not have).
 */
public interface FeatureSet extends ModelListener2
{
	int getCapacity(int channel);
}
