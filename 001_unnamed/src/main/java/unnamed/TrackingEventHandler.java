/*
 * Forwards a command as its parent does, but first reports an action key, built from this
 * command's name and the caller's module, to a required event sink.
 */
package unnamed;

import java.awt.Component;

public final class TrackingEventHandler extends ForwardingCommand {
	private final PageTabs eventSink;

	public TrackingEventHandler(String command, VariableContext cfg, Component comp, Model2 model, LogicalComponentModel logicalModel, Action2[] actions, PageTabs eventSink, ScreenId screenId) {
		super(command, cfg, comp, model, logicalModel, actions, screenId);
		if (eventSink == null) {
			throw new NullPointerException();
		}
		this.eventSink = eventSink;
	}

	public final void execute(MainFrame frame, ActionKey key) {
		eventSink.dispatch(new ActionKey(commandName, key.module));
		super.execute(frame, key);
	}
}
