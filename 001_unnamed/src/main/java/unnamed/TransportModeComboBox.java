package unnamed;

import javax.swing.JComboBox;

/**
 * The combo box that chooses the transport channel mode (a Mode) of the Ethernet bridge.
 */
public class TransportModeComboBox extends JComboBox
{
}
