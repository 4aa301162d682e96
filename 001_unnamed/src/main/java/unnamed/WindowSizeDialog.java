/*
 * Non-modal dialog bound to one frame: a component listener on the frame keeps the size label
 * current while the dialog lives, and Apply resizes the frame to the spinner values. The spinners
 * start at the frame's size, raised to at least 100, and dispose removes the listener from the
 * frame so the closed dialog is no longer called.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Debug tool (Debug &gt; Window Size...): shows the size of a window as it changes and sets it to
 * the width and height entered.
 */
public final class WindowSizeDialog extends JDialog implements ActionListener
{
	private final JFrame target;
	private final JLabel sizeLabel = new JLabel();
	/**
	 * Both spinners allow 100 to 10000 pixels in steps of 1; the starting 800 and 600 are replaced
	 * in the constructor.
	 */
	private final SpinnerNumberModel widthModel = new SpinnerNumberModel(800, 100, 10000, 1);
	private final SpinnerNumberModel heightModel = new SpinnerNumberModel(600, 100, 10000, 1);
	private final JButton applyButton = new JButton("Apply");
	private final JButton closeButton = new JButton("Close");
	private final ComponentAdapter sizeWatcher = new ComponentAdapter()
	{
		public final void componentResized(ComponentEvent e)
		{
			showSize();
		}
	};

	private WindowSizeDialog(JFrame target)
	{
		super(target, "Window Size", false);
		this.target = target;
		setName("WindowSizeDialog");
		// Closing the window runs the overridden dispose, which removes sizeWatcher from the
		// frame.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Three rows, each a label on the left and its value on the right.
		JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		fields.add(new JLabel("Current size:"));
		fields.add(sizeLabel);
		fields.add(new JLabel("Width:"));
		fields.add(new JSpinner(widthModel));
		fields.add(new JLabel("Height:"));
		fields.add(new JSpinner(heightModel));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		applyButton.addActionListener(this);
		closeButton.addActionListener(this);
		buttons.add(applyButton);
		buttons.add(closeButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in the dialog applies the size.
		getRootPane().setDefaultButton(applyButton);
		target.addComponentListener(sizeWatcher);
		Dimension size = target.getSize();
		// Keeps the start at the spinner minimum of 100 or more; a frame 50 wide starts the width
		// spinner at 100.
		widthModel.setValue(new Integer(Math.max(100, size.width)));
		heightModel.setValue(new Integer(Math.max(100, size.height)));
		showSize();
		pack();
	}

	public static void showDialog(JFrame target)
	{
		// With no frame there is nothing to measure, so no dialog is shown.
		if (target == null)
			return;
		WindowSizeDialog dialog = new WindowSizeDialog(target);
		DialogUtils.center(dialog);
		dialog.setVisible(true);
	}

	private void showSize()
	{
		sizeLabel.setText(target.getWidth() + " x " + target.getHeight());
	}

	public final void dispose()
	{
		target.removeComponentListener(sizeWatcher);
		super.dispose();
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Any other source is the Close button, which disposes the dialog.
		if (e.getSource() == applyButton)
			target.setSize(widthModel.getNumber().intValue(), heightModel.getNumber().intValue());
		else
			dispose();
	}
}
