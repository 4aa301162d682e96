/*
 * A command that wraps one screen component, named ComponentScreen[ plus the screen's class name
 * and ], holding a lock flag and its host, whose override screen getScreen prefers.
 */
package unnamed;

import java.awt.Component;

public final class ComponentScreen extends ForwardingCommand {
    public ComponentScreen(ScreenHost component, Component screen, ScreenModel model, LogicalComponentModel state, ScreenAction[] actions, boolean cancel, ScreenId id) {
        super((new StringBuilder()).append("ComponentScreen[").append(screen.getClass().getName()).append(']').toString(), Config.COMPONENT_SCREEN_TYPE, screen, model, state, actions, id);
        
        owner = component;
        locked = cancel;
    }

	public ScreenView getScreen() {
		ScreenView screen;
		// The override is used only when it is non-null and canUseScreen accepts it; otherwise the
		// superclass screen is returned.
		return screen = ScreenHost.getOverrideScreen(owner) == null || !ScreenHost.canUseScreen(owner, ScreenHost.getOverrideScreen(owner)) ? super
				.getScreen() : ScreenHost.getOverrideScreen(owner);
	}

    public boolean locked;

    private final ScreenHost owner;


}
