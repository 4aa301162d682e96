/*
 * Shows the current loopback in a card layout: an "Inactive" card with a status message, or a
 * "Circuit Description" card with the wire's label and its two end points. showLoopbackInfo fills
 * the description and switches to it, and deactivate switches back. The Turn Off button only
 * forwards to the listener the caller supplies, so the caller must call deactivate itself. The
 * Enabler holds the listed components so that setEnabled reaches all of them. setActive also
 * allows the icon and button only while a loopback is shown.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class LoopbackPanel extends JPanel {

    private final JLabel activeLabel = new JLabel();
    private final JButton turnOffButton = new JButton();
    private final JPanel cardPanel = new JPanel();
    private final JLabel statusLabel = new JLabel();
    private final JPanel inactivePanel = new JPanel();
    private final JPanel descriptionPanel = new JPanel();
    private final JLabel iconLabel = new JLabel();
    private final JLabel circuitNameTitle = new JLabel();
    private final JLabel circuitNameLabel = new JLabel();
    private final JPanel effectPanel = new JPanel();
    private final JLabel effectTitle = new JLabel();
    private final JLabel pointALabel = new JLabel();
    private final JLabel pointBTitle = new JLabel();
    private final JLabel pointBLabel = new JLabel();
    private final CardLayout cardLayout = new CardLayout();

    private final ActionListener actionListener;

    /**
     * Registered components follow both the panel's enabled state and the per-component allowed
     * flags set in setActive.
     */
    private Enabler enabler = new Enabler();
    private JLabel pointIcon = new JLabel();

    public LoopbackPanel(ActionListener actionListener) {
        pointIcon.setIcon(Icons.POINT.getIcon(this));
        enabler.add(activeLabel);
        enabler.add(turnOffButton);
        enabler.add(statusLabel);
        enabler.add(descriptionPanel);
        enabler.add(iconLabel);
        enabler.add(circuitNameTitle);
        enabler.add(circuitNameLabel);
        enabler.add(effectTitle);
        enabler.add(pointALabel);
        enabler.add(pointBTitle);
        enabler.add(pointBLabel);
        enabler.add(pointIcon);

        // The listener is kept only to attach it to the Turn Off button below; it is the only
        // reaction to a click.
        this.actionListener = actionListener;
        statusLabel.setFont(UiTheme.getThemeFont());
        iconLabel.setFont(UiTheme.getThemeFont());
        circuitNameLabel.setFont(UiTheme.getThemeFont());
        pointALabel.setFont(UiTheme.getThemeFont());
        pointBLabel.setFont(UiTheme.getThemeFont());

        activeLabel.setText("Active Loopback:");
        turnOffButton.setText("Turn Off");
        turnOffButton.setName("cancelButton");
        turnOffButton.setMnemonic('t');

        iconLabel.setIcon(Icons.LOOPBACK.getIcon(this));
        effectTitle.setText("Effect:");
        circuitNameTitle.setText("Circuit name:");
        // Empty until showLoopbackInfo supplies a wire label.
        circuitNameLabel.setText("");
        circuitNameLabel.setName("circuitNameLabel");
        pointBTitle.setText("Point B:");
        statusLabel.setText("No loopback active.");

        // Clicking does not change the card; the panel stays on the description until deactivate
        // or showLoopbackInfo is called.
        turnOffButton.addActionListener(this.actionListener);

        effectPanel.setLayout(new GridBagLayoutManager());
        effectPanel.add(pointALabel, new Constraints(0, 0, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 0, 0, 6), 0, 0));
        effectPanel.add(pointIcon, new Constraints(1, 0, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 0, 0, 6), 0, 0));
        effectPanel.add(pointBLabel, new Constraints(2, 0, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 0, 0, 0), 0, 0));

        descriptionPanel.setLayout(new GridBagLayoutManager());
        descriptionPanel.add(circuitNameTitle, new Constraints(0, 0, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 6, 6, 6), 0, 0));
        descriptionPanel.add(circuitNameLabel, new Constraints(1, 0, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        descriptionPanel.add(effectTitle, new Constraints(0, 1, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 6, 0, 6), 0, 0));
        descriptionPanel.add(effectPanel, new Constraints(1, 1, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(0, 0, 0, 12), 0, 0));

        inactivePanel.setLayout(new GridBagLayoutManager());
        inactivePanel.add(statusLabel, new Constraints(1, 1, 1, 1, 1.0d, 1.0d, 18, 0, new Insets(0, 0, 0, 12), 0, 0));

        cardPanel.setLayout(cardLayout);
        // These card names must match the strings used in setActive, or CardLayout shows nothing
        // new.
        cardPanel.add(inactivePanel, "Inactive");
        cardPanel.add(descriptionPanel, "Circuit Description");

        // Called before the layout is built, so the panel first appears inactive, with icon and
        // button not allowed.
        setActive(false);
        setLayout(new GridBagLayoutManager());
        add(iconLabel, new Constraints(0, 1, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 0, 0, 12), 0, 0));
        add(cardPanel, new Constraints(1, 1, 1, 1, 0.0d, 0.0d, 18, 1, new Insets(0, 0, 0, 18), 0, 0));
        add(turnOffButton, new Constraints(2, 1, 1, 1, 1.0d, 0.0d, 12, 0, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * true shows the circuit card and allows the icon and Turn Off button, false shows the status
     * card and disallows them.
     */
    private void setActive(boolean z) {
        cardLayout.show(cardPanel, z ? "Circuit Description" : "Inactive");
        enabler.setAllowed(iconLabel, z);
        enabler.setAllowed(turnOffButton, z);
        // Revalidates so the container lays out the newly shown card.
        revalidate();
    }

    public final void showLoopbackInfo(Wire wire) {
        // The wire must be non-null; its label is shown as given.
        circuitNameLabel.setText(wire.label);
        // For a wire whose startIndex is 3, this reads as the start pole's direction label, two
        // spaces, then "port 3".
        pointALabel.setText(new StringBuffer().append(wire.getStartPole().getDirectionLabel()).append("  port ").append(wire.startIndex).toString());
        pointBLabel.setText(new StringBuffer().append(wire.getEndPole().getDirectionLabel()).append("  port ").append(wire.endIndex).toString());
        setActive(true);
    }

    public final void deactivate() {
        setActive(false);
    }

    /**
     * Passes the state to every registered component, since disabling a JPanel alone does not
     * disable its children.
     */
    public final void setEnabled(boolean z) {
        super.setEnabled(z);
        enabler.setEnabled(z);
    }


}
