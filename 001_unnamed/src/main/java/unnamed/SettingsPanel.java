/*
 * Shows five preference checkboxes and a reset button, loads their states from `PortalPrefs` and
 * writes each click straight back. The constructor builds and lays out the controls, loads their
 * states, then registers a `PortalPrefs` listener so any preference event reloads all five boxes.
 * Every control is bound to one `ComponentBinder`, which starts disabled and is switched on and
 * off through `setActive`. A single shared `ActionListener` sends every click to
 * `onButtonClicked`, which identifies the control by reference and sets the matching flag or
 * clears all preferences.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

public final class SettingsPanel extends BasePanel
{
  private final OptionBox hideWarnings;
  private final OptionBox ignoreCloseConfirm;
  private final OptionBox diagnosticTimers;
  private final OptionBox showModemProfiles;
  private final OptionBox advancedProtection;
  private final JButton resetButton;
  /**
   * Groups every control so that `setActive` and `clearState` act on all of them together.
   */
  private final ComponentBinder panel;
  /**
   * Extra content from `PanelFactory`; it is bound and laid out after the checkboxes like the
   * other controls.
   */
  private JComponent extraPanel;

  public SettingsPanel()
  {
    this.hideWarnings = new OptionBox();
    this.ignoreCloseConfirm = new OptionBox();
    this.diagnosticTimers = new OptionBox();
    this.showModemProfiles = new OptionBox();
    this.advancedProtection = new OptionBox();
    this.resetButton = new JButton();
    this.panel = new ComponentBinder();
    this.extraPanel = PanelFactory.createDefault();
    // The controls must exist before `loadSettings` sets them, and the listener is added last so
    // no reload runs before both steps have finished.
    this.buildUi();
    this.loadSettings();
    PortalPrefs.addListener(new PreferenceListener()
    {
      public final void onSelected(final PreferenceKey preferenceKey)
      {
        // Any preference event reloads every box, whatever key it reports.
        SettingsPanel.this.loadSettings();
      }
    });
  }

  @Override
