/*
 * Panel for protection configuration that switches between a loading card and a main card with a
 * card layout. bind takes a ProtectionHandler from the context through its single required
 * Setting. Model change events then update the enabled state, and when the event comes from that
 * handler, they also swap in its component list and systems panel and rebuild the main card.
 * setActive shows the main card when true and the loading card when false. model stays null until
 * bind, so change events and dispose need bind to have run first.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ProtectionConfigPanel extends ModulePanelBase
{
  private ProtectionHandler model;

  /**
   * Groups the components whose enabled and active state are switched together. It is cleared and
   * refilled each time the model's components are swapped in.
   */
  private final Enabler protectionState;

  private final Setting statusBinding;

  private final JLabel loadingLabel;

  private final JPanel loadingPanel;

  private final CardLayout cardLayout;

  /**
   * Starts as an empty placeholder and is replaced by the handler's list in updateFromModel.
   */
  private JComponent componentList;

  private JComponent systemsPanel;

  private BasePanel mainPanel;

  public ProtectionConfigPanel()
  {
    model = null;
    protectionState = new Enabler();
    statusBinding = new Setting(ComponentType.protectionLayoutViewModel, ModelScope.LOCAL);
    loadingLabel = new JLabel();
    loadingPanel = new JPanel();
    cardLayout = new CardLayout();
    componentList = new JPanel();
    systemsPanel = new JPanel();
    mainPanel = new BasePanel();
    // Runs with the placeholder panels, so the first main card is laid out around empty JPanels
    // until the model updates.
    buildUi();
  }

  public final Setting[] getRequiredKeys()
  {
    return (new Setting[] {
      statusBinding
    });
  }

  public final void bind(ContextSource params)
  {
    // The handler is cast from the context entry and must not be null, which setModel checks
    // before bindContext runs.
    setModel((ProtectionHandler)params.get(statusBinding));
    bindContext(params);
  }

  private void setModel(ProtectionHandler protectionModel)
  {
    Preconditions.checkNotNull(protectionModel);
    model = protectionModel;
  }

  /**
   * Visibility is refreshed for every event source, but the components are reloaded only when the
   * event comes from the bound handler, matched by identity.
   */
  public final void onModelChanged(EventSource model1, ChangeEvent4 event)
  {
    refreshVisibility();
    if (model1==model)
    {
      updateFromModel();
    }
  }

  private void refreshVisibility()
  {
    boolean flag = model.isEnabled();
    protectionState.setEnabled(flag);
  }

  private void updateFromModel()
  {
    componentList = model.getComponentList();
    systemsPanel = model.getSystemsPanel();
    // Clearing before registering keeps the enabler tracking the newly fetched pair rather than
    // adding them to older entries.
    protectionState.clear();
    protectionState.register(componentList);
    protectionState.register(systemsPanel);
    layoutMainCard();
  }

  public final void setActive(boolean flag)
  {
    super.setActive(flag);
    showCard(flag);
    protectionState.setActive(flag);
  }

  /**
   * The names must match the constraints used with add in buildUi.
   */
  private void showCard(boolean flag)
  {
    cardLayout.show(this, flag ? "ShowMainCard" : "ShowLoadingCard");
  }

  private void buildUi()
  {
    protectionState.register(mainPanel);
    protectionState.setEnabled(false);
    // The loading card shows this message with an icon and the theme font.
    loadingLabel.setText("Loading protection configuration, please wait...");
    loadingLabel.setIcon(Icons.LOADING.getIcon(this));
    loadingLabel.setFont(UiTheme.getThemeFont());
    loadingPanel.setLayout(new GridBagLayoutLowMem());
    loadingPanel.add(loadingLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(12, 12, 12, 12), 0,
        0));

    loadingPanel.add(new FieldsPanel(), new GridConstraints(10, 10, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0,
        0));

    mainPanel.setLayout(new GridBagLayoutLowMem());
    layoutMainCard();
    setLayout(cardLayout);
    add(loadingPanel, "ShowLoadingCard");
    add(mainPanel, "ShowMainCard");
    setBorder(BorderFactory.createEmptyBorder(6, 12, 12, 12));
    // The panel starts on the loading card until setActive(true).
    showCard(false);
  }

  private void layoutMainCard()
  {
    JScrollPane scrollPane = new JScrollPane(20, 31);
    // Width follows the component list's preferred width, while height is fixed at 100 so a long
    // list scrolls.
    scrollPane.setPreferredSize(new Dimension(componentList.getPreferredSize().width, 100));
    scrollPane.getViewport().add(componentList, "Center");
    // Everything is removed before adding, so repeated rebuilds replace the children instead of
    // stacking them.
    mainPanel.removeAll();
    JLabel listLabel = new JLabel("Protectable System Components:");
    listLabel.setDisplayedMnemonic('r');
    // Pressing the label's mnemonic moves focus to the component list.
    listLabel.setLabelFor(componentList);
    mainPanel.add(listLabel, new GridConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));

    mainPanel.add(scrollPane, new GridConstraints(0, 1, 2, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 12, 0), 0, 0));
    mainPanel.add(systemsPanel, new GridConstraints(1, 2, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
    // Repaint and revalidate make the swapped-in children appear and lay out.
    mainPanel.repaint();
    mainPanel.revalidate();
  }

  public final void dispose()
  {
    // The enabler is released before the model is disposed; model must already be bound, or this
    // call fails on null.
    protectionState.release();
    model.dispose();
    super.dispose();
  }
}
