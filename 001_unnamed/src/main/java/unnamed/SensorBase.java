package unnamed;

import java.awt.Component;

/**
 * Base of the pages that are run as screens of the main window (ScreenController): the page's
 * parts that work on models (its PageComponent actions) are bound to the models they ask the
 * terminal's LogicalComponentModel for when the screen first becomes active, follow its active
 * state, are bound again on refresh and disposed with it; apply hands the screen's changes to the
 * terminal. Subclasses say what the screen does when it is shown (onUpdate) or changed (onChange).
 */
public abstract class SensorBase extends AbstractPage implements ScreenController
{
	protected final Model2 session;
	protected final LogicalComponentModel componentModel;
	protected final Action2[] actions;
	private boolean bound;
	private boolean active;

	public SensorBase(String name, VariableContext type, Component component, Model2 session, LogicalComponentModel componentModel, Action2[] actions, ScreenId helpId)
	{
		super(name, type, component, helpId);
		// All three are required; a null fails here, not on first activation.
		Preconditions.checkNotNull(session, componentModel, actions);
		this.session = session;
		this.componentModel = componentModel;
		this.actions = actions;
	}

	public final String getName()
	{
		return pageName;
	}

	public final ScreenId getScreenId()
	{
		return helpId;
	}

	public final void apply(Notifier notifier)
	{
		componentModel.apply(notifier);
	}

	public final void refresh()
	{
		for (int i = 0; i < actions.length; i++)
		{
			if (actions[i] instanceof PageComponent)
				bind((PageComponent) actions[i]);
		}
		// Set after the loop, so the first pass binds without rereading and every later refresh
		// rereads.
		bound = true;
	}

	public final void setActive(boolean active)
	{
		// Only the first activation binds; later ones keep the binding until refresh.
		if (active && !bound)
			refresh();
		this.active = active;
		for (int i = 0; i < actions.length; i++)
		{
			if (actions[i] instanceof PageComponent)
				((PageComponent) actions[i]).setActive(active);
		}
	}

	public final void dispose()
	{
		// Deactivated before the parts are disposed.
		if (active)
			setActive(false);
		for (int i = 0; i < actions.length; i++)
		{
			if (actions[i] instanceof PageComponent)
				((PageComponent) actions[i]).dispose();
		}
		// After dispose the next activation binds the parts again.
		bound = false;
	}

	private void bind(PageComponent part)
	{
		ContextSource context = componentModel.getComponentsFor(part.getRequiredKeys(), null);
		// A first binding takes the context as given; a rebind rereads its values from the
		// terminal.
		if (bound)
			context.reread();
		part.bind(context);
	}
}
