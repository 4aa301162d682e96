package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field with an optional length limit and digit limit, digit grouping with a separator,
 * right alignment and select-all on focus. Change listeners hear every edit, once the document has
 * taken it (so they may set the text again); the text handler hears
 * every edit when immediate is set and otherwise each commit; field change listeners hear each
 * commit (Enter, and leaving the field when commitOnExit is set).
 */
public class CustomSeparatorField extends JTextField {

	/**
	 * Receives the field's text.
	 */
	public interface TextHandler {
		void handleText(String text);
	}

	private static final char SEPARATOR = ' ';

	public boolean groupSeparators = false;
	public boolean rightAligned = false;
	public boolean selectAllOnFocus = false;
	public boolean commitOnExit = false;
	public boolean immediate = false;
	public boolean constrained = false;

	/** The most characters the field accepts; -1 for no limit. */
	public int maxLength = -1;
	private int maxDigits = -1;
	private TextHandler textHandler;
	private final List changeListeners = new ArrayList();
	private final List fieldListeners = new ArrayList();

	public CustomSeparatorField() {
		super();
		((AbstractDocument) getDocument()).setDocumentFilter(new LimitFilter());
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commit();
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (selectAllOnFocus)
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							selectAll();
						}
					});
			}

			public void focusLost(FocusEvent e) {
				// A temporary focus loss, such as to a popup or another window, does not commit.
				if (commitOnExit && !e.isTemporary())
					commit();
			}
		});
	}

	public int getHorizontalAlignment() {
		return rightAligned ? SwingConstants.RIGHT : super.getHorizontalAlignment();
	}

	/**
	 * A constrained field is never squeezed below its preferred size.
	 */
	public Dimension getMinimumSize() {
		return constrained ? getPreferredSize() : super.getMinimumSize();
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setSeparatorWidth(int width) {
		setMaxLength(width);
	}

	public void setDigits(int digits) {
		this.maxDigits = digits;
	}

	public void setTextHandler(TextHandler handler) {
		this.textHandler = handler;
	}

	public void addChangeListener(ChangeListener5 listener) {
		changeListeners.add(listener);
	}

	public void addListener(FieldChangeListener listener) {
		fieldListeners.add(listener);
	}

	/**
	 * With groupSeparators set, a plain number is shown in groups of three digits.
	 */
	public void setText(String text) {
		// Only plain digits are grouped. Grouped text holds separators, so it is never grouped a
		// second time, and maxLength counts those separators.
		if (groupSeparators && text != null && text.length() > 0 && isDigits(text))
			text = group(text);
		super.setText(text);
	}

	private static boolean isDigits(String text) {
		for (int i = 0; i < text.length(); i++)
			if (!Character.isDigit(text.charAt(i)))
				return false;
		return true;
	}

	private static String group(String digits) {
		StringBuffer sb = new StringBuffer();
		// Digits before the first separator: "1234567" has lead 1 and gives "1 234 567", while
		// "123456" has lead 0 and gives "123 456".
		int lead = digits.length() % 3;
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (i - lead) % 3 == 0)
				sb.append(SEPARATOR);
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	private void edited() {
		ChangeEvent3 event = new ChangeEvent3(this, getText());
		// Listeners are called from a copy, so one may add or remove a listener while being told.
		Object[] listeners = changeListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((ChangeListener5) listeners[i]).stateChanged(event);
		// With immediate set, the handler hears every edit here, and commit leaves it out.
		if (immediate && textHandler != null)
			textHandler.handleText(getText());
	}

	private void commit() {
		String text = getText();
		// Without immediate, the handler hears only commits.
		if (!immediate && textHandler != null)
			textHandler.handleText(text);
		FieldChangeEvent event = new FieldChangeEvent(this, text);
		Object[] listeners = fieldListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((FieldChangeListener) listeners[i]).onChange(event);
	}

	private final class LimitFilter extends DocumentFilter {

		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
				throws BadLocationException {
			// An insert is a replace of no characters, so both go through the same limits.
			replace(fb, offset, 0, text, attr);
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			if (text == null)
				text = "";
			// The limits are checked on the text as it would be after the edit.
			String current = fb.getDocument().getText(0, fb.getDocument().getLength());
			String result = current.substring(0, offset) + text + current.substring(offset + length);
			// An edit that breaks a limit is dropped whole and never cut short; the old text
			// stays.
			if (maxLength >= 0 && result.length() > maxLength)
				return;
			if (maxDigits >= 0) {
				int digits = 0;
				for (int i = 0; i < result.length(); i++) {
					char c = result.charAt(i);
					if (Character.isDigit(c))
						digits++;
					else if (c != SEPARATOR)
						return;
				}
				if (digits > maxDigits)
					return;
			}
			fb.replace(offset, length, text, attrs);
			// Listeners are told after the document holds the new text, so getText gives it and
			// they may set the text again.
			edited();
		}

		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
			// A removal can only shorten the text, so it is not checked against the limits.
			fb.remove(offset, length);
			edited();
		}
	}
}
