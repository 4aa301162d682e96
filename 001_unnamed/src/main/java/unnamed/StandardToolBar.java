package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * The standard toolbar.
 */
public final class StandardToolBar extends JToolBar {

  /** The margin for the buttons. */
  private static final Insets BUTTON_MARGIN = new Insets(0, 2, 0, 2);

  /**
   * Constructs the standard toolbar.
   * @param actions the actions callback that this thing works against.
   */
  public StandardToolBar(final ActionRegistry actions) {
    // Every button added from here on passes through addImpl below, so mnemonic and margin are set
    // even during construction.
    configure();
    addActions(actions);
  }

  /**
   * Sets the configuration properties of the toolbar.
   */
  private void configure() {
    setName("Standard");
    setFloatable(false);
  }

  /**
   * Add all the actions to the toolbar.
   * @param actions the action callback.
   */
  private void addActions(ActionRegistry actions) {
    // Back/Forward.
    addActionButton(actions.getAction("FileBackPage"));
    addActionButton(actions.getAction("FileForwardPage"));

    addSeparator();

    // Terminal summary.
    addActionButton(actions.getAction("DiagTerminalSummary"));

    addSeparator();

    // Refresh.
    SecurityToggleButton button =
      new SecurityToggleButton(actions.getAction("FileRefreshAll"));
    button.setName("ToolbarRefreshButton");
    // This button is built directly rather than through addActionButton so it can be named; it
    // still goes through addComponent to become unfocusable.
    addComponent(button);

    // Commit.
    CommitButton commitButton =
      new CommitButton(actions.getAction("FileCommitAll"));
    commitButton.mode = 3;
    commitButton.setName("ToolbarCommitButton");
    addComponent(commitButton);

    addSeparator();

    // Context help
    addActionButton(actions.getAction("HelpContextSensitive"));
  }

  /**
   * Add a component to this toolbar and make it unfocusable.
   * @param component the component to add.
   */
  private void addComponent(final Component component) {
    // The whole toolbar is unfocusable.
    component.setFocusable(false);
    // add routes through the addImpl override below, which adjusts buttons after they are
    // inserted.
    add(component);
  }

  /**
   * Adds a button to the toolbar bound to the given action.
   * @param action the action to bind to the new button.
   */
  private void addActionButton(final Action action) {
    addComponent(new SecurityToggleButton(action));
  }

  /**
   * @inheritDoc
   */
  public void addImpl(final Component component, final Object constraints, final int index) {
    // The adjustments run after the superclass insert for every component, separators included;
    // only AbstractButton instances are changed.
    super.addImpl(component, constraints, index);

    if (component instanceof AbstractButton) {
      final AbstractButton button = (AbstractButton) component;
      // Clears any mnemonic the bound action supplied, so toolbar buttons get no keyboard
      // mnemonic.
      button.setMnemonic(0);
      button.setMargin(BUTTON_MARGIN);
    }
  }
}
