/*
 * A three-tab panel for protection controls: ring controls, then the East group, then the West
 * group. The constructor registers both groups as children and the ring as a component, then
 * creates the tabs, which fixes their indices at 0, 1 and 2. refreshPanel empties and rebuilds
 * every tab. Each tab shows its control component when that control is available, and otherwise
 * shows an "unavailable" label. The East and West tab titles are rebuilt on each refresh from the
 * group titles.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class ProtectionControlsPanel extends BasePanel2 {
    private ControlGroup eastGroup;
    private ControlGroup westGroup;
    private ComponentSupport ring;
    private JTabbedPane tabs = new JTabbedPane();
    
    private JPanel protectionPanel = new ToggleablePanel();
    private JPanel eastPanel = new ToggleablePanel();
    private JPanel westPanel = new ToggleablePanel();
    
    /**
     * Both groups must also be PanelChild instances, or the cast throws ClassCastException.
     */
    public ProtectionControlsPanel(Context c, ControlGroup eastGroup, ControlGroup westGroup, ComponentSupport ring) {
        super(c);
        this.eastGroup = eastGroup;
        this.westGroup = westGroup;
        this.ring = ring;
        addChild((PanelChild) this.eastGroup, true);
        addChild((PanelChild) this.westGroup, true);
        addComponent(this.ring);
        initTabs();
    }

    /**
     * The tabs are rebuilt before the superclass refresh runs, so it sees the new contents.
     */
    public final void refreshPanel() {
        refresh();
        super.refreshPanel();
    }

    /**
     * Each builder also clears its own panel, so calling one of them alone does not duplicate
     * components.
     */
    public void refresh() {
        protectionPanel.removeAll();
        eastPanel.removeAll();
        westPanel.removeAll();
        
        buildProtectionPanel();
        buildEastPanel();
        buildWestPanel();
    }
    
    /**
     * Index 2 is the West tab only because initTabs adds it third; for example, a group titled X
     * yields "X (West)".
     */
    private void buildWestPanel() {
        // West Panel
        tabs.setTitleAt(2, westTitle());
        westPanel.removeAll();
        if (westGroup.isAvailable())
            westPanel.add(westGroup.getComponent(), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        else
            westPanel.add(unavailableLabel("Plug-in"), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * For example, "Ring" yields "Ring system/controls are unavailable." with the unavailable
     * icon.
     */
    private JLabel unavailableLabel(String s) {
        JLabel l = new JLabel(s + " system/controls are unavailable.");
        l.setIcon(Icons.UNAVAILABLE.getIcon(this));
        return l;
    }

    /**
     * Index 1 is the East tab only because initTabs adds it second.
     */
    private void buildEastPanel() {
        // East Panel
        String t = eastTitle();
        tabs.setTitleAt(1, t);
        eastPanel.removeAll();
        if (eastGroup.isAvailable())
            eastPanel.add(eastGroup.getComponent(), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        else
            eastPanel.add(unavailableLabel("Plug-in"), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The ring control keeps its natural size at the first cell, while the filler in the next cell
     * takes the leftover space.
     */
    private void buildProtectionPanel() {
        protectionPanel.removeAll();
        if (ring.isAvailable()) {
            protectionPanel.add(ring.getControlComponent(), new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));        
            protectionPanel.add(new FillerPanel(), new GridConstraints(1, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        } else {
            protectionPanel.add(unavailableLabel("Ring"), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    private String westTitle() {
        return new StringBuffer().append(westGroup.getTitle()).append(" (West)").toString();
    }

    private String eastTitle() {
        return new StringBuffer().append(eastGroup.getTitle()).append(" (East)").toString();
    }

    /**
     * The order of addTab calls sets the indices that the title setters rely on. All three tabs
     * get a 12-pixel empty border.
     */
    private void initTabs() {
        protectionPanel.setLayout(new GridBagLayoutLowMem());
        eastPanel.setLayout(new GridBagLayoutLowMem());
        westPanel.setLayout(new GridBagLayoutLowMem());
        eastPanel.setBorder(BorderFactory.createEmptyBorder(12,12,12,12));
        westPanel.setBorder(BorderFactory.createEmptyBorder(12,12,12,12));
        protectionPanel.setBorder(BorderFactory.createEmptyBorder(12,12,12,12));
        tabs.addTab("Protection Controls", protectionPanel);
        tabs.addTab("East", eastPanel);
        tabs.addTab("West", westPanel);
    }
}
