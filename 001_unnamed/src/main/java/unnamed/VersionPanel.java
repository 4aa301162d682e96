package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows Terminal and BDF versions.
 */

public final class VersionPanel extends BasePanel {
    private final ImagePanel terminalPanel;
    private final JLabel errorLabel = new JLabel();
    private final JLabel detailLabel = new JLabel();
    private final JPanel panel = new JPanel();
    private final static ConfigKey versionKey =
            new ConfigKey(ComponentType.softwareVersionsSensor,
                    ConfigName.softwareVersions);
    private SoftwareVersions versionSource;
    /**
     * Set after the first descriptor is shown, so later model changes never replace it.
     */
    private boolean versionShown = false;

    public VersionPanel() {
        terminalPanel = new ImagePanel(Branding.getStartupScreenImage());
        buildLayout();
    }

    private void buildLayout() {
        errorLabel.setText("Unable to read terminal version.");
        detailLabel.setText(Branding.getCopyrightAbout());
        panel.setOpaque(false);


        setLayout(new GridBagLayoutLowMem());
        add(terminalPanel,
                new GridConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(errorLabel,
                new GridConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(18, 12, 0, 12),
                        0, 0));
        // versionLabel is declared further down, but its initializer runs with the other field
        // initializers before the constructor body calls buildLayout, so it is not null here.
        add(versionLabel,
                new GridConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(6, 12, 0, 12),
                        0, 0));
        add(detailLabel,
                new GridConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(12, 12, 12, 12),
                        0, 0));
        addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent mouseEvent) {
                // getClickCount() > 1 requires a double or faster click, and all three modifiers
                // must be down.
                if (mouseEvent.isControlDown() &&
                        mouseEvent.isAltDown() &&
                        mouseEvent.isShiftDown() &&
                        mouseEvent.getClickCount() > 1) {
                    versionLabel.setText(getVersionText());
                }
            }
        }
        );

    }

    private final JLabel versionLabel = new JLabel(" ");

    private String getVersionText() {
        return buildVersionText();
    }

    /**
     * Combines a fixed application version with the java.version system property of the running
     * JVM.
     */
    private static String buildVersionText() {
        StringBuffer versionBuf = new StringBuffer();
        versionBuf.append("Portal Version: ");
        versionBuf.append("4.0.259");
        versionBuf.append(", Java Version: ");
        versionBuf.append(System.getProperty("java.version"));
        return versionBuf.toString();
    }

    /**
     * Returns a new array on each call, so callers may modify it.
     */
    public final ConfigKey[] getRequiredKeys() {
        return new ConfigKey[]{versionKey};
    }

    public final void bind(ContextSource localContext) {
        // bind must run before onModelChanged, which dereferences versionSource.
        versionSource = (SoftwareVersions) localContext.get(versionKey);
        bindContext(localContext);
    }

    public final void onModelChanged(EventSource source, ChangeEvent4 event) {
        // Look for an NCC for which we know the BDF version.
        final PhysicalComponent[] comps = versionSource.getModules();
        // Every NCC module is passed on; showVersion keeps only the first one with a non-empty
        // descriptor.
        for (int i = 0; i < comps.length; i++) {
            final PhysicalComponent comp = comps[i];
            final CardType type = comp.getType();
            if (type == CardType.NCC) {
                final VersionInfo map =
                        versionSource.getInfo(comp);
                showVersion(map.descriptor);
            }
        }
    }

    private void showVersion(final BdfDescriptor description) {
        if(versionShown)return;
        // An empty descriptor leaves the error text in place and does not set versionShown, so a
        // later change can still show a version.
        if (description.equals(BdfDescriptor.empty)) return;
        errorLabel.setText("Version " + description);
        versionShown = true;
    }
}
