package unnamed;

/**
 * Builds the renderer tree of one item for the unit lists and diagrams, with the shared
 * selection callbacks and expansion filter of its view.
 */
public final class NodeBuilder extends NodeBuilderBase {

    /**
     * With no callbacks or filter, expansion is NONE and onNodeCreated is never called.
     */
    public NodeBuilder(EventActions style) {
        super(style);
    }

    public NodeBuilder(PopupContext context, BuilderCallbacks callbacks, NodeFilter filter, EventActions style) {
        super(context, callbacks, filter, style);
    }
}
