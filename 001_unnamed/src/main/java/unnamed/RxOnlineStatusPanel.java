/*
 * Draws a protection diagram of a bus node and two device units, together with a fixed note about
 * traffic loss. Filled arrows show receive paths into the bus and hollow arrows show transmit
 * paths out of it. refresh and onViewChanged both rebuild everything through updateView.
 * updateView reads the current unit and three raw selections from statusSource, derives effective
 * Rx and Tx states, and turns each state into a set of units. The status text chosen for those
 * states supplies the tooltips on the lines, so it is computed before the diagram is rebuilt.
 * Lines for units that are also in an online set get a resize listener that relays out the graph
 * panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class RxOnlineStatusPanel implements Refreshable, PanelComponent {
  /**
   * Rx texts and icons used when the effective primary Rx state is PRIMARY, keyed by the effective
   * secondary Rx state.
   */
  private final Map primaryStatusByState;
  /**
   * Same shape, used when the effective primary Rx state is SECONDARY.
   */
  private final Map secondaryStatusByState;
  /**
   * Plain texts for units that are not DUAL, keyed by the effective primary Rx state.
   */
  private final Map onlineStatusByState;
  /**
   * Shared node layout settings, handed to a new NodeBuilder on each refresh.
   */
  private final EventActions layoutConfig;
  private static final Color lineColor;
  /**
   * lineColor and highlightColor are both set to black in the static block, so only idleColor
   * gives a different look.
   */
  private static final Color highlightColor;
  private static final Color backgroundColor;
  private static final Color idleColor;

  private final JPanel mainPanel;
  private final JPanel diagramPanel;
  private final InfoPanel noteLabel;
  private final ComposedPanel statusSource;
  private final MenuHandler configProvider;
  private final Icon busIcon;
  /**
   * Source sets come from the effective states. Online sets come straight from the raw selections,
   * so a NONE selection gives an empty online set.
   */
  private Set primaryRxSourceSet;
  private Set secondaryRxSourceSet;
  private Set txSourceSet;
  private Set primaryOnlineSet;
  private Set secondaryOnlineSet;
  private Set txOnlineSet;
  /**
   * Renderer lookup from the current refresh's NodeBuilder; it must be set before the status and
   * diagram steps use it.
   */
  private RendererMap graphicResolver;
  private JPanel graphPanel;
  private StatusMessage rxStatusText;
  private StatusMessage txStatusText;
  private UnitSelection primaryRxState;
  private UnitSelection secondaryRxState;
  private UnitSelection txState;
  private UnitSelection txOnlineState;
  /**
   * Null when statusSource has no unit, in which case the bus node is removed and the diagram size
   * drops to zero.
   */
  private Sided radioState;
  /**
   * The bus node component currently in diagramPanel; it is removed before each replacement so
   * only one is present.
   */
  private JComponent busComponent;
  private UnitSelection primaryRxOnlineState;
  private UnitSelection secondaryRxOnlineState;

  public RxOnlineStatusPanel(ComposedPanel statusSource, MenuHandler configProvider) 
  {
    this.primaryStatusByState = new HashMap();
    this.secondaryStatusByState = new HashMap();
    this.onlineStatusByState = new HashMap();
    this.layoutConfig = new EventActions();
    this.mainPanel = new ToggleablePanel(new GridBagLayoutLowMem());
    this.diagramPanel = new ToggleablePanel(new DiagramLayout());
    this.noteLabel = new InfoPanel();
    this.busIcon = new ImageIcon(Icons.BUS.getIcon(this).getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH));
    this.graphPanel = new ToggleablePanel(new LineLayout());
    this.rxStatusText = new StatusMessage();
    this.txStatusText = new StatusMessage();
    Preconditions.checkNotNull(statusSource, configProvider);
    this.statusSource = statusSource;
    this.configProvider = configProvider;
    this.noteLabel.setPreferredSize(new Dimension(400, 0));
    this.noteLabel.setIcon(Icons.NOTE.getIcon(this));
    this.noteLabel.setMessage("Removing the online module or using a lock to change the online module will cause traffic loss.");
    this.noteLabel.setFont(UiTheme.getThemeFont());
    this.mainPanel.add(this.diagramPanel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.mainPanel.add(this.noteLabel, new GridConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), 0, 0));
    this.graphPanel.setOpaque(false);
    this.diagramPanel.add(this.graphPanel);
    this.layoutConfig.nodeGap = 40;
    this.layoutConfig.showIcons = false;
    this.layoutConfig.showLabels = false;
    this.layoutConfig.showStatus = false;
    // Width is fixed at 350, and the height is kept from the default node size.
    this.layoutConfig.nodeSize = new Dimension(350, EventActions.DEFAULT_NODE_SIZE.height);
    // The option names in these texts match the ones set in applyRxStatus.
    this.primaryStatusByState.put(UnitSelection.PRIMARY, new StatusEntry(Icons.PRIMARY_RX_FROM_PRIMARY, "<xml>The primary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the primary ODU.</xml>"));
    this.primaryStatusByState.put(UnitSelection.SECONDARY, new StatusEntry(Icons.PRIMARY_RX_FROM_SECONDARY, "<xml>The primary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the secondary ODU.</xml>"));
    this.primaryStatusByState.put(UnitSelection.BOTH, new StatusEntry(Icons.PRIMARY_RX_FROM_EITHER, "<xml>The primary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving from either the primary or secondary ODU.</xml>"));
    this.secondaryStatusByState.put(UnitSelection.PRIMARY, new StatusEntry(Icons.SECONDARY_RX_FROM_PRIMARY, "<xml>The secondary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the primary ODU.</xml>"));
    this.secondaryStatusByState.put(UnitSelection.SECONDARY, new StatusEntry(Icons.SECONDARY_RX_FROM_SECONDARY, "<xml>The secondary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the secondary ODU.</xml>"));
    this.secondaryStatusByState.put(UnitSelection.BOTH, new StatusEntry(Icons.SECONDARY_RX_FROM_EITHER, "<xml>The secondary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving from either the primary or secondary ODU.</xml>"));
    // Only PRIMARY and SECONDARY are needed, because applyRxStatus runs only for those states.
    this.onlineStatusByState.put(UnitSelection.PRIMARY, new StatusMessage("<xml>The primary Rx is online (writing to bus)</xml>"));
    this.onlineStatusByState.put(UnitSelection.SECONDARY, new StatusMessage("<xml>The secondary Rx is online (writing to bus)</xml>"));
  }

  public final void refresh() {
    this.updateView();
  }

  public final void onViewChanged(ProtectionController controller) {
    this.updateView();
  }

  private void updateView() {
    // A new builder is made for each refresh, so renderers from a previous refresh are not reused.
    NodeBuilder nodeBuilder = new NodeBuilder(this.layoutConfig);
    nodeBuilder.setRenderer(this.configProvider);
    this.radioState = this.statusSource.getUnit();
    if (this.radioState == null) {
      if (this.busComponent != null) {
        this.diagramPanel.remove(this.busComponent);
      }

      this.busComponent = null;
      this.diagramPanel.setPreferredSize(new Dimension(0, 0));
    } else {
      ItemRenderer busRenderer = nodeBuilder.createNode(this.radioState);
      ((TitledRenderer)busRenderer.getAnchor()).setTitle("BUS");
      // The raw selections are the second value for primary Rx, the third for secondary Rx and the
      // first for Tx. A raw value other than NONE overrides the fallback in pickState. For
      // example, a second value of SECONDARY gives primaryRxState SECONDARY whatever getRxOnline
      // reports, while NONE falls back to getRxOnline.
      this.primaryRxOnlineState = this.statusSource.getSecondValue();
      this.secondaryRxOnlineState = this.statusSource.getThirdValue();
      this.txOnlineState = this.statusSource.getFirstValue();
      this.primaryRxState = this.pickState(this.statusSource.getRxOnline(), this.primaryRxOnlineState);
      this.secondaryRxState = this.pickState(this.statusSource.getRxSource(), this.secondaryRxOnlineState);
      boolean dualTransmit = this.radioState.getProtectionType().isFrequencyOrAlwaysOn();
      // For frequency or always-on protection the Tx fallback is BOTH, so both units get transmit
      // arrows unless the raw Tx selection is other than NONE.
      this.txState = this.pickState(dualTransmit ? UnitSelection.BOTH : this.statusSource.getTxOnline(), this.txOnlineState);
      this.primaryRxSourceSet = this.statesFor(this.primaryRxState);
      this.secondaryRxSourceSet = this.statesFor(this.secondaryRxState);
      this.txSourceSet = this.statesFor(this.txState);
      this.primaryOnlineSet = this.statesFor(this.statusSource.getSecondValue());
      this.secondaryOnlineSet = this.statesFor(this.statusSource.getThirdValue());
      this.txOnlineSet = this.statesFor(this.statusSource.getFirstValue());
      // Set before updateRxStatus, which looks up renderers through it.
      this.graphicResolver = nodeBuilder.nodeMap;
      this.updateRxStatus();
      this.updateTxStatus();
      // Old lines are cleared before updateDiagram adds new ones.
      this.graphPanel.removeAll();
      if (this.busComponent != null) {
        this.diagramPanel.remove(this.busComponent);
      }

      this.busComponent = busRenderer.getComponent();
      this.diagramPanel.add(this.busComponent);
      this.diagramPanel.setPreferredSize(busRenderer.getComponent().getPreferredSize());
      this.updateDiagram(this.radioState);
      this.diagramPanel.revalidate();
      this.diagramPanel.repaint();
    }
  }

  private UnitSelection pickState(UnitSelection fallback, UnitSelection candidate) {
    return isActiveState(candidate) ? candidate : fallback;
  }

  private static boolean isActiveState(UnitSelection state) {
    return state != UnitSelection.NONE;
  }

  private void updateRxStatus() {
    Map statusMap;
    NetworkElement rxUnit;
    // Only PRIMARY and SECONDARY continue. BOTH or NONE return early and keep rxStatusText from
    // the previous refresh, or the initial empty message.
    if (this.primaryRxState == UnitSelection.PRIMARY) {
      statusMap = this.primaryStatusByState;
      rxUnit = this.radioState.getPrimaryUnit();
    } else if (this.primaryRxState == UnitSelection.SECONDARY) {
      statusMap = this.secondaryStatusByState;
      rxUnit = this.radioState.getSecondaryUnit();
    } else {
      return;
    }

    this.applyRxStatus(rxUnit, statusMap);
  }

  private void applyRxStatus(NetworkElement rxUnit, Map statusMap) {
    StatusMessage statusText;
    // For a DUAL unit the text depends on both Rx states, and the entry's icon label is set on the
    // unit's renderer; otherwise the primary state alone picks the text.
    if (rxUnit.getType() == LinkType.DUAL) {
      StatusEntry se = this.lookupStatus(statusMap);
      ItemRenderer rxRenderer = this.graphicResolver.getRenderer(rxUnit);
      rxRenderer.setLabel(se.label);
      statusText = se.statusText;
    } else {
      statusText = (StatusMessage)this.onlineStatusByState.get(this.primaryRxState);
    }

    this.rxStatusText = statusText;
    // A missing text falls back to an empty message, so the setOption calls below have a target.
    if (this.rxStatusText == null) {
      this.rxStatusText = new StatusMessage();
    }

    // Each option is set from whether a raw Rx selection is other than NONE. The map's messages
    // are reused across refreshes, so these calls overwrite the previous values.
    this.rxStatusText.setOption("rxOnlineLock", isActiveState(this.primaryRxOnlineState));
    this.rxStatusText.setOption("rxSourceLock", isActiveState(this.secondaryRxOnlineState));
  }

  private void updateTxStatus() {
    StatusMessage status;
    // A new message is built on each refresh; NONE or any other state gives an empty message whose
    // option is still set.
    if (this.txState == UnitSelection.PRIMARY) {
      status = new StatusMessage("<xml>The primary Tx is <option name=\"txOnlineLock\">locked </option>online.</xml>");
    } else if (this.txState == UnitSelection.SECONDARY) {
      status = new StatusMessage("<xml>The secondary Tx is <option name=\"txOnlineLock\">locked </option>online.</xml>");
    } else if (this.txState == UnitSelection.BOTH) {
      status = new StatusMessage("<xml>Both the primary Tx and secondary Tx are <option name=\"txOnlineLock\">locked </option>online.</xml>");
    } else {
      status = new StatusMessage();
    }

    this.txStatusText = status;
    this.txStatusText.setOption("txOnlineLock", isActiveState(this.txOnlineState));
  }

  private StatusEntry lookupStatus(Map statusMap) {
    // Keyed by the effective secondary Rx state; a missing key such as NONE gives an empty entry
    // with a blank label.
    StatusEntry statusEntry = (StatusEntry)statusMap.get(this.secondaryRxState);
    if (statusEntry == null) {
      statusEntry = new StatusEntry();
    }

    return statusEntry;
  }

  /**
   * PRIMARY and SECONDARY give one unit, BOTH gives both, and NONE or any other value gives an
   * empty set.
   */
  private Set statesFor(UnitSelection state) {
    Set states = new HashSet();
    if (state == UnitSelection.PRIMARY) {
      states.add(this.radioState.getPrimaryUnit());
    } else if (state == UnitSelection.SECONDARY) {
      states.add(this.radioState.getSecondaryUnit());
    } else if (state == UnitSelection.BOTH) {
      states.add(this.radioState.getPrimaryUnit());
      states.add(this.radioState.getSecondaryUnit());
    }

    return states;
  }

  public final JComponent getComponent() {
    return this.mainPanel;
  }

  private void updateDiagram(NetworkElement unit) {
    DeviceUnit[] deviceUnits = unit.getUnits();
    ItemRenderer busRenderer = this.graphicResolver.getRenderer(unit).getAnchor();

    assert deviceUnits.length == 2;

    for(int i = 0; i < deviceUnits.length; ++i) {
      DeviceUnit deviceUnit = deviceUnits[i];
      // The first unit uses a y offset of -8 and the second +8; each unit's Tx arrow takes the
      // opposite sign from its Rx arrow, so the two lines do not coincide.
      int yo = i == 0 ? -8 : 8;
      ItemRenderer deviceRenderer = this.graphicResolver.getRenderer(deviceUnit).getAnchor();
      ConnectorLine rxLine;
      // An Rx arrow from the unit to the bus is drawn only for units in the effective primary Rx
      // set.
      if (this.primaryRxSourceSet.contains(deviceUnit)) {
        rxLine = ConnectorLine.createArrow(deviceRenderer, busRenderer, new Point(0, yo), lineColor, highlightColor, this.rxStatusText.tooltip);
        if (this.primaryOnlineSet.contains(deviceUnit)) {
          this.listenForResize(rxLine);
        }

        this.graphPanel.add(rxLine);
        // For non-tributary protection, a bridge from the other unit is added: upper for the first
        // unit, lower for the second. It is highlighted when the other unit is in the secondary Rx
        // set, and idle grey otherwise.
        if (this.isNotTributary(unit.getProtectionType())) {
          // 1 - i picks the other of the two units.
          DeviceUnit otherUnit = deviceUnits[1 - i];
          Color otherColor = this.secondaryRxSourceSet.contains(otherUnit) ? highlightColor : idleColor;
          ConnectorLine rxBridgerLine = i == 0 ? ConnectorLine.createUpperBridge(this.graphicResolver.getRenderer(otherUnit).getAnchor(), deviceRenderer, new Point(-2, 0), otherColor, otherColor, this.rxStatusText.tooltip) : ConnectorLine.createLowerBridge(this.graphicResolver.getRenderer(otherUnit).getAnchor(), deviceRenderer, new Point(-2, 0), otherColor, otherColor, this.rxStatusText.tooltip);
          this.graphPanel.add(rxBridgerLine);
        }
      }

      if (this.txSourceSet.contains(deviceUnit)) {
        rxLine = ConnectorLine.createHollowArrow(busRenderer, deviceRenderer, new Point(0, -yo), lineColor, backgroundColor, this.txStatusText.tooltip);
        if (this.txOnlineSet.contains(deviceUnit)) {
          this.listenForResize(rxLine);
        }

        this.graphPanel.add(rxLine);
      }

      // Unterminated DUAL units also get lines between their own two endpoints.
      if (deviceUnit.getType() == LinkType.DUAL && !deviceUnit.isTerminated()) {
        this.addSingleEndedLink(deviceUnit, yo);
      }
    }

  }

  private static boolean isNotTributary(ProtectionType protectionType) {
    return !protectionType.isTributary();
  }

  private void addSingleEndedLink(DeviceUnit deviceUnit, int yo) {
    LinkRenderer linkRenderer = (LinkRenderer)this.graphicResolver.getRenderer(deviceUnit);
    ItemRenderer[] renderers = linkRenderer.endpoints;
    Color color = this.secondaryRxSourceSet.contains(deviceUnit) ? highlightColor : idleColor;
    // Rx runs from endpoint 1 to endpoint 0, and its colour is highlight or idle by the secondary
    // Rx set; Tx below runs from 0 to 1.
    ConnectorLine rxLine = ConnectorLine.createArrow(renderers[1], renderers[0], new Point(0, yo), color, color, this.rxStatusText.tooltip);
    if (this.secondaryOnlineSet.contains(deviceUnit)) {
      this.listenForResize(rxLine);
    }

    this.graphPanel.add(rxLine);
    if (this.txSourceSet.contains(deviceUnit)) {
      rxLine = ConnectorLine.createHollowArrow(renderers[0], renderers[1], new Point(0, -yo), lineColor, backgroundColor, this.txStatusText.tooltip);
      if (this.txOnlineSet.contains(deviceUnit)) {
        this.listenForResize(rxLine);
      }

      this.graphPanel.add(rxLine);
    }

  }

  /**
   * The listener revalidates and repaints the whole graph panel whenever this line is resized.
   */
  private void listenForResize(final ConnectorLine line) {
    line.addComponentListener(new ComponentAdapter() {

      public void componentResized(ComponentEvent componentEvent) {
        RxOnlineStatusPanel.this.graphPanel.revalidate();
        RxOnlineStatusPanel.this.graphPanel.repaint();
      }
    });
  }

  static {
    lineColor = Color.BLACK;
    highlightColor = Color.BLACK;
    backgroundColor = Color.WHITE;
    idleColor = Color.GRAY;
  }
}
