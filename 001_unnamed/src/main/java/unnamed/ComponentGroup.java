package unnamed;

/**
 * A logical component that holds other logical components, looked up by name and card type.
 */
public interface ComponentGroup {

	LogicalComponent findComponent(String name, CardType type);
}