public final void setActive(final boolean b)
  {
    super.setActive(b);
    // The controls' enabled state follows the panel's active state; `buildUi` starts them
    // disabled.
    this.panel.setEnabled(b);
  }

  public final void clearState()
  {
    this.panel.reset();
  }

  private void buildUi()
  {
    this.panel.bind(this.hideWarnings);
    this.panel.bind(this.ignoreCloseConfirm);
    this.panel.bind(this.showModemProfiles);
    this.panel.bind(this.advancedProtection);
    this.panel.bind(this.diagnosticTimers);
    this.panel.bind(this.resetButton);
    this.panel.bind(this.extraPanel);
    this.panel.setEnabled(false);
    this.panel.setDefaultEnabled(true);
    // One listener serves all six controls; `onButtonClicked` tells them apart by event source.
    final ActionListener actionListener = new ActionListener()
    {
      public final void actionPerformed(final ActionEvent actionEvent)
      {
        SettingsPanel.this.onButtonClicked(actionEvent.getSource());
      }
    };
    this.hideWarnings.setLabel("Hide configuration correction and warning messages (for this session only)");
    this.hideWarnings.setMnemonic('W');
    this.hideWarnings.addActionListener(actionListener);
    this.ignoreCloseConfirm.setLabel("Ignore close confirmations");
    this.ignoreCloseConfirm.setMnemonic('M');
    this.ignoreCloseConfirm.addActionListener(actionListener);
    this.showModemProfiles.setLabel("Show modem profiles and obsolete capacities");
    this.showModemProfiles.setMnemonic('P');
    this.showModemProfiles.addActionListener(actionListener);
    this.advancedProtection.setLabel("Show advanced protection diagnostics");
    this.advancedProtection.setMnemonic('a');
    this.advancedProtection.addActionListener(actionListener);
    this.diagnosticTimers.setLabel("Diagnostic safety timers default to the last setting used");
    this.diagnosticTimers.setMnemonic('S');
    this.diagnosticTimers.addActionListener(actionListener);
    this.resetButton.setText("Reset Preferences");
    this.resetButton.setIcon(Icons.RESET.getIcon(this));
    this.resetButton.addActionListener(actionListener);
    final InfoPanel infoPanel;
    (infoPanel = new InfoPanel()).setIcon(Icons.INFO.getIcon(this));
    infoPanel.setMessage("Preference settings enable you to customize the way that you use " + Branding.getApplicationShortName() + ". " + "Changes are immediately saved to your computer for use in future " + Branding.getApplicationShortName() + " sessions.");
    infoPanel.setFont(UiTheme.getThemeFont());
    this.setLayout(new GridBagLayoutLowMem());
    this.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    // The first two arguments place the items at 0,0 through 0,6, so the timer option sits right
    // under the info text even though it is bound last among the boxes. The filler at 10,10 is the
    // only item with nonzero weights and takes up the spare space.
    this.add(infoPanel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
    this.add(this.diagnosticTimers, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
    this.add(this.hideWarnings, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
    this.add(this.ignoreCloseConfirm, new GridConstraints(0, 3, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
    this.add(this.showModemProfiles, new GridConstraints(0, 4, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
    this.add(this.advancedProtection, new GridConstraints(0, 5, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
    this.add(this.extraPanel, new GridConstraints(0, 6, 1, 1, 0.0, 0.0, 18, 0, new Insets(12, 0, 12, 0), 0, 0));
    this.add(new FillerPanel(), new GridConstraints(10, 10, 1, 1, 1.0, 1.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void loadSettings()
  {
    this.hideWarnings.setSelected(PortalPrefs.getValue(PreferenceKey.HideWarningDialog));
    this.ignoreCloseConfirm.setSelected(PortalPrefs.getValue(PreferenceKey.HideCloseConfirmationDialog));
    this.showModemProfiles.setSelected(PortalPrefs.getValue(PreferenceKey.ShowModemProfiles));
    this.advancedProtection.setSelected(PortalPrefs.getValue(PreferenceKey.AdvancedDiagnosticsMode));
    this.diagnosticTimers.setSelected(PortalPrefs.getValue(PreferenceKey.ControlTimerAutoSelect));
  }

  private void onButtonClicked(final Object o)
  {
    // Each branch copies one box's new state into its own key and returns, so one click changes
    // exactly one preference.
    if (o == this.hideWarnings)
    {
      PortalPrefs.setFlag(PreferenceKey.HideWarningDialog, this.hideWarnings.isSelected());
      return;
    }
    if (o == this.ignoreCloseConfirm)
    {
      PortalPrefs.setFlag(PreferenceKey.HideCloseConfirmationDialog, this.ignoreCloseConfirm.isSelected());
      return;
    }
    if (o == this.diagnosticTimers)
    {
      PortalPrefs.setFlag(PreferenceKey.ControlTimerAutoSelect, this.diagnosticTimers.isSelected());
      return;
    }
    if (o == this.showModemProfiles)
    {
      PortalPrefs.setFlag(PreferenceKey.ShowModemProfiles, this.showModemProfiles.isSelected());
      return;
    }
    if (o == this.advancedProtection)
    {
      PortalPrefs.setFlag(PreferenceKey.AdvancedDiagnosticsMode, this.advancedProtection.isSelected());
      return;
    }
    if (o == this.resetButton)
    {
      // Clears all stored preferences; this method does not reload the boxes itself.
      PortalPrefs.clearAll();
    }
  }

  public final ConfigKey[] getRequiredKeys()
  {
    // No configuration keys are needed, because the panel reads only `PortalPrefs`.
    return new ConfigKey[0];
  }

  public final void bind(final ContextSource contextSource)
  {
  }

  public final void onModelChanged(final EventSource eventSource, final ChangeEvent4 stateChangeEvent)
  {
  }

  public final void refresh()
  {
    // Re-reads the five stored flags into the boxes.
    this.loadSettings();
  }

  
}
