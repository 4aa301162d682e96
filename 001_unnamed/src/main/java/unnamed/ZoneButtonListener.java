/*
 * Opens the zone-picking dialog of the TimeZoneChooser given at construction whenever its button
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ZoneButtonListener implements ActionListener
{
    private final TimeZoneChooser chooser;

    public ZoneButtonListener(final TimeZoneChooser param)
    {
        chooser = param;
    }






    public final void actionPerformed(final ActionEvent event)
    {
        TimeZoneChooser.openZoneDialog(chooser);
    }

}
