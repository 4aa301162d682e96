/*
 * Lets a user send a single Get or Set of one integer object to the connected terminal and read
 * the answers in a log. Button clicks reach actionPerformed, which calls send. send checks the
 * fields, the context name and the connection, then stores the fields in the preferences and
 * issues the request. onResponse appends the terminal's reply through the Swing event queue. One
 * dialog is kept for the whole run, so its fields and log survive closing and reopening.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Debug tool (Debug &gt; Protocol Commander...): reads (Get) or writes (Set) one integer object
 * of the terminal, given its context (such as idu or slot1), instance and object code, and lists
 * the terminal's answers. The last context, instance and object are kept in the preferences.
 */
public final class ProtocolCommanderDialog extends JDialog implements ActionListener, EventListener2
{
	/**
	 * Created on the first showDialog call and reused afterwards; Close only hides it.
	 */
	private static ProtocolCommanderDialog instance;

	/**
	 * Each field starts from the last value that passed the checks in send, falling back to idu, 0
	 * and an empty object code.
	 */
	private final JTextField contextField = new JTextField(PortalPrefs.getValue(PreferenceKey.CommanderSlot, "idu"), 10);
	private final JTextField instanceField = new JTextField(PortalPrefs.getValue(PreferenceKey.CommanderInstance, "0"), 10);
	private final JTextField objectField = new JTextField(PortalPrefs.getValue(PreferenceKey.CommanderObject, ""), 10);
	private final JTextField valueField = new JTextField(10);
	private final JButton getButton = new JButton("Get");
	private final JButton setButton = new JButton("Set");
	private final JButton closeButton = new JButton("Close");
	private final JTextArea answers = new JTextArea(12, 48);

	private ProtocolCommanderDialog()
	{
		// Not modal, so the main window stays usable while answers arrive.
		super(MainFrame.getInstance(), "Protocol Commander", false);
		setName("ProtocolCommanderDialog");
		JPanel fields = new JPanel(new GridLayout(4, 2, 6, 6));
		fields.add(new JLabel("Context:"));
		fields.add(contextField);
		fields.add(new JLabel("Instance:"));
		fields.add(instanceField);
		fields.add(new JLabel("Object:"));
		fields.add(objectField);
		fields.add(new JLabel("Value (Set):"));
		fields.add(valueField);
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		answers.setEditable(false);
		answers.setName("commanderAnswers");
		JScrollPane answerPane = new JScrollPane(answers);
		answerPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(6, 12, 6, 12), answerPane.getBorder()));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		getButton.addActionListener(this);
		setButton.addActionListener(this);
		closeButton.addActionListener(this);
		buttons.add(getButton);
		buttons.add(setButton);
		buttons.add(closeButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(answerPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter in any field acts as Get.
		getRootPane().setDefaultButton(getButton);
		pack();
	}

	public static void showDialog()
	{
		if (instance == null)
		{
			instance = new ProtocolCommanderDialog();
			// Centered only when first built; later calls keep the place where the user left it.
			DialogUtils.center(instance);
		}
		instance.setVisible(true);
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Any source other than Close and Set sends a Get, including Enter through the default
		// button.
		if (e.getSource() == closeButton)
			setVisible(false);
		else
			send(e.getSource() == setButton);
	}

	private void send(boolean write)
	{
		String context = contextField.getText().trim();
		int index;
		int code;
		// Stays 0 for a Get, where the value field is not read.
		int value = 0;
		try
		{
			index = Integer.parseInt(instanceField.getText().trim());
			code = Integer.parseInt(objectField.getText().trim());
			if (write)
				value = Integer.parseInt(valueField.getText().trim());
		}
		catch (NumberFormatException e)
		{
			// For example, instance text abc on a Set shows "Instance, object and value must be
			// whole numbers." and nothing is sent.
			show("Instance, object" + (write ? " and value" : "") + " must be whole numbers.");
			return;
		}
		PortContext portContext;
		try
		{
			// An exception and a null result are both reported as an unknown context.
			portContext = PortContext.fromName(context, true);
		}
		catch (RuntimeException e)
		{
			portContext = null;
		}
		if (portContext == null)
		{
			show("Unknown context \"" + context + "\".");
			return;
		}
		ConnectionManager connections = ConnectionManager.getInstance();
		if (connections.getCurrentSession() == null)
		{
			show("Not connected to a terminal.");
			return;
		}
		// Saved only once every check has passed, so a rejected entry never replaces the stored
		// one.
		PortalPrefs.setValue(PreferenceKey.CommanderSlot, context);
		PortalPrefs.setValue(PreferenceKey.CommanderInstance, String.valueOf(index));
		PortalPrefs.setValue(PreferenceKey.CommanderObject, String.valueOf(code));
		IntegerDataObject entry = new IntegerDataObject(portContext, new IdentifiedRecord(code, "commander object " + code, 4), new Address(index));
		if (write)
			entry.value = value;
		Transaction request = new Transaction(entry);
		show((write ? "Set " : "Get ") + context + " instance " + index + " object " + code + (write ? " = " + value : ""));
		// The answer arrives later in onResponse, with this dialog as the listener.
		connections.request(this, request, Span.single(write ? RequestType.GSET : RequestType.GGET));
	}

	public final void onResponse(EventInfo event)
	{
		// A status other than 0 gives only the status code, not the objects.
		final String text = event.status == 0 ? event.getTransaction().describeObjects() : "Answer could not be read (status " + event.status + ")";
		// invokeLater moves the append onto the Swing event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public final void run()
			{
				show(text);
			}
		});
	}

	private void show(String text)
	{
		answers.append(text);
		answers.append("\n");
		// Moving the caret to the end keeps the newest line in view.
		answers.setCaretPosition(answers.getDocument().getLength());
	}
}
