/*
 * Lays out one row: an optional icon, a custom name capped at maxNameWidth, a name label showing
 * the suffix, and a filler that takes spare width. setCustomName, setSuffix and hideCustomName all
 * end in updateNameText. It puts "- " before the suffix only while the custom name is visible and
 * has text. For example, custom name "Radio" and suffix "A" show "Radio" then "- A". setBold swaps
 * fonts on both text labels.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;

public final class NameLabelPanel extends BasePanel {

    private final JLabel iconLabel;
    /**
     * Integer.MAX_VALUE means no cap; set it before layout so getPreferredSize picks it up.
     */
    public int maxNameWidth;
    private final JLabel customNameLabel;
    private JLabel nameLabel;
    private String suffix;

    public NameLabelPanel() {
        super(new GridBagLayoutManager());
        iconLabel = new JLabel();
        maxNameWidth = Integer.MAX_VALUE;
        customNameLabel = new JLabel() {

            public final Dimension getPreferredSize() {
                Dimension dimension = super.getPreferredSize();
                // Keeps the natural height but limits the width; the label may then be cut short
                // when its text is wider than the cap.
                return new Dimension(Math.min(NameLabelPanel.getMaxNameWidth(NameLabelPanel.this), dimension.width), dimension.height);
            }

        };
        nameLabel = new JLabel();
        // Reapplies the current foreground now that both text labels exist, so they start in the
        // panel's color.
        setForeground(getForeground());
        iconLabel.setName("iconLabel");
        iconLabel.setOpaque(false);
        // Hidden until setIcon receives a non-null icon.
        iconLabel.setVisible(false);
        customNameLabel.setName("customNameLabel");
        customNameLabel.setOpaque(false);
        nameLabel.setName("nameLabel");
        nameLabel.setOpaque(false);
        setOpaque(false);
        add(iconLabel, new Constraints(0, 0, 1, 1, 0.0d, 0.0d, 17, 1, new Insets(0, 0, 0, 6), 0, 0));
        add(customNameLabel, new Constraints(1, 0, 1, 1, 0.0d, 0.0d, 17, 1, new Insets(0, 0, 0, 3), 0, 0));
        add(nameLabel, new Constraints(2, 0, 1, 1, 0.0d, 0.0d, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        // The filler in the weighted last column absorbs spare width, keeping the three labels
        // packed to the left.
        add(new FieldsPanel(), GridBagUtil.createWeightedAt(3, 0, 1.0d, 0.0d));
        setBold(false);
    }

    public NameLabelPanel(String customName, String suffix) {
        this();
        setCustomName(customName);
        setSuffix(suffix);
    }

    public final void setIcon(Icon icon) {
        // A null icon hides the label, so no icon gap is left in the row.
        iconLabel.setVisible(icon != null);
        iconLabel.setIcon(icon);
    }

    public final void setCustomName(String customName) {
        // Makes the custom name visible again, undoing hideCustomName.
        customNameLabel.setVisible(true);
        // An empty string is shown as "Unnamed"; null is passed on unchanged, and updateNameText
        // then shows the suffix without the dash.
        customNameLabel.setText(customName == null || customName.length() != 0 ? customName : "Unnamed");
        updateNameText();
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
        updateNameText();
    }

    private void updateNameText() {
        JLabel label;
        String text;
        // Both branches write nameLabel; only the dash prefix depends on whether a visible custom
        // name has text.
        if (customNameLabel.getText() != null && customNameLabel.isVisible()) {
            label = nameLabel;
            text = (new StringBuffer()).append("- ").append(suffix).toString();
        } else {
            label = nameLabel;
            text = suffix;
        }
        label.setText(text);
    }

    public final void hideCustomName() {
        customNameLabel.setVisible(false);
        updateNameText();
    }

    public final void setForeground(Color color) {
        super.setForeground(color);
        // Catches calls made before the labels are assigned, when both label fields are still
        // null.
        try {
            nameLabel.setForeground(color);
            customNameLabel.setForeground(color);
        } catch (NullPointerException exception) {
        }
    }

    public final void setBold(boolean bold) {
        JLabel label;
        Font font;
        // Bold uses the label font for the suffix and the bold label font for the custom name.
        if (bold) {
            nameLabel.setFont(UiTheme.getLabelFont());
            label = customNameLabel;
            font = UiTheme.getLabelBoldFont();
        } else {
            nameLabel.setFont(UiTheme.getThemeFont());
            label = customNameLabel;
            // The non-bold mode still draws the custom name bold, through a style derived from the
            // theme font; only the suffix becomes plain.
            font = UiTheme.getThemeFont().deriveFont(1);
        }
        label.setFont(font);
    }

    /**
     * Static accessor read by the anonymous label's getPreferredSize.
     */
    public static int getMaxNameWidth(NameLabelPanel nameLabelPanel) {
        return nameLabelPanel.maxNameWidth;
    }
}
