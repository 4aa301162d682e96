/*
 * Draws a two-sided ring node as a Swing panel: a bordered status panel framed by an east and a
 * west side panel, plus eight segment panels whose icon layers appear under display conditions
 * built from this view. update stores the local and remote ring states together with ring values
 * taken from two timer states. It then asks every segment panel and both ring sides to refresh.
 * The static accessors at the end expose the validity checks, the values and the status panel to
 * other classes. The node's card icons and unit names are read once in the constructor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public final class RingNodeView extends ToggleablePanel
{
    private final Icon shortPathIcon;

    private final Icon crossIcon;

    private final Icon busIcon;

    private final Icon westLoopbackIcon;

    private final Icon eastLoopbackIcon;

    private final Icon fallbackIcon;

    private final Icon longPathIcon;

    /**
     * Taken from the node's east and west card types in the constructor; also used for the side
     * panels.
     */
    private Icon eastIcon;

    private Icon westIcon;

    /**
     * Ring states from the last update call; NORMAL until the first call.
     */
    private RingState localState;

    /**
     * The ring value carried by the matching timer state, or OFF when that timer is off.
     */
    private RingState localValue;

    private RingState remoteState;

    private RingState remoteValue;

    private final JTextArea eastText;

    private final JTextArea westText;

    private ToggleablePanel statusPanel;

    private JLabel busLabel;

    /**
     * Eight segment panels. createNodePanel and the ring sides refer to them by index, so the
     * order in which they are added must not change.
     */
    private List stages;

    private RingNodeView$RingSide ringEast;

    private RingNodeView$RingSide ringWest;

    public static final Border paddingBorder;

    private static final Font smallFont;

    private static final Font titleFont;

    public RingNodeView(CountdownModel node)
    {
        this.shortPathIcon = Icons.load(this ,"ring_short_path.gif");
        this.crossIcon = Icons.load(this ,"ring_cross.gif");
        this.busIcon = Icons.load(this ,"ring_bus.gif");
        this.westLoopbackIcon = Icons.load(this, "ring_west_facing_loopback.png");
        this.eastLoopbackIcon = Icons.load(this, "ring_east_facing_loopback.png");
        this.fallbackIcon = Icons.FALLBACK.getIcon(this);
        this.longPathIcon = Icons.load(this ,"ring_long_path.gif");
        this.localState = RingState.NORMAL;
        this.localValue = RingState.NORMAL;
        this.remoteState = RingState.NORMAL;
        this.remoteValue = RingState.NORMAL;
        this.statusPanel = new ToggleablePanel(){

            // Recolours the panel with a theme colour that depends on the enabled state. It is
            // first called through setEnabled(true) in createNodePanel, after the field is
            // assigned, so the outer lookup returns this same panel.
            public final void setEnabled(boolean enable)
            {
                super.setEnabled(enable);
                getStatusPanel(RingNodeView.this).setBackground(
                    UiTheme.getColor(enable ? "PrimaryThree" : "SecondaryThree"));
            }

        };
        this.busLabel = new JLabel(this.busIcon);
        // Both casts require the node's card objects to be NamedIconItem instances.
        this.westIcon = ((NamedIconItem)node.getWestCard()).icon;
        this.eastIcon = ((NamedIconItem)node.getEastCard()).icon;
        // For a UnitProtectionModel node this text reads "Primary Unit" on the first line and "East" on the second.
        this.eastText = new JTextArea((new StringBuffer()).append(node.getEastUnitName()).append("\n").
            append("East").toString());
        this.westText = new JTextArea((new StringBuffer()).append(node.getWestUnitName()).append("\n").
            append("West").toString());
        // Runs last, because the layout uses every icon, text area and the status panel set above.
        buildLayout();
    }

    public final void update(RingState leftState, ControlTimerState left, RingState rightState,
        ControlTimerState right)
    {
        localState = leftState;
        remoteState = rightState;
        // A timer that is not off must carry a RingState as its value, or the cast fails.
        localValue = left.isOff() ? RingState.OFF : (RingState)left.value;
        remoteValue = right.isOff() ? RingState.OFF : (RingState)right.value;
        // The segment panels refresh first, then the two ring sides, which hold some of the same
        // panels.
        for(int i = 0; i < stages.size(); i++)
        {
            RingNodeView$SegmentPanel panel = (RingNodeView$SegmentPanel)stages.get(i);
            panel.update();
        }

        ringEast.update();
        ringWest.update();
    }

    private void buildLayout()
    {
        setLayout(new GridBagLayoutLowMem());
        // Stacks the node panel, the info icon and a filler; the filler is the only child given
        // non-zero weights (1.0, 1.0).
        add(createNodePanel(), new GridConstraints(1, 1, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 60, 0, 60), 0, 0));
        ImageIcon info = Icons.INFO.getIcon(this);
        add(new JLabel(info), new GridConstraints(2, 1, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(32, 0, 0, 0), 0, 0));
        add(new FillerPanel(), new GridConstraints(3, 1, 1, 1, 1.0D, 1.0D, 
            13, 1, new Insets(0, 0, 0, 0), 0, 0));
    }

    private ToggleablePanel createNodePanel()
    {	
        ToggleablePanel nodePanel = new ToggleablePanel();
        // The text areas are read-only and transparent, so they appear as labels on the status
        // panel.
        eastText.setFont(smallFont);
        westText.setFont(smallFont);
        eastText.setEditable(false);
        eastText.setOpaque(false);
        westText.setEditable(false);
        westText.setOpaque(false);
        statusPanel.setLayout(new GridBagLayoutLowMem());
        statusPanel.setEnabled(true);
        EastTrafficCondition eightWayOutRs = new EastTrafficCondition(this);
        WestTrafficCondition oneWayOutRs = new WestTrafficCondition(this);
        // ringA is derived from the west traffic condition and ringB from the east one; the two
        // locked conditions are used as they are.
        DisplayCondition ringA = RingNodeView$Conditions.derive(oneWayOutRs);
        WestLockedCondition op = new WestLockedCondition(this);
        DisplayCondition ringB = RingNodeView$Conditions.derive(eightWayOutRs);
        EastLockedCondition oneWayOnrs = new EastLockedCondition(this);
        // Resulting indexes: 0 is the cross under ringA plus the east card icon, 1 is the fallback
        // under the west lock, 2 is the fallback under the east lock, 3 is the cross under ringB
        // plus the west card icon, 4 is the east short path and west-facing loopback, 5 is the
        // west short path and east-facing loopback, 6 is the long path under west traffic, 7 is
        // the long path under east traffic.
        stages = new ArrayList();
        RingNodeView$SegmentPanel panel = new RingNodeView$SegmentPanel(10);
        panel.addLayer(new RingNodeView$IconLayer(crossIcon, ringA));
        panel.addLayer(new RingNodeView$IconLayer(eastIcon, DisplayCondition.ALWAYS));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel(10);
        panel.addLayer(new RingNodeView$IconLayer(fallbackIcon, op));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel(10);
        panel.addLayer(new RingNodeView$IconLayer(fallbackIcon, oneWayOnrs));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel(10);
        panel.addLayer(new RingNodeView$IconLayer(crossIcon, ringB));
        panel.addLayer(new RingNodeView$IconLayer(westIcon, DisplayCondition.ALWAYS));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel();
        panel.addLayer(new RingNodeView$IconLayer(shortPathIcon, eightWayOutRs));
        panel.addLayer(new RingNodeView$IconLayer(westLoopbackIcon, ringB));
        // The east side ties the east locked and east traffic conditions to this panel and to
        // stages 3 and 2, which must already be in the list; this panel becomes index 4 only
        // afterwards.
        ringEast = new RingNodeView$RingSide("East", oneWayOnrs, eightWayOutRs);
        ringEast.addSegment(panel);
        ringEast.addSegment((RingNodeView$SegmentPanel)stages.get(3));
        ringEast.addSegment((RingNodeView$SegmentPanel)stages.get(2));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel(13);
        panel.addLayer(new RingNodeView$IconLayer(shortPathIcon, oneWayOutRs));
        panel.addLayer(new RingNodeView$IconLayer(eastLoopbackIcon, ringA));
        // The west side mirrors the east one, using the west conditions, this panel (index 5) and
        // stages 0 and 1.
        ringWest = new RingNodeView$RingSide("West", op, oneWayOutRs);
        ringWest.addSegment(panel);
        ringWest.addSegment((RingNodeView$SegmentPanel)stages.get(0));
        ringWest.addSegment((RingNodeView$SegmentPanel)stages.get(1));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel();
        panel.addLayer(new RingNodeView$IconLayer(longPathIcon, oneWayOutRs));
        stages.add(panel);
        panel = new RingNodeView$SegmentPanel();
        panel.addLayer(new RingNodeView$IconLayer(longPathIcon, eightWayOutRs));
        stages.add(panel);
        statusPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black, 2),
            paddingBorder));
        JLabel nodeLabel = createNodeLabel(Color.BLACK);
        // Ordered by the first GridConstraints value, the children run: node label, west text and
        // stages 0 and 1; stage 5 and a filler; the bus label; stage 4; east text with stages 3
        // and 2.
        statusPanel.add(nodeLabel, new GridConstraints(1, -1, 5, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 0, 12, 0), 0, 0));
        statusPanel.add(westText, new GridConstraints(1, 0, 2, 1, 0.0D, 0.0D, 
            16, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add((Component)stages.get(0), new GridConstraints(1, 1, 1, 1, 0.0D, 0.0D, 
            17, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add((Component)stages.get(1), new GridConstraints(1, 2, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add((Component)stages.get(5), new GridConstraints(2, 1, 1, 1, 0.0D, 0.0D, 
            17, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add(new FillerPanel(), new GridConstraints(2, 0, 1, 1, 0.0D, 0.0D, 
            17, 0, new Insets(0, 0, 0, 0), 0, 48));
        statusPanel.add(busLabel, new GridConstraints(3, 0, 1, 3, 0.0D, 0.0D, 
            17, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add((Component)stages.get(4), new GridConstraints(4, 1, 1, 1, 0.0D, 0.0D, 
            17, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add(eastText, new GridConstraints(5, 0, 2, 1, 0.0D, 0.0D, 
            14, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add((Component)stages.get(3), new GridConstraints(5, 1, 1, 1, 0.0D, 0.0D, 
            17, 0, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.add((Component)stages.get(2), new GridConstraints(5, 2, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 0, 0, 0), 0, 0));
        // The east side gets the east card icon and the west side the west one.
        JPanel eastSide = createSidePanel(eastIcon, false);
        JPanel westSide = createSidePanel(westIcon, true);
        nodePanel.setLayout(new GridBagLayoutLowMem());
        // Ordered by the first value: filler, east side, stage 6, status panel, stage 7, west
        // side.
        nodePanel.add(new FillerPanel(), new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 
            17, 1, new Insets(12, 0, 0, 0), 0, 0));
        nodePanel.add(eastSide, new GridConstraints(1, 1, 1, 1, 0.0D, 0.0D, 
            13, 3, new Insets(0, 12, 0, 0), 0, 0));
        nodePanel.add((Component)stages.get(6), new GridConstraints(2, 1, 1, 1, 0.0D, 0.0D, 
            17, 3, new Insets(0, 0, 0, 0), 0, 0));
        nodePanel.add(statusPanel, new GridConstraints(3, 1, 1, 1, 0.0D, 0.0D, 
            17, 3, new Insets(0, 0, 0, 0), 0, 0));
        nodePanel.add((Component)stages.get(7), new GridConstraints(4, 1, 1, 1, 0.0D, 0.0D, 
            17, 3, new Insets(0, 0, 0, 0), 0, 0));
        nodePanel.add(westSide, new GridConstraints(5, 1, 1, 1, 0.0D, 0.0D, 
            17, 3, new Insets(0, 0, 0, 0), 0, 0));
        nodePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), 
            BorderFactory.createEmptyBorder(0, 18, 12, 30)));
        return nodePanel;
    }

    private JPanel createSidePanel(Icon icon, boolean west)
    {
        JLabel brand = new JLabel(west ? "West" : "East");
        brand.setFont(smallFont);
        brand.setEnabled(false);
        JLabel icons = new JLabel(icon);
        icons.setEnabled(false);
        ToggleablePanel panel = new ToggleablePanel();
        panel.setLayout(new GridBagLayoutLowMem());
        panel.exclude(brand);
        panel.exclude(icons);
        panel.add(createNodeLabel(Color.GRAY), new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 0, 12, 0), 0, 0));
        panel.add(new FillerPanel(), new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 0, 0, 0), 0, 48));
        panel.add(brand, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
            15, 0, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(icons, new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 
            10, 1, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(new FillerPanel(), new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 
            18, 0, new Insets(0, 0, 0, 0), 0, 32));
        panel.add(new FillerPanel(), new GridConstraints(0, 10, 1, 1, 0.0D, 1.0D, 
            18, 0, new Insets(0, 0, 0, 0), 0, 0));
        // Matte border arguments are top, left, bottom, right. Both sides have 2 pixels top and
        // bottom; only the west side has a left edge and only the east side has a right edge.
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, west ? 2 : 0, 2, 
            west ? 0 : 2, Color.gray), paddingBorder));
        return panel;
    }

    /**
     * Returns a new label on each call, because a Swing component can belong to only one container
     * and this is used three times.
     */
    private static JLabel createNodeLabel(Color color)
    {
        JLabel title = new JLabel("NODE");
        title.setFont(titleFont);
        title.setEnabled(false);
        title.setForeground(color);
        return title;
    }

    private boolean isRemoteValid()
    {
        return checkState(remoteState, remoteValue);
    }

    private boolean isLocalValid()
    {
        return checkState(localState, localValue);
    }

    // With the timer off the ring state itself decides; otherwise the timer's value does.
    private static boolean checkState(RingState state, RingState value)
    {
        // For example, value OFF with state NORMAL gives true, and value OFF with any other state
        // gives false. Value NORMAL gives true whatever the state, and any other value gives
        // false.
        if(value == RingState.OFF)
            if(state == RingState.NORMAL)
                return true;
            else
                return false;
        return value != RingState.NORMAL ? false : true;
    }

    /**
     * Static bridges for code outside the class, including the status panel's setEnabled override
     * above.
     */
    public static ToggleablePanel getStatusPanel(RingNodeView x0)
    {
        return x0.statusPanel;
    }

    public static boolean checkLocal(RingNodeView x0)
    {
        return x0.isLocalValid();
    }

    public static boolean checkRemote(RingNodeView x0)
    {
        return x0.isRemoteValid();
    }

    public static RingState getRemoteValue(RingNodeView x0)
    {
        return x0.remoteValue;
    }

    public static RingState getLocalValue(RingNodeView x0)
    {
        return x0.localValue;
    }

    static 
    {
        // Empty padding of 4 pixels top and bottom and 8 left and right, shared by the status and
        // side panel borders. The fonts are plain Dialog at 10 and 12 point.
        paddingBorder = BorderFactory.createEmptyBorder(4, 8, 4, 8);
        smallFont = new Font("Dialog", 0, 10);
        titleFont = new Font("Dialog", 0, 12);
    }
}
