package unnamed;

import javax.swing.JComboBox;

/**
 * The combo box of the tributary mode panel.
 */
public class ExtComboBox extends JComboBox
{
}
