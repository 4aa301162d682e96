package unnamed;

import java.awt.Component;

/**
 * A page run as a command of the main window: the screen's onUpdate (the page is asked for, with
 * the key of the action that asked) and onChange (the frame starts with the page) go to the two
 * execute methods, which put the target, the page's component, into the frame with the labels of
 * getTargetArgs.
 */
public abstract class ScreenCommand extends SensorBase
{
	protected final Component target;

	public ScreenCommand(String name, VariableContext type, Component component, Model2 session, LogicalComponentModel componentModel, Action2[] actions, ScreenId helpId)
	{
		super(name, type, component, session, componentModel, actions, helpId);
		// The same component handed to the superclass, kept so the execute methods can put it into
		// the frame.
		this.target = component;
	}

	public abstract void execute(MainFrame frame, ActionKey key);

	public abstract void execute(MainFrame frame);

	/**
	 * Final, so subclasses do their work in the execute methods only.
	 */
	public final void onUpdate(MainFrame frame, ActionKey key)
	{
		execute(frame, key);
	}

	public final void onChange(MainFrame frame)
	{
		execute(frame);
	}

	/**
	 * The labels shown above the target: the page's label and title.
	 */
	protected final String[] getTargetArgs()
	{
		return getLabels();
	}
}
