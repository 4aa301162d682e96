/*
 * Swing action for one menu entry: it stores a callback and an opaque tag, and when triggered it
 * passes the tag to the callback's execute method. The optional mnemonic goes into the MnemonicKey
 * property.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class MenuAction extends AbstractAction {
	private final MenuCallback handler;
	private final Object data;

	public MenuAction(String text, MenuCallback handler, Object data) {
		putValue("Name", text);
		this.handler = handler;
		this.data = data;
	}

	public MenuAction(String text, MenuCallback hq, Object data, int mnemonic) {
		this(text, hq, data);
		putValue("MnemonicKey", new Integer(mnemonic));
	}

	public final void actionPerformed(ActionEvent e) {
		this.handler.execute(this.data);
	}
}
