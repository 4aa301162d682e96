package unnamed;

/**
 * Where StatefulModels request their configuration from. A model adds itself when it is attached;
 * request(1) asks for a load and request(2) for a refresh, and the answer reaches each added model
 * through StatefulModel.handleResult. cancel drops the outstanding request. While getState is 1 the
 * source is mid-transaction and the models hold back their change notices.
 */
public interface ConfigSource
{
	void addModel(StatefulModel model);

	void removeModel(StatefulModel model);

	/**
	 * Kind 1 asks for a load, kind 2 for a refresh.
	 */
	void request(int kind);

	void cancel();

	/**
	 * 1 while the source is mid-transaction.
	 */
	int getState();
}
