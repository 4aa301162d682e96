package unnamed;

/**
 * A model that tells callbacks when its set of nodes changes.
 */
public interface ListenableModel extends ModelListener2 {

	/**
	 * Each callback is told through UpdateCallback.onUpdate.
	 */
	void addNodeListener(UpdateCallback callback);
}
