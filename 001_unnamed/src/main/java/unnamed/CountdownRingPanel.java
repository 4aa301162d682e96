/*
 * Swing panel showing the east and west sides of a ring next to a ring node view. Each side has a
 * read-only state field, a countdown duration label and a lock control. The ring, the countdown
 * and both lock items are registered as change sources. onModelEvent tells them apart by identity.
 * A lock change updates that side's duration label. A ring change re-reads both side states, shows
 * the countdown labels only for sides that are not ONLINE, and redraws the ring view. The two
 * ProtectionControllers (LOCK_EAST and LOCK_WEST) share one callback that redraws the ring.
 * onDispose commits both controllers and then the ring, while onHide resets them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class CountdownRingPanel extends StatefulModel implements RingSupport, Refreshable, ComponentSupport
{
    private final String title;

    private ProtectionController leftSide;
    private ProtectionController rightSide;
    /**
     * Last side states read from the ring in onModelEvent. They stay null until the first ring
     * event and are passed as they are to the ring view.
     */
    private RingState leftState;
    private RingState rightState;
    private final RingNodeView ringView;
    private RingModel ring;
    /**
     * The left lock belongs to the East side and the right lock to the West side. Their changes
     * update the matching status label.
     */
    private final RingUnwrapDurationItem leftLock;
    private final RingUnwrapDurationItem rightLock;
    private CountdownModel countdown;

    private ToggleablePanel leftPanel = new ToggleablePanel();
    private ToggleablePanel rightPanel = new ToggleablePanel();
    private ToggleablePanel ringPanel = new ToggleablePanel();

    private JTextField leftField = new JTextField();
    private JTextField rightField = new JTextField();
    private JLabel leftStatusLabel = new JLabel();
    private JLabel rightStatusLabel = new JLabel();
    private JLabel leftLockLabel = new JLabel("Countdown timer:");
    private JLabel rightLockLabel = new JLabel("Countdown timer:");
    private NameLabelPanel leftCountdown;
    private NameLabelPanel rightCountdown;

    private JComponent contentPanel = new ToggleablePanel();

    public CountdownRingPanel(Context context, RingModel r, CountdownModel cd, RingUnwrapDurationItem l, RingUnwrapDurationItem rt, String cat)
    {
        super(context);
        Icons.RING_VIEW.getIcon(this);
        Icons.RING_OVERLAY.getIcon(this, (float) 0.6);
        Icons.RING_MARKER.getIcon(this, (float) 0.6);

        countdown = cd;
        leftLock = l;
        rightLock = rt;
        ring = r;
        title = cat;

        // Registers every source that onModelEvent compares against, so events from the ring and
        // from either lock can be routed to the right side.
        listenTo(ring);
        listenTo(countdown);
        watch((WatchedModel) ring);
        watch(countdown);
        track((WatchedItem) leftLock, true);
        track((WatchedItem) rightLock, true);
        watch((WatchedModel) leftLock);
        watch((WatchedModel) rightLock);
        ringView = new RingNodeView(countdown);

        // Both controllers work on the same ring model with all RingState choices and start at
        // INITIAL. Only the lock option differs between them.
        leftSide = new ProtectionController(ring, new Option(Option.LOCK_EAST), RingState.choices(), RingState.INITIAL);
        rightSide = new ProtectionController(ring, new Option(Option.LOCK_WEST), RingState.choices(), RingState.INITIAL);

        leftSide.addCallback(this);
        rightSide.addCallback(this);

        // A single shared callback, so a change on either side redraws the ring view with both
        // sides' current timer states.
        Callback3 rc = new Callback3()
        {
            public void changed()
            {
                updateRing();
            }
        };

        leftSide.addChangeListener(rc);
        rightSide.addChangeListener(rc);

        buildLayout();
        enabled = false;
    }

    public void onViewChanged(ProtectionController side) {
        reloadData(true);
    }

    /**
     * Pairs each side's cached ring state with its controller's current timer state. A controller
     * change before the first ring event passes null states.
     */
    private void updateRing()
    {
        ControlTimerState ls = leftSide.currentState();
        ControlTimerState rs = rightSide.currentState();
        ringView.update(leftState, ls, rightState, rs);
    }

    /**
     * Only committed sides are reported, East before West. The visitor can therefore get zero, one
     * or two calls. The controller's state value is cast to RingState.
     */
    public void visitSides(SideVisitor visitor)
    {
        if (leftSide.committed)
            visitor.visit(SideKind.EAST, leftSide.currentState().seconds, (RingState) leftSide.currentState().value);
        if (rightSide.committed)
            visitor.visit(SideKind.WEST, rightSide.currentState().seconds, (RingState) rightSide.currentState().value);
    }

    /**
     * Discards both sides' current choices through reset, then runs the superclass dispose step.
     */
    public final void onHide()
    {
        leftSide.reset();
        rightSide.reset();
        super.onDispose();
    }

    /**
     * Both sides commit before the ring commits its changes, and superclass disposal comes last.
     */
    public final void onDispose()
    {
        leftSide.commit();
        rightSide.commit();
        ring.commitChanges();
        super.onDispose();
    }

    private void buildLayout()
    {
        leftField.setColumns(8);
        rightField.setColumns(8);
        leftField.setForeground(Color.BLUE);
        rightField.setForeground(Color.BLUE);

        // Each side is titled with the countdown's unit name and card name for that side.
        leftCountdown = new NameLabelPanel(countdown.getEastUnitName(), countdown.getEastCard().name);
        rightCountdown = new NameLabelPanel(countdown.getWestUnitName(), countdown.getWestCard().name);

        // Left is built as East with mnemonic 'O'; right is built as West with mnemonic 'L'.
        buildSide(leftCountdown, leftField, leftPanel, leftSide.view, "East", 'O', leftStatusLabel, leftLockLabel);
        buildSide(rightCountdown, rightField, rightPanel, rightSide.view, "West", 'L', rightStatusLabel, rightLockLabel);

        ringPanel.setLayout(new BorderLayout());
        ringPanel.add(ringView, BorderLayout.CENTER);

        contentPanel.setLayout(new GridBagLayoutLowMem());
        contentPanel.add(ringPanel, new GridConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        contentPanel.add(rightPanel, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(18, 12, 6, 12), 0, 0));
        contentPanel.add(leftPanel, new GridConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(18, 24, 6, 12), 0, 0));
        // The only weighted cell, which takes up extra space so the three panels stay packed
        // toward the top left.
        contentPanel.add(new FillerPanel(), new GridConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Builds one side's sub-panel. The state field is made read-only and disabled. Both countdown
     * labels get the same tooltip. The "Lock" label is attached to the controller view v with
     * mnemonic m, so the mnemonic moves focus to that view.
     */
    private static void buildSide(NameLabelPanel n, JTextField f, ToggleablePanel p, Component v, String lbl, char m, JLabel s, JLabel l)
    {
        final JLabel label = new JLabel(lbl + " Status:");
        label.setFont(UiTheme.getThemeFont());
        final JLabel control = new JLabel("Lock " +lbl+":");
        control.setFont(UiTheme.getThemeFont());
        control.setLabelFor(v);
        control.setDisplayedMnemonic(m);
        f.setEditable(false);
        f.setEnabled(false);
        s.setFont(UiTheme.getThemeFont());
        final String toolTip = "This side of the ring will come online when the countdown reaches zero.";
        l.setFont(UiTheme.getThemeFont());
        l.setToolTipText(toolTip);
        s.setToolTipText(toolTip);
        p.setLayout(new GridBagLayoutLowMem());
        p.add(n, new GridConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 12), 0, 0));
        p.add(label, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
        p.add(f, new GridConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
        p.add(l, new GridConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 12), 0, 0));
        p.add(s, new GridConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        p.add(control, new GridConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 12), 0, 0));
        p.add(v, new GridConstraints(1, 3, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        p.add(new FillerPanel(), new GridConstraints(9, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
   }

    public JComponent getContentComponent()
    {
        return contentPanel;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Routes by source identity. Events from any other source are ignored.
     */
    public void onModelEvent(ChangeEvent4 change)
    {
        if (change.getSource() == leftLock)
            updateStatusLabel(leftLock, leftStatusLabel);
        else if (change.getSource() == rightLock)
            updateStatusLabel(rightLock, rightStatusLabel);
        else if (change.getSource() == ring)
        {
            leftState = ring.getLeftState();
            rightState = ring.getRightState();
            leftField.setText(leftState.toString());
            rightField.setText(rightState.toString());

            // A side's countdown label is shown, and its lock label enabled, only while that side
            // is not ONLINE. For example, left ONLINE and right INITIAL hides the left label and
            // shows the right one.
            final boolean ls = leftState != RingState.ONLINE;
            final boolean rs = rightState != RingState.ONLINE;

            leftStatusLabel.setVisible(ls);
            leftLockLabel.setEnabled(ls);
            rightStatusLabel.setVisible(rs);
            rightLockLabel.setEnabled(rs);

            updateRing();
            refreshView();
        }
    }

    /**
     * On a ParseException2 the label keeps its previous text and icon. A successful format clears
     * the icon.
     */
    private static void updateStatusLabel(RingUnwrapDurationItem lock, JLabel status)
    {
        try
        {
            status.setText(DateTimeFormatter.formatDuration(lock.currentValue(), false));
            status.setIcon(null);
        }
        catch (ParseException2 pe)
        {
          // do nothing
        }
    }
}
