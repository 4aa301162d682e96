/*
 * Strategy that draws onto a panel with a Graphics2D, given a start point and the channel cells.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JPanel;

public interface PanelPainter {
    
    public void paint (JPanel p,
                       Graphics2D g,
                       Point startPoint,
                       ChannelCell[] c
                       );

}
