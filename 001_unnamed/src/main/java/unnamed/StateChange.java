package unnamed;

import java.util.EventObject;

/**
 * A program state of some kind became on or off; {@link ActionSource}s enable their actions from it.
 */
public class StateChange extends EventObject {

	public final StateKind kind;

	/**
	 * True when the state became on, false when it became off.
	 */
	public final boolean state;

	public StateChange(Object source, StateKind kind, boolean state) {
		super(source);
		this.kind = kind;
		this.state = state;
	}
}
