package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * A panel that displays an icon and a message explaining why the selected module can't be used.
 */
public final class DisabledComponentPanel extends ToggleablePanel {

  /** The constraints. */
  private final GridConstraints TOP_LEFT =
    new GridConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
  /**
   * The info panel takes all extra width and the filler all extra height, which keeps the message
   * pinned to the top left.
   */
  private final GridConstraints TOP_RIGHT =
    new GridConstraints(0, 1, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

  /** The infopanel that can support icon and text. */
  private final InfoPanel infoPanel = new InfoPanel();

  /**
   * The owner is used only to reach this panel through PluginConfigView.getDisabledPanel when
   * showing or hiding it.
   */
  private final PluginConfigView owner;

  /**
   * Constructor.
   */
  public DisabledComponentPanel(PluginConfigView owner, String defaultMessage, IconFactory defaultIcon) {
    this.owner = owner;

    infoPanel.setMessage(defaultMessage);
    infoPanel.setIcon(defaultIcon.create(this));
    infoPanel.setName("disabledComponentLabel");

    setLayout(new GridBagLayoutLowMem());
    add(infoPanel, TOP_LEFT);
    add(new FillerPanel(), TOP_RIGHT);
  }

  /**
   * Shows the given status; without one, shows that the module is now OK unless it is enabled, in
   * which case the panel is hidden.
   *
   * @param icon    the status to display, or null.
   * @param enabled true if the module is usable.
   */
  public void setStatus(NamedIcon2 icon, boolean enabled) {
    // A non-null status always shows the panel with the status name as message, regardless of
    // enabled.
    if (icon != null) {
      PluginConfigView.getDisabledPanel(owner).setVisible(true);
      infoPanel.setMessage(icon.getName());
      infoPanel.setIcon(icon.getIcon());
    } else {
      if (!enabled) {
        PluginConfigView.getDisabledPanel(owner).setVisible(true);
        infoPanel.setMessage("The selected module is now OK.");
        infoPanel.setIcon(Icons.ok.create(this));
      } else {
        PluginConfigView.getDisabledPanel(owner).setVisible(false);
      }
    }
  }
}
