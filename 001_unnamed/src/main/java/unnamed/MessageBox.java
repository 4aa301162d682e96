package unnamed;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Modal message boxes over the main window that may be opened from any thread; a caller off the
 * event thread waits until the user has closed the box.
 */
public final class MessageBox
{
	private MessageBox()
	{
	}

	/**
	 * Shows the warning and waits for the user to acknowledge it with OK.
	 */
	public static void showConfirm(WarningMessage message)
	{
		show(message, "Please Confirm", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarning(WarningMessage message)
	{
		show(message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	private static void show(final WarningMessage message, final String title, final int type)
	{
		Runnable box = new Runnable()
		{
			public void run()
			{
				JOptionPane.showMessageDialog(MainFrame.getInstance(), message.text, title, type);
			}
		};
		// On the event thread the box is shown at once, because invokeAndWait throws an Error when
		// called there.
		if (SwingUtilities.isEventDispatchThread())
		{
			box.run();
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(box);
		}
		catch (InterruptedException e)
		{
			// The interrupt is restored and the caller returns without waiting for the box to
			// close.
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException e)
		{
			// A failure while showing the box is printed, not passed on.
			ExceptionPrinter.printException(e);
		}
	}
}
