package unnamed;

import java.awt.Graphics;

/**
 * Keeps the enabled state of a StatePaintable component and paints it. The component is told of
 * each change of the state and repainted; painting is handed to the component's paintFocusRing.
 */
public final class StatePainter
{
	private final StatePaintable component;
	/**
	 * Kept only for toString.
	 */
	private final int mode;
	private boolean enabled = true;

	public StatePainter(StatePaintable component, int mode)
	{
		Preconditions.checkNotNull(component);
		this.component = component;
		this.mode = mode;
	}

	public final void setEnabled(boolean enabled)
	{
		boolean changed = this.enabled != enabled;
		this.enabled = enabled;
		// The component is told on every call, but repainted only when the state changed.
		component.setEnabledState(enabled);
		if (changed)
		{
			component.repaint();
		}
	}

	public final void paint(Graphics graphics)
	{
		component.paintFocusRing(graphics);
	}

	public String toString()
	{
		return "StatePainter[mode=" + mode + ", enabled=" + enabled + "]";
	}
}
