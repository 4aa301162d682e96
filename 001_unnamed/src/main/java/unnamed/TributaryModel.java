package unnamed;

/**
 * The tributaries of a tributary card or multiplexer as a model: how many tributaries and ports it
 * has and at what capacity, the channels it multiplexes them onto, and the number and user name of
 * each tributary by its 0-based index.
 */
public interface TributaryModel extends ModelListener2
{
	Capacity getCapacity();

	int getPortCount();

	int getTributaryCount();

	/**
	 * The index is 0-based; the number returned is the tributary's own.
	 */
	int getTributaryNumber(int index);

	String getTributaryName(int index);

	int getChannelCount();

	Capacity getChannelCapacity();
}
