package unnamed;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * One segment of a StateButtonGroup: a toggle button that shows its state's text over a segment
 * icon (the selected icon while chosen). Choosing it tells the group's listeners; the left and
 * right arrow keys choose the neighbouring segment.
 */
public final class StateButton extends JToggleButton
{
	public final Object state;
	private final StateButtonGroup group;

	public StateButton(StateButtonGroup group, Object state, ImageIcon icon, ImageIcon selectedIcon)
	{
		// The text is String.valueOf of the state, so a null state shows "null".
		super(String.valueOf(state), icon);
		this.group = group;
		this.state = state;
		setSelectedIcon(selectedIcon);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.CENTER);
		setMargin(new Insets(0, 0, 0, 0));
		// With no border, no content area and no focus paint, only the icons and text show, and
		// the selected icon marks the choice.
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				// Only a selection tells the group. A deselection does not.
				if (event.getStateChange() == ItemEvent.SELECTED)
				{
					StateButtonGroup.notifyListeners(StateButton.this.group);
				}
			}
		});
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent event)
			{
				if (event.getKeyCode() == KeyEvent.VK_LEFT)
				{
					move(-1);
				}
				else if (event.getKeyCode() == KeyEvent.VK_RIGHT)
				{
					move(1);
				}
			}
		});
	}

	private void move(int step)
	{
		StateButton[] buttons = StateButtonGroup.getStateButtons(group);
		for (int i = 0; i < buttons.length; i++)
		{
			if (buttons[i] == this)
			{
				int next = i + step;
				// The ends do not wrap around, and a disabled neighbour stops the move instead of
				// being skipped.
				if ((next >= 0) && (next < buttons.length) && buttons[next].isEnabled())
				{
					buttons[next].setSelected(true);
					buttons[next].requestFocusInWindow();
				}
				return;
			}
		}
	}
}
