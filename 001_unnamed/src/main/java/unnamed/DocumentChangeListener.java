/*
 * Adapts Swing's three document callbacks (change, insert and remove) into a single abstract
 * onDocumentChanged. A subclass therefore handles any edit in one method.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentChangeListener implements DocumentListener {
  private boolean ignoreEvents = false;

  public void changedUpdate(DocumentEvent e) {
    handleUpdate(e);
  }

  public void insertUpdate(DocumentEvent e) {
    handleUpdate(e);
  }

  public void removeUpdate(DocumentEvent e) {
    handleUpdate(e);
  }

  private void handleUpdate(DocumentEvent e) {
    // While ignoreEvents is true, edits are dropped without reaching the subclass.
    if (ignoreEvents)
      return;

    onDocumentChanged();
  }

  public abstract void onDocumentChanged();
}
