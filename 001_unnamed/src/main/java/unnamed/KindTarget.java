package unnamed;

/**
 * A model whose kind (the address it manages) can be switched, running its kind tasks on each
 * switch.
 */
public interface KindTarget {

	/**
	 * Switching the kind runs each task added with addTask.
	 */
	void applyKind(IPv4Address kind);

	void addTask(KindTask task);
}
