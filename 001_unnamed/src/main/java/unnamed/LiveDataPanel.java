/*
 * Lays out one row per formatted value, with a name label on the left and a bordered value label
 * on the right, and puts a filler below the last row. While the panel is enabled, a
 * ComponentBindings instance keeps the value labels filled. Disabling detaches every binding and
 * blanks the labels, and enabling binds them again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public final class LiveDataPanel
    extends ToggleablePanel {

    /**
     * Source i and valueLabels[i] share the same index, which refreshValues relies on to pair
     * them.
     */
    public LiveDataPanel (FormattedValue[] v) {
        super (new GridBagLayoutLowMem ());
        this.sources = v;
        this.valueLabels = new JLabel [v.length];
        for (int i = 0 ; i < v.length ; i ++) {
            FormattedValue source = v [i];
            JLabel nameLabel;
            (nameLabel = new JLabel (source.getName () + ":")).setFont (UiTheme.getThemeFont ());
            add (nameLabel, GridBagUtil.createFullCell (0, i, 1, 1, 1.0, 1.0, 17, 1, new Insets (0, 0, 6, 0)));
            JLabel valueLabel;
            (valueLabel = new JLabel ()).setAlignmentX (1.0F);
            valueLabel.setBorder (BorderFactory.createCompoundBorder
                             (BorderFactory.createLineBorder (Color.GRAY),
                              BorderFactory.createEmptyBorder (1, 2, 1, 2)
                              )
                           );
            valueLabel.setForeground (UiTheme.getColor ("LiveDataValues"));
            valueLabel.setFont (UiTheme.getThemeFont ());
            add (valueLabel, GridBagUtil.createFullCell (1, i, 1, 1, 0.0, 1.0, 13, 1, new Insets (0, 12, 6, 0)));
            valueLabels [i] = valueLabel;
        }
        // The filler sits in the row after the last value, so with three sources it takes row 3.
        add (new FillerPanel (), GridBagUtil.createSpanOffset (1, v.length, 120, 0));
        refreshValues ();
    }
    
    public final void setEnabled (final boolean enabled) {
        super.setEnabled (enabled);
        if (enabled) { refreshValues (); }
        else { clearValues (); }
    }
    
    private void refreshValues () {
        for (int i = 0 ; i < this.valueLabels.length ; i ++) {
            this.formatter.bindLabel (valueLabels [i],
                                   sources [i]
                                   );
        }
    }
    
    private void clearValues () {
        // Bindings are dropped before the labels are blanked, so the labels stay empty until the
        // panel is enabled again.
        this.formatter.detachAll ();
        for (int i = 0 ; i < valueLabels.length ; i ++) {
            valueLabels [i].setText (null);
        }
    }
    
    private final ComponentBindings formatter = new ComponentBindings ();
    
    private JLabel[] valueLabels;
    private final FormattedValue[] sources;

}
