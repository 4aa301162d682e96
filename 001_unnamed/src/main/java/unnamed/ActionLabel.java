package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A clickable label bound to a preference key; it is visible only while
 * the preference is set.
 */
public final class ActionLabel
{
	/** Underlying label */
	public final JLabel label = new JLabel();
	
	
	public ActionLabel(String text, final PreferenceKey key)
	{
		label.setText(text);
		label.setIcon(Icons.info.getIcon());
		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter()
		{
			public final void mouseClicked(MouseEvent e)
			{
				// The click only toggles the preference. Visibility then follows through the
				// listener bound below.
				PortalPrefs.clearFlag(key);
			}
		});
		
		bindListener(key);
		// The listener reacts only to later changes, so the current preference is applied once
		// here.
		updateVisibility(key);
	}
	
	
	/**
	 * Binds a listener that updates the label when the preference changes.
	 */
	private void bindListener(final PreferenceKey key)
	{
		PortalPrefs.addListener(new PreferenceListener()
		{
			public final void onSelected(PreferenceKey selectedKey)
			{
				// Events for other keys are ignored. The anonymous listener keeps this label
				// reachable for as long as PortalPrefs holds it.
				if (selectedKey.equals(key))
					updateVisibility(key);
			}
		});
	}
	
	
	/**
	 * Shows the label only while the preference is set.
	 */
	private void updateVisibility(final PreferenceKey key)
	{
		label.setVisible(PortalPrefs.isFlag(key));
	}
}
