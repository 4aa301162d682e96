package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the enabled state of a panel's registered components in step: a component is enabled
 * only while the panel is enabled, its model is available, the panel is active and the component
 * itself is allowed. Every change is applied at once.
 */
public class Enabler
{
	private final List components = new ArrayList();
	/**
	 * Kept apart from the list, so a component can be forbidden before it is registered.
	 */
	private final Set disallowed = new HashSet();
	private boolean enabled = true;
	private boolean available = true;
	private boolean active = true;

	public final void register(Component component)
	{
		// Registering twice keeps one entry but still reapplies its state.
		if (!components.contains(component))
			components.add(component);
		apply(component);
	}

	public final void add(Component component)
	{
		register(component);
	}

	/**
	 * Forgets every registered component; their enabled states stay as they are.
	 */
	public final void clear()
	{
		components.clear();
		// Forbidden marks go too, so a component registered again starts allowed.
		disallowed.clear();
	}

	public final void unregisterAll()
	{
		clear();
	}

	public final void release()
	{
		clear();
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		applyAll();
	}

	public final void setAvailable(boolean available)
	{
		this.available = available;
		applyAll();
	}

	public final void setActive(boolean active)
	{
		this.active = active;
		applyAll();
	}

	/**
	 * Allows or forbids one component on its own; a forbidden component stays disabled whatever
	 * the panel's state.
	 */
	public final void setAllowed(Component component, boolean allowed)
	{
		if (allowed)
			disallowed.remove(component);
		else
			disallowed.add(component);
		// An unregistered component only has its mark recorded; it takes effect on registration.
		if (components.contains(component))
			apply(component);
	}

	public final void setEnabled(Component component, boolean allowed)
	{
		setAllowed(component, allowed);
	}

	private void applyAll()
	{
		for (Iterator it = components.iterator(); it.hasNext();)
			apply((Component) it.next());
	}

	private void apply(Component component)
	{
		// All four must hold; any one false disables the component.
		component.setEnabled(enabled && available && active && !disallowed.contains(component));
	}
}
