package unnamed;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box whose enabled state and painting go through a
 * {@link StatePainter}, notifying {@link CheckStateListener}s when it is
 * toggled.
 */
public final class ToggleCheckBox extends JCheckBox implements StatePaintable
{
	private StatePainter painter;

	public ToggleCheckBox()
	{
		super();

		// Fires on action events, meaning user toggles or doClick. setSelected alone fires no
		// ActionEvent.
		addActionListener(new ActionListener()
		{
			public final void actionPerformed(final ActionEvent aey)
			{
				fireState();
			}
		});

		this.painter = new StatePainter(this, 0);
	}

	/**
	 * Enabling goes through the painter, which uses setEnabledState. Calling super.setEnabled here
	 * would bypass it.
	 */
	public final void setEnabled(final boolean enabled)
	{
		this.painter.setEnabled(enabled);
	}

	/** For internal use only by {@link StatePainter}. */
	public final void setEnabledState(final boolean enabled)
	{
		super.setEnabled(enabled);
	}

	public final void paint(final Graphics value)
	{
		// The painter decides how to paint; paintFocusRing does the actual Swing painting.
		this.painter.paint(value);
	}

	/**
	 * Paints the check box and, when it has focus but no text, a focus
	 * rectangle around it.
	 */
	public final void paintFocusRing(final Graphics value)
	{
		super.paint(value);

		if
		(
			(getText() == null)
		 || (getText().length() == 0)
		)
		{
			if (hasFocus())
			{
				value.setColor(UiTheme.getColor("PrimaryTwo"));
				// drawRect covers width+1 pixels, so a 20x20 box draws from 0 to 19.
				value.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
		}
	}

	/**
	 * Adds a {@link CheckStateListener}.
	 */
	public final synchronized void addStateListener(final CheckStateListener listener)
	{
		this.listenerList.add(CheckStateListener.class, listener);
	}

	/**
	 * Removes a {@link CheckStateListener}.
	 */
	public final synchronized void removeStateListener(final CheckStateListener listener)
	{
		this.listenerList.remove(CheckStateListener.class, listener);
	}

	/**
	 * Sends notification to the {@link CheckStateListener}s.
	 */
	public final void fireState()
	{
	    // Guaranteed to return a non-null array.
	    final Object[] listenersInQuest = this.listenerList.
			 getListenerList();

	    // Process the listeners last to first, notifying those that are
	    // interested in this event.
	    final CheckStateEvent ceci = new CheckStateEvent(this);

	    // The list holds class and listener pairs, read from last to first. With three pairs the
	    // length is 6 and the indexes visited are 4, 2 and 0.
	    for (int inLoser = listenersInQuest.length - 2; inLoser >= 0; inLoser -= 2)
	    {
			if (listenersInQuest[inLoser] == CheckStateListener.class)
			{
	    		((CheckStateListener) listenersInQuest[inLoser + 1]).stateChanged(ceci);
			}
	    }
	}
}
