/*
 * Shows the current LookupEnum of a bound value as a label's text and icon, or a disabled "..."
 * placeholder while the value is disabled. bind hands the value and this panel to a
 * VisibilityTracker, whose callback chooses between the two on each update.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * A label showing the status of a bound {@link IndexedValueWrapper}.
 */
public final class StatusPanel {

  public final ToggleablePanel panel;
  private final JLabel statusLabel;
  private VisibilityTracker componentBinder;

  public StatusPanel(String toolTipInfo) {
    statusLabel = new JLabel();
    panel = new ToggleablePanel(new BorderLayout());
    statusLabel.setText("...");
    statusLabel.setName("statusLabel");
    statusLabel.setForeground(UiTheme.getColor("LiveDataValues"));
    statusLabel.setToolTipText(toolTipInfo);
    panel.add(statusLabel, BorderLayout.CENTER);
  }

  public void bind(final IndexedValueWrapper value) {
    // Each call to bind creates a new tracker and drops the reference to the previous one.
    componentBinder = new VisibilityTracker();
    componentBinder.track(value, panel, new UpdateCallback() {
      public void onUpdate() {
        if (value.isEnabled()) {
          // The cast requires an enabled value to hold a LookupEnum, whose name and icon fill the
          // label.
          showValue((LookupEnum)value.getValue());
        }
        else {
          showEmpty();
        }
      }
    });
  }

  private void showEmpty() {
    panel.setComponentEnabled(statusLabel, false);
    statusLabel.setText("...");
    statusLabel.setIcon(null);
  }

  private void showValue(LookupEnum lookupEnum) {
    panel.setComponentEnabled(statusLabel, true);
    statusLabel.setText(lookupEnum.name);
    statusLabel.setIcon(lookupEnum.icon);
  }

}
