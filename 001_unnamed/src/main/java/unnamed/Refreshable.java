package unnamed;

/**
 * Told when a protection controller's view of the terminal changes, so it can refresh.
 */
public interface Refreshable {

	void onViewChanged(ProtectionController controller);
}
