/*
 * Restricts typing in a text field to VLAN ID lists and colors the text by whether it forms a
 * valid list. A key listener rejects, with a beep, any character that is not a digit, a separator
 * or an editing key, and any separator in a bad place. After each key release, and after setText,
 * updateColor recolors the text black or red. For validity, the text is split at every '-', ',' or
 * space into pieces, and each piece must be a number from 0 to 4095, with no repeated piece and no
 * two dashes among the separators.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

/**
* Text field for entering range of VLAN IDs. 
*/
public final class VlanIdField extends JTextField {
    
    public VlanIdField() {
        super.addKeyListener(new KeyListener() {
            public final void keyTyped(KeyEvent e) {
                // Consuming the event keeps the rejected character out of the text.
                if (!this.isAllowedKey(e.getKeyChar()) || 
                    !this.isAllowedPlacement(e.getKeyChar())) {
                    VlanIdField.this.getToolkit().beep();
                    e.consume();
                }
            }

            public final void keyPressed(KeyEvent e) {
            }

            public final void keyReleased(KeyEvent e) {
                // Recolors after the release, when the typed character is already in the text.
                VlanIdField.this.updateColor();
            }

            private final boolean isAllowedKey(char c) {
                // Backspace and delete arrive here as key characters and must pass, or editing
                // would be blocked.
                if ((c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) {
                    return true;
                }
                if (VlanIdField.isDigit(c)) {
                    return true;
                }
                if (VlanIdField.this.isSeparator(c)) {
                    return true;
                }
                return false;
            }

            private final boolean isAllowedPlacement(char c) {
                // Checks against the text before insertion and the character left of the caret;
                // digits are always placeable.
                String text = VlanIdField.this.getText();
                int caretPos = VlanIdField.this.getCaretPosition();

                if (VlanIdField.this.isSeparator(c)) {
                    boolean timesAtStart = text.equals("");
                    boolean timesAtStartOfCurrentVlanId = (caretPos == 0);
                    // A separator is refused in an empty field and at caret position 0, which also
                    // keeps caretPos - 1 below from going negative.
                    if (timesAtStart) {
                        return false;
                    } else if (timesAtStartOfCurrentVlanId) {
                        return false;
                    } else {
                        char previous = text.charAt(caretPos - 1);
                        if (VlanIdField.this.isSeparator(previous)) {
                            // only a space may follow a comma
                            if (previous == c) {
                                // The net effect of this chain is that only a space may follow a
                                // comma, and no separator may follow a dash or a space; after "1,"
                                // typing ' ' passes and '-' fails.
                                return false;
                            } else if (previous != ',') {
                                return false;
                            } else if (previous == ',' && c != ' ') {
                                return false;
                            }
                        } else {
                            // Directly after a digit only a dash or a comma may start a separator,
                            // so "1 " cannot be typed but "1, " can.
                            if (c == ' ') {
                                return false;
                            }
                        }
                        return true;
                    }
                }
                return true;
            }
        });
        this.setToolTipText(HtmlUtil.wrap("Minimum VLAN ID = 0.\nMaximum VLAN ID = 4095.\n" +
            "Enter VLAN ID memberships or VLAN ID membership ranges\n" +
            "separated by commas. For example: 1,3,5,12-4000"));
    }

    private final void updateColor() {
        this.setForeground(this.isValidVlanList()
                ? Color.BLACK
                : Color.RED);
    }

    private final boolean isValidVlanList() {
        // Records each separator's index both in a map from index text to character and, in order,
        // in a list, so neighbours can be found by list position.
        Map separators = new HashMap();
        List separatorPositions = new ArrayList();
        List vlanIds = new ArrayList();
        String text = this.getText();

        if (!text.equals("")) {
            for (int i = 0; i < text.length(); i++) {
                if (this.isSeparator(text.charAt(i))) {
                    separators.put(String.valueOf(i), String.valueOf(text
                            .charAt(i)));
                    separatorPositions.add(new Integer(i));
                }
            }

            if (separators.isEmpty()) {
                // With no separator the whole text must be one ID, so "4096" and "abc" turn red.
                return VlanIdField.isValidVlanId(text);
            } else {
                // A trailing separator leaves an unfinished piece, so "1,3-" is invalid.
                boolean vlanListEndedInvalid = separators.containsKey(String
                        .valueOf(text.length() - 1));
                if (vlanListEndedInvalid) {
                    return false;
                } else {
                    for (int separatorIndex = 0; separatorIndex < separators
                            .size(); separatorIndex++) {
                        // From the second separator on, each separator is compared with the one
                        // before it in the list, not only an adjacent one, so "1-2-3" fails at its
                        // second dash.
                        if (separatorIndex != 0) {
                            Integer previousSeparatorPosition = (Integer) separatorPositions
                                    .get(separatorIndex - 1);
                            Integer currentSeparatorPosition = (Integer) separatorPositions
                                    .get(separatorIndex);
                            String previous = (String) separators
                                    .get(String
                                            .valueOf(previousSeparatorPosition
                                                    .intValue()));
                            String current = (String) separators
                                    .get(String
                                            .valueOf(currentSeparatorPosition
                                                    .intValue()));
                            boolean areDoubleDashes = previous.equals("-")
                                    && current.equals("-");
                            if (areDoubleDashes) {
                                return false;
                            }
                        } else {
                            // The first separator also brings in the piece before it: for "7,9"
                            // this checks "7".
                            String vlanIdBeforeFirstSeparator = text.substring(
                                    0,
                                    ((Integer) separatorPositions.get(0))
                                            .intValue());
                            boolean isFirstVlanIdValid = VlanIdField
                                    .isValidVlanId(vlanIdBeforeFirstSeparator);
                            if (isFirstVlanIdValid) {
                                vlanIds.add(vlanIdBeforeFirstSeparator);
                            } else {
                                return false;
                            }
                        }

                        // Takes the text after the current separator up to the next separator or
                        // to the end; for "1,3-5" at the dash this gives "5".
                        String foundVlanId = text
                                .substring(
                                        ((Integer) separatorPositions
                                                .get(separatorIndex))
                                                .intValue() + 1,
                                        ((separatorIndex == (separators.size() - 1)) ? text
                                                .length()
                                                : ((Integer) separatorPositions
                                                        .get(separatorIndex + 1))
                                                        .intValue()));
                        // Only a comma directly followed by a space gives an empty piece that is
                        // skipped; other adjacent separators fail. "1, 3-5" yields 1, 3 and 5.
                        if (!foundVlanId.equals("")) {
                            boolean isNewVlanIdValid = VlanIdField
                                    .isValidVlanId(foundVlanId);
                            if (isNewVlanIdValid) {
                                vlanIds.add(foundVlanId);
                            } else {
                                return false;
                            }
                        } else {
                            // The piece is empty only when another separator follows directly, and
                            // the trailing check above keeps currentPosition + 1 inside the text;
                            // "1 ,2" fails here because its empty piece follows a space.
                            int currentPosition = ((Integer) separatorPositions
                                    .get(separatorIndex)).intValue();
                            if (text.charAt(currentPosition) != ','
                                    || text.charAt(currentPosition + 1) != ' ') {
                                return false;
                            }
                        }
                        // Checked after each new piece, so "5,5" turns red even though both IDs
                        // are in range; ranges are not expanded, so "1-3,2" passes.
                        if (VlanIdField.hasDuplicates(vlanIds)) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Compares the piece texts, not their numbers, so "1" and "01" count as different.
     */
    private static final boolean hasDuplicates(List items) {
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (i != j
                        && ((String) items.get(i)).equals((String) items
                                .get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    private final boolean isSeparator(char c) {
        char[] separators = this.getSeparators();
        for (int i = 0; i < separators.length; i++) {
            if (separators[i] == c) {
                return true;
            }
        }
        return false;
    }

    private static final char[] getSeparators() {
        return new char[] { '-', ',', ' ' };
    }

    /**
     * Text that Integer.parseInt rejects, including empty text, is invalid, and so is any number
     * outside 0 to 4095.
     */
    private final static boolean isValidVlanId(String vlanId) {
        try {
            int parsedVlanId = Integer.parseInt(vlanId);
            if (parsedVlanId < 0 || parsedVlanId > 4095) {
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A character counts as a digit when Integer.parseInt accepts it as a one-character string.
     */
    private static boolean isDigit(char c) {
        try {
            String string = String.valueOf(c);
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    
    /**
     * Text set from code raises no key events, so the color is refreshed here as well.
     */
    public final void setText(String text) {
        super.setText(text);
        this.updateColor();
    }

}
