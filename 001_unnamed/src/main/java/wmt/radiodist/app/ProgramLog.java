package wmt.radiodist.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The program's log: what it writes to its standard output and error from the start on, still
 * written there as well. Debug &gt; Show Log shows it in a window that follows it as it grows; it
 * keeps the last LIMIT characters.
 */
final class ProgramLog
{
	/**
	 * The log keeps only the last 200000 characters; older text is cut from the front as new text
	 * comes in.
	 */
	private static final int LIMIT = 200000;
	private static final StringBuffer text = new StringBuffer();
	private static JTextArea area;
	private static JDialog window;
	private static boolean installed;

	private ProgramLog()
	{
	}

	/**
	 * From now on the standard output and error are copied into the log.
	 */
	static synchronized void install()
	{
		// A second install would wrap the copies again, and every write would then reach the log
		// twice.
		if (installed)
			return;
		installed = true;
		// Each Copy wraps the stream it replaces, so output still reaches the console. The true
		// flag makes each println flush at once.
		System.setOut(new PrintStream(new Copy(System.out), true));
		System.setErr(new PrintStream(new Copy(System.err), true));
	}

	static synchronized String getText()
	{
		return text.toString();
	}

	/**
	 * Shows the log window over the owner (Debug &gt; Show Log).
	 */
	static void show(Frame owner)
	{
		if (window == null)
		{
			area = new JTextArea(getText(), 30, 90);
			area.setEditable(false);
			area.setName("programLog");
			JButton close = new JButton("Close");
			close.setMnemonic('c');
			close.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					window.setVisible(false);
				}
			});
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(close);
			window = new JDialog(owner, "Log", false);
			window.setName("ProgramLogDialog");
			window.getContentPane().setLayout(new BorderLayout());
			window.getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
			window.getContentPane().add(buttons, BorderLayout.SOUTH);
			window.pack();
			window.setLocationRelativeTo(owner);
		}
		else
			area.setText(getText());
		// The caret goes to the end so that the window scrolls to the newest text.
		area.setCaretPosition(area.getDocument().getLength());
		window.setVisible(true);
	}

	private static void append(final String written)
	{
		synchronized (ProgramLog.class)
		{
			text.append(written);
			// At 200050 characters the first 50 are deleted, so exactly LIMIT remain.
			if (text.length() > LIMIT)
				text.delete(0, text.length() - LIMIT);
		}
		// Until show builds the window there is no area. After that, each piece goes to both the
		// buffer and the area, on the event dispatch thread.
		if (area != null)
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					area.append(written);
					area.setCaretPosition(area.getDocument().getLength());
				}
			});
	}

	/** Writes to the stream it replaces and to the log. */
	private static final class Copy extends OutputStream
	{
		private final PrintStream original;

		Copy(PrintStream original)
		{
			this.original = original;
		}

		public void write(int b)
		{
			// A single byte goes through the array path, so it reaches the console and the log the
			// same way.
			write(new byte[] { (byte) b }, 0, 1);
		}

		public void write(byte[] b, int off, int len)
		{
			original.write(b, off, len);
			// Each write is decoded on its own with the platform's default charset.
			append(new String(b, off, len));
		}

		public void flush()
		{
			original.flush();
		}
	}
}
