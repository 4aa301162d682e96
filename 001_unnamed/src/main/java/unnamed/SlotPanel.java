/*
 * Builds the Swing panel for one slot by comparing the expected card type with the one found. The
 * constructor writes an HTML message. When the two types differ, it labels an action button whose
 * tooltip says how the node configuration would change. layoutComponents then places the slot
 * view, message, name, detail area and button on a grid, according to the context's showDetails,
 * showMessage and readOnly flags. The background follows the primary, secondary and dimmed flags,
 * and each of their setters recomputes it. The button shows only after an action listener is
 * added, and only if the message step left buttonVisible set.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SlotPanel implements ItemRenderer, BuilderCallbacks.Selectable {

    static {
        grayBorder = BorderFactory.createLineBorder(Color.GRAY);
        defaultBackground = Color.WHITE;
    }

    private final JPanel panel;
    private final SlotView slotView;
    private final JLabel messageLabel = new JLabel();
    private final JLabel nameLabel = new JLabel();
    private final JPanel contentPanel = new JPanel(new BorderLayout());
    private final StatusKind slotData;
    private final EventActions context;
    private boolean primary;
    private boolean secondary;
    private boolean dimmed;
    private JButton actionButton;
    /**
     * Starts true. updateMessage clears it when the card is present or the types match, and
     * addActionListener applies it to the button.
     */
    private boolean buttonVisible;
    public static final Border grayBorder;
    public static final Color defaultBackground;


    public SlotPanel(Icon icon, String label, CardType expected, CardType actual, StatusKind data, EventActions context) {
        panel = new JPanel(new GridBagLayoutLowMem());
        buttonVisible = true;
        actionButton = new JButton();
        slotData = data;
        this.context = context;
        slotView = new SlotView(context, label, icon);
        contentPanel.setOpaque(false);
        updateMessage(expected, actual);
        // The button takes the alternative grid position when either card type is a protected
        // card; actual may be null here, but expected must not be.
        layoutComponents(expected.isProtectedCard() || actual != null && actual.isProtectedCard());
        // The status starts at DEFAULT. The background starts plain white, since no flag is set
        // yet.
        setStatus(Severity.DEFAULT);
        updateBackground();
    }

    private void updateMessage(CardType expected, CardType actual) {
        messageLabel.setFont(UiTheme.getLabelFont());
        StringBuffer buf = new StringBuffer();
        buf.append("<html>");
        actionButton.setVisible(false);
        // The button is hidden in every case and shown later by addActionListener. A present card
        // shows the status label and the found code, and matching types show "New". Otherwise the
        // message describes the mismatch and the button gets its text and tooltip. Example: with
        // expected NONE and a found card in a writable context, the text reads "Expecting the slot
        // to be empty but found a" plus the bold code, and the button reads "Expect" plus the
        // code.
        if(isPresent()) {
            buf.append("<b>");
            buf.append(slotData.label);
            buf.append(":</b> ");
            buf.append(actual.code);
            buttonVisible = false;
        } else
        if(expected == actual) {
            buf.append("<b>New:</b> ");
            buf.append(expected.code);
            buttonVisible = false;
        } else {
            actionButton.setFont(UiTheme.getLabelFont());
            actionButton.setMargin(new Insets(0, 4, 0, 4));
            if(expected == CardType.NONE) {
                assert actual != CardType.NONE;
                buf.append("Expecting the slot to be <b>empty</b>");
                // The "but found" part is added only when the context is writable and the expected
                // type is not a protected card.
                if(!context.readOnly && !expected.isProtectedCard()) {
                    buf.append(" but<br>found ");
                    appendSlotName(buf, actual);
                }
                actionButton.setText((new StringBuffer()).append("Expect ").append(actual.code).toString());
                setTooltip("Add the discovered component to the node configuration.");
            } else
            if(actual == CardType.NONE) {
                buf.append("Expecting ");
                appendSlotName(buf, expected);
                if(!context.readOnly && !expected.isProtectedCard()) {
                    buf.append("<br>");
                    if(actual == CardType.FAN || actual == CardType.FAN_2U)
                        ;
                    else
                        buf.append(" but the slot is empty");
                }
                actionButton.setText((new StringBuffer()).append("Expect empty slot").toString());
                setTooltip("Remove the missing component from the node configuration.");
            } else {
                buf.append("Expecting ");
                appendSlotName(buf, expected);
                // A null actual type leaves the button text unset, but the tooltip is still set.
                if(actual != null) {
                    if(!context.readOnly) {
                        buf.append(" but<br>found ");
                        appendSlotName(buf, actual);
                    }
                    actionButton.setText((new StringBuffer()).append("Expect ").append(actual.code).toString());
                }
                setTooltip("Replace the missing component with the discovered component in the node configuration.");
            }
            // Pins the preferred size to what the current text needs.
            Dimension d = actionButton.getPreferredSize();
            actionButton.setPreferredSize(d);
        }
        buf.append("</html>");
        messageLabel.setText(buf.toString());
    }

    /**
     * Only CardType.NPC takes "an"; every other type takes "a". The code is wrapped in bold tags
     * either way.
     */
    private static void appendSlotName(StringBuffer buf, CardType t) {
        if(t == CardType.NPC)
            buf.append("an <b>");
        else
            buf.append("a <b>");
        buf.append(t.code);
        buf.append("</b>");
    }

    /**
     * A null status counts as absent. Otherwise the card is present when the status is a warning
     * or exactly OK.
     */
    private boolean isPresent() {
        if(slotData == null)
            return false;
        return slotData.isWarning() || slotData == StatusKind.OK;
    }

    /**
     * The text goes inside a 200-pixel-wide HTML table cell, so long tooltips wrap to that width.
     */
    private void setTooltip(String message) {
        actionButton.setToolTipText((new StringBuffer()).append("<html><table><tr><td width=\"200\">").append(message).append("</td></tr></table></html>").toString());
    }

    private void layoutComponents(boolean serverChassis) {
        panel.setBorder(grayBorder);
        JComponent c = slotView.component;
        panel.add(c, new GridConstraints(0, 0, 1, 3, 0.0D, 1.0D, 11, 3, new Insets(0, 0, 0, 0), 0, 0));
        // Message, name, detail and button cells exist only with showDetails; without showMessage an
        // empty label holds the message cell.
        if(context.showDetails) {
            // With details shown, the slot view gets a one-pixel grey right edge, since the matte
            // insets are top, left, bottom, right.
            c.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
            panel.add(context.showMessage ? messageLabel : new JLabel(), new GridConstraints(1, 0, 1, 2, 1.0D, 0.0D, 18, 0, new Insets(0, 3, 0, 2), 0, 0));
            panel.add(nameLabel, new GridConstraints(2, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 2), 0, 0));
            panel.add(contentPanel, new GridConstraints(2, 2, 1, 1, 0.0D, 0.0D, 14, 0, new Insets(0, 0, 2, 2), 0, 0));
            // Read-only contexts never get the action button. Otherwise its grid cell depends on
            // the protected-card flag passed in by the constructor.
            if(!context.readOnly)
                if(serverChassis)
                    panel.add(actionButton, new GridConstraints(1, 2, 1, 1, 0.0D, 1.0D, 14, 0, new Insets(2, 2, 2, 2), 0, 0));
                else
                    panel.add(actionButton, new GridConstraints(2, 1, 1, 1, 0.0D, 1.0D, 16, 0, new Insets(0, 0, 2, 2), 0, 0));
        }
    }

    /**
     * Replaces any earlier view, so the content panel holds only one at a time.
     */
    public final void setComponent(JComponent view) {
        contentPanel.removeAll();
        contentPanel.add(view, "Center");
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void setPrimary(boolean flag) {
        primary = flag;
        updateBackground();
    }

    public final void setSecondary(boolean flag) {
        secondary = flag;
        updateBackground();
    }

    /**
     * Primary takes precedence over secondary, and dimming darkens whichever colour was chosen.
     * Example: secondary and dimmed together give PrimaryThree darkened once.
     */
    private void updateBackground() {
        Color c = defaultBackground;
        if(primary)
            c = UiTheme.getColor("PrimaryTwo");
        else
        if(secondary)
            c = UiTheme.getColor("PrimaryThree");
        if(dimmed)
            c = c.darker();
        panel.setBackground(c);
    }

    public final void setSlotCount(int count) {
    }

    public final void setSlotIndex(int index) {
    }

    public final void setStatus(Severity severity) {
        slotView.setStatus(severity);
    }

    public final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        updateBackground();
    }

    public final void addMouseListener(MouseListener listener) {
        addMouseListenerRecursive(panel, listener);
    }

    /**
     * Each call applies buttonVisible to the button and adds one more listener, so listeners
     * accumulate.
     */
    public final void addActionListener(ActionListener listener) {
        actionButton.setVisible(buttonVisible);
        actionButton.addActionListener(listener);
    }

    /**
     * Walks the component tree under the panel but skips the action button and everything below
     * it, so clicks on the button do not reach the mouse listener. Each child is cast to
     * JComponent.
     */
    private void addMouseListenerRecursive(JComponent comp, MouseListener listener) {
        if(comp != actionButton) {
            comp.addMouseListener(listener);
            Component children[] = comp.getComponents();
            for(int i = 0; i < children.length; i++)
                addMouseListenerRecursive((JComponent)children[i], listener);
        }
    }

    public final void setNameText(String text) {
        nameLabel.setFont(UiTheme.getCompactFont());
        nameLabel.setText(text);
    }

    /**
     * Registers this renderer under the handle with the owner. It then wires the button to a
     * NodeHandler for the same handle, which also applies buttonVisible.
     */
    public final void attach(BuilderCallbacks owner, Object handle) {
        owner.register(handle, this);
        addActionListener(new NodeHandler(owner, handle));
    }

    public final NameLabelPanel getHelpInfo() {
        return null;
    }

    public final ItemRenderer getView() {
        return this;
    }

    /**
     * These aliases forward the interface calls to the methods above. setLabel and setDetail both
     * replace the content panel's view, and setNodeHandler adds the handler as a mouse listener
     * across the tree.
     */
    public final JComponent getComponent() { return getPanel(); }
    public final ItemRenderer getAnchor() { return getView(); }
    public final void setLabel(JLabel label) { setComponent(label); }
    public final void setCaption(String caption) { setNameText(caption); }
    public final void setSeverity(Severity severity) { setStatus(severity); }
    public final void setDetail(JComponent detail) { setComponent(detail); }
    public final void setNodeHandler(NodeHandler handler) { addMouseListener(handler); }
    public final void addMouseHandler(MouseListener listener) { addMouseListener(listener); }
    
}
