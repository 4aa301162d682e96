/*
 * Pairs an icon label with a status message built around it; the no-argument form gives a blank
 * label and an empty message, used as a fallback.
 */
package unnamed;

import javax.swing.JLabel;

public final class StatusEntry {
  public final JLabel label;
  public final StatusMessage statusText;

  public StatusEntry(IconFactory iconFactory, String text) {
    this.label = new JLabel(iconFactory.getIcon(this));
    this.statusText = new StatusMessage(this.label, text);
  }

  public StatusEntry() {
    this.label = new JLabel();
    this.statusText = new StatusMessage();
  }
}
