package unnamed;

/**
 * Base of the builders that create the models of one component: it keeps the session, the node
 * and link the models talk through, the component the models belong to, and finds the other
 * models they depend on in the component registry. The node is a Context3 and the link a Config,
 * as the history models built here take them.
 */
public abstract class ComponentBuilderBase {

	protected final Session session;

	protected final Context3 context;

	protected final Config config;

	protected final ModelListener2 rootComponent;

	private final ComponentRegistry registry;

	public ComponentBuilderBase(Session session, BuilderOptions options, ConfigNode node, ConfigLink config,
			ComponentRegistry registry, ConfigListener listeners) {
		this.session = session;
		// These casts throw ClassCastException unless node is a Context3 and config is a Config.
		this.context = (Context3) node;
		this.config = (Config) config;
		this.registry = registry;
		this.rootComponent = registry.getRootComponent();
	}

	public abstract ModelListener2 createComponent(ComponentType type, Context context);

	protected final ModelListener2 findComponent(ComponentType type) {
		// When no name is given, the default configuration name is used.
		return findComponent(type, ConfigName.DEFAULT);
	}

	protected final ModelListener2 findComponent(ComponentType type, ConfigName name) {
		return registry.getModel(type, name);
	}

	/**
	 * The same lookup as findComponent with a name.
	 */
	protected final ModelListener2 componentOf(ComponentType type, ConfigName name) {
		return findComponent(type, name);
	}
}
