package unnamed;

import java.awt.Component;

/**
 * A page that is also the command that opens it: executing it binds the page components among its
 * actions to the models they ask for, activates them and forwards its screen to the main frame. As
 * a screen of the main window it is shown by onUpdate, refreshed by binding its parts again and
 * applies its changes through the terminal's component model.
 */
public class ForwardingCommand extends AbstractPage implements ScreenView, ScreenController
{
	public final String commandName;
	private final Model2 model;
	private final LogicalComponentModel componentModel;
	private final Action2[] actions;
	private boolean bound;

	public ForwardingCommand(String name, VariableContext type, Component component, Model2 model, LogicalComponentModel componentModel, Action2[] actions, ScreenId helpId)
	{
		super(name, type, component, helpId);
		this.commandName = name;
		this.model = model;
		this.componentModel = componentModel;
		this.actions = actions;
	}

	/**
	 * The screen this command shows: the page itself.
	 */
	public ScreenView getScreen()
	{
		return this;
	}

	/**
	 * Page components are bound once, on the first execution, then activated each time.
	 */
	public void execute(MainFrame frame, ActionKey key)
	{
		for (int i = 0; i < actions.length; i++)
		{
			// Actions that are not page components take no part in binding or activation.
			if (!(actions[i] instanceof PageComponent))
				continue;
			PageComponent part = (PageComponent)actions[i];
			// Only the first execution binds; later ones only activate the parts.
			if (!bound)
				part.bind(componentModel.getComponentsFor(part.getRequiredKeys(), null));
			part.setActive(true);
		}
		// Set after the loop so every part is bound in the first pass.
		bound = true;
		ScreenView screen = getScreen();
		frame.setContent(screen.getComponent(), screen.getLabels());
	}

	public final String getName()
	{
		return commandName;
	}

	public final ScreenId getScreenId()
	{
		return helpId;
	}

	public final void onUpdate(MainFrame frame, ActionKey key)
	{
		execute(frame, key);
	}

	public final void onChange(MainFrame frame)
	{
		// A change carries a key with the command name only.
		execute(frame, new ActionKey(commandName));
	}

	public final void apply(Notifier notifier)
	{
		componentModel.apply(notifier);
	}

	public final void refresh()
	{
		for (int i = 0; i < actions.length; i++)
		{
			if (!(actions[i] instanceof PageComponent))
				continue;
			ContextSource context = componentModel.getComponentsFor(((PageComponent)actions[i]).getRequiredKeys(), null);
			// After the first binding the context is read again from the terminal before binding,
			// so the parts see current values.
			if (bound)
				context.reread();
			((PageComponent)actions[i]).bind(context);
		}
		bound = true;
	}

	public final void setActive(boolean active)
	{
		for (int i = 0; i < actions.length; i++)
		{
			if (actions[i] instanceof PageComponent)
				((PageComponent)actions[i]).setActive(active);
		}
	}

	public final void dispose()
	{
		for (int i = 0; i < actions.length; i++)
		{
			if (actions[i] instanceof PageComponent)
				((PageComponent)actions[i]).dispose();
		}
		// The next execution binds the parts again.
		bound = false;
	}
}
