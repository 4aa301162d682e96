/*
 * Abstract modal dialog that shows a message with a warning or info icon, a hidden scrollable
 * details area and a hidden "do not show further warnings" checkbox. The OK button, Enter through
 * the default button, and Escape all call the subclass's onConfirm; closing the window frame does
 * nothing. setDetailsVisible switches the height between 150 and 300 pixels to reveal or hide the
 * details.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public abstract class WarningDialog extends LoginDialog implements ActionListener
{
	/**
	 * Holds -1 only until the constructor calls setType.
	 */
	private int currentType = -1;

	private Icon warningIcon = null;

	private Icon infoIcon = null;

	private JPanel contentPanel = new JPanel();

	private GridBagLayoutLowMem layout = new GridBagLayoutLowMem();

	private JLabel messageLabel = new JLabel();

	private JPanel textPanel = new JPanel();

	private JButton okButton = new JButton();

	private BorderLayout borderLayout = new BorderLayout();

	private JScrollPane scrollPane = new JScrollPane();

	private JTextArea messageArea = new JTextArea();

	private LabeledCheckBox suppressCheckBox = new LabeledCheckBox();

	public WarningDialog(Frame owner, String title, int type)
	{
		super(owner, title, true);
		// The icons are loaded before setType, which puts one of them on the label.
		warningIcon = Icons.WARNING.getIcon(this);
		infoIcon = Icons.INFO.getIcon(this);
		// The constructor accepts only 1 (warning) or 2 (info), while setType also accepts 3,
		// which shows the info icon.
		checkType(type);
		setType(type);
		// Closing through the window frame is ignored, so the dialog only reacts through
		// onConfirm.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(500, 150);
		setLocationRelativeTo(owner);
		buildUi();
	}

	private static final void checkType(int type)
	{
		if (type != 1 && type != 2) { throw new IllegalArgumentException("Unknown type " + type); }
	}

	public final void setMessage(String msg)
	{
		messageLabel.setText(msg);
	}

	public final void setButtonText(String button, char mnemonic)
	{
		okButton.setText(button);
		okButton.setMnemonic(mnemonic);
	}

	public final void setType(int type)
	{
		currentType = type;
		switch (currentType)
		{
		case 1:
			messageLabel.setIcon(warningIcon);
			break;
		case 2:
		case 3:
			messageLabel.setIcon(infoIcon);
			break;
		default:
			Preconditions.check(false);
			break;
		}
	}

	public final void setDetails(String[] text)
	{
		StringBuffer buffer = new StringBuffer();
		if (text == null)
		{
			// A null array shows one fixed line, while an empty array leaves the area blank.
			buffer.append("Unkown error\n");
		}
		else
		{
			for (int i = 0; i < text.length; i++)
			{
				buffer.append(text[i]);
				buffer.append('\n');
			}
		}
		messageArea.setText(buffer.toString());
	}

	public final void setDetailsVisible(boolean visible)
	{
		if (visible)
		{
			setSize(500, 300);
			// Moving the caret to 0 scrolls the details back to the top.
			messageArea.setCaretPosition(0);
		}
		else
		{
			setSize(500, 150);
		}
		scrollPane.setVisible(visible);
		// validate lays the dialog out again after the size and visibility change.
		validate();
	}

	private void buildUi()
	{
		getRootPane().setDefaultButton(okButton);
		DialogUtils.bindKey(contentPanel, KeyEvent.VK_ESCAPE, new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				onConfirm();
			}
		});
		contentPanel.setLayout(layout);
		// These defaults stay until setButtonText replaces them.
		okButton.setMnemonic('C');
		okButton.setText("OK");
		okButton.addActionListener(this);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		messageLabel.setForeground(Color.black);
		textPanel.setLayout(borderLayout);
		messageArea.setWrapStyleWord(true);
		messageArea.setLineWrap(true);
		messageArea.setMargin(new Insets(0, 2, 0, 2));
		messageArea.setText("");
		messageArea.setEditable(false);
		scrollPane.setVisible(false);
		suppressCheckBox.setCaption("Do not show further warnings during this session");
		suppressCheckBox.setShortcut('D');
		suppressCheckBox.setFont(UiTheme.getThemeFont());
		contentPanel.add(messageLabel, new GridConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 11, 0), 0, 0));
		contentPanel.add(textPanel, new GridConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		contentPanel.add(suppressCheckBox, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		contentPanel.add(okButton, new GridConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(12, 0, 0, 0), 0, 0));
		// The checkbox stays hidden until setSuppressVisible(true).
		suppressCheckBox.setVisible(false);
		textPanel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.getViewport().add(messageArea, null);
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
	}

	public final void actionPerformed(ActionEvent e)
	{
		// This guard ignores action events whose source is anything other than okButton.
		if (e.getSource() == okButton)
		{
			onConfirm();
		}
	}

	public abstract void onConfirm();

	public final void setSuppressVisible(boolean v)
	{
		suppressCheckBox.setVisible(v);
	}

	public final boolean isSuppressed()
	{
		// The checkbox state is returned even while it is hidden.
		return suppressCheckBox.isChecked();
	}
}
