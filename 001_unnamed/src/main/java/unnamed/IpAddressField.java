package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/**
 * A text field for a dotted IP address. When the typed text is committed (Enter or leaving the
 * field) and is an address, it becomes the value and the change listeners are told; other text
 * is shown in red and leaves the value as it was.
 */
public class IpAddressField extends JTextField
{
	public IpAddress value;

	private final List listeners = new ArrayList();

	public IpAddressField()
	{
		super(15);
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				commit();
			}
		});
		addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent event)
			{
				commit();
			}
		});
	}

	/**
	 * Shows the address without telling the listeners.
	 */
	public final void setValue(IpAddress address)
	{
		value = address;
		// A null address shows an empty field.
		setText(address == null ? "" : address.toString());
		setForeground(Color.BLACK);
	}

	public final synchronized void addChangeListener(RangeListener listener)
	{
		listeners.add(listener);
	}

	private void commit()
	{
		String text = getText().trim();
		// Text that is not an address turns red and leaves the value and the listeners alone.
		if (!IPv4Address.isValid(text))
		{
			setForeground(Color.RED);
			return;
		}
		setForeground(Color.BLACK);
		IpAddress typed = IpAddress.fromString(text);
		// Committing the same address again tells no one, so Enter followed by leaving the field
		// notifies only once.
		if (typed.equals(value))
		{
			return;
		}
		value = typed;
		Object[] copy;
		synchronized (this)
		{
			// Listeners are copied under the lock and called outside it, so a listener may add
			// listeners while it is being told.
			copy = listeners.toArray();
		}
		RangeEvent event = new RangeEvent(this, typed);
		for (int i = 0; i < copy.length; i++)
		{
			((RangeListener)copy[i]).onRangeChanged(event);
		}
	}
}
