/*
 * Renders list and combo-box cells on one reused panel that holds a name label, a status icon and
 * an optional detail line beneath. For a ValidatedValue the status icon is defaultIcon when its
 * check result is valid; otherwise it is the icon registered with putIcon for the result's type,
 * and the check message becomes the tooltip. Any other value gets a blank cell. forComboBox keeps
 * the renderer's enabled look in step with its combo.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class ValidatedListCellRenderer extends JPanel implements ListCellRenderer {

/**
 * Set once at class initialization from the class's assertion status, loading the class through
 * classForName.
 */
public static final boolean assertionsDisabled = !(ValidatedListCellRenderer.classCache == null ? ValidatedListCellRenderer.classCache = ValidatedListCellRenderer.classForName("unnamed.ValidatedListCellRenderer") : ValidatedListCellRenderer.classCache).desiredAssertionStatus();

/**
 * Icons keyed by ValidityCheckResultType; an invalid result whose type has no icon trips the
 * assertion in the renderer.
 */
private final Map iconsByResult;

private final JLabel nameLabel;

private final JLabel iconLabel;

private final JLabel detailLabel;

/**
 * Icon shown for valid results; with assertions enabled it must be set before any valid value is
 * rendered.
 */
public Icon defaultIcon;

public ValidatedListCellRenderer()
{
    nameLabel = new JLabel();
    detailLabel = new JLabel();
    iconLabel = new JLabel();
    iconsByResult = new HashMap();
    setLayout(new GridBagLayoutManager());
    // The name sits at top left and takes spare width, the icon sits to its right across two rows,
    // and the detail line goes below the name.
    add(nameLabel, GridBagUtil.createWeightedCell(0, 0, new Insets(0, 2, 0, 6)));
    add(iconLabel, GridBagUtil.createFullCell(1, 0, 1, 2, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 2)));
    add(detailLabel, GridBagUtil.createCellWithInsets(0, 1, new Insets(0, 2, 0, 0)));
    nameLabel.setFont(UiTheme.getThemeFont());
    detailLabel.setFont(UiTheme.getTinyFont());
    detailLabel.setForeground(UiTheme.getColor("SecondaryOne"));
    detailLabel.setVisible(false);
}

/**
 * Registering the same type twice fails the assertion when assertions are on; when they are off,
 * the later icon replaces the earlier one.
 */
public final void putIcon(ValidityCheckResultType vrt, Icon icon)
{
    Preconditions.checkNotNull(vrt, icon);
    if (!assertionsDisabled && iconsByResult.containsKey(vrt))
    {
        throw new AssertionError();
    } else
    {
        iconsByResult.put(vrt, icon);
        return;
    }
}

/**
 * The same panel is reconfigured and returned for every cell, so each branch has to set the
 * labels, icons and tooltip itself.
 */
@Override
public Component getListCellRendererComponent(JList list, Object value, int cellIndex, boolean selected, boolean focused)
{
    if (value instanceof ValidatedValue)
    {
        if (value instanceof ValidatedValue)
        {
            final ValidatedValue vv = (ValidatedValue)value;
            if (vv.hasDetail())
            {
                setTexts(vv.toString(), vv.getDetail());
                nameLabel.setText(vv.toString());
            } else
            {
                setMainText(vv.toString());
            }
            nameLabel.setIcon(vv.getIcon());
        } else
        {
            setMainText(value.toString());
            nameLabel.setIcon(null);
        }
        ValidityCheckResult vcr = ((ValidatedValue)value).getCheckResult();
        Icon icon = vcr.isValid() ? defaultIcon : (Icon)iconsByResult.get(vcr.getResultEntry().type);
        if (!assertionsDisabled && icon == null)
        {
            throw new AssertionError((new StringBuffer()).append("ValidityCheckResultType ").append(vcr.getResultEntry().type).append(" not installed!").toString());
        }
        iconLabel.setIcon(icon);
        setTooltip(this, value);
    } else
    {
        // Clears the text, icons and tooltip left over from the previous cell.
        setMainText("");
        iconLabel.setIcon(null);
        nameLabel.setIcon(null);
        setTooltip(this, value);
    }
    getAccessibleContext().setAccessibleDescription(describe(value));
    // Selection changes only the background colour.
    setBackground(UiTheme.getColor(selected ? "PrimaryTwo" : "SecondaryThree"));
    return this;
}

/**
 * Passes the enabled state on to the name and icon labels; the detail label keeps its own.
 */
@Override
public void setEnabled(boolean flag)
{
    super.setEnabled(flag);
    nameLabel.setEnabled(flag);
    iconLabel.setEnabled(flag);
}


private void setMainText(String text)
{
    setTexts(text, null);
}

/**
 * A null detail hides the detail label, so the cell collapses to one line.
 */
private void setTexts(String text, String detailText)
{
    nameLabel.setText(text);
    detailLabel.setText(detailText);
    detailLabel.setVisible(detailText != null);
}

/**
 * Any exception from the check result is swallowed and an empty message counts as none, so a
 * failing or blank result just clears the tooltip.
 */
public static void setTooltip(JComponent component, Object value)
{
    String s = null;
    if (value instanceof ValidatedValue)
    {
        try
        {
            final ValidityCheckResult vcr = ((ValidatedValue)value).getCheckResult();
            s = vcr.getMessage();
        }
        catch (Exception exception)
        {
        }
    }
    if (s != null && s.length() == 0)
        s = null;
    component.setToolTipText(s);
}

/**
 * Text for the accessible description: the value and its check result, or a fixed marker for any
 * other value.
 */
public static String describe(Object value)
{
    return value instanceof ValidatedValue ? (new StringBuffer()).append("ValidatedValue ").append(value.toString()).append(", ").append(((ValidatedValue)value).getCheckResult().toString()).toString() : "NonValidatedValue";
}

/**
 * Only ties the renderer's enabled state to the combo's "enabled" property; installing the
 * renderer on the combo is left to the caller.
 */
public static ValidatedListCellRenderer forComboBox(JComboBox combo)
{
    final ValidatedListCellRenderer vcr = new ValidatedListCellRenderer();
    combo.addPropertyChangeListener("enabled", new PropertyChangeListener() {

        @Override
		public final void propertyChange(PropertyChangeEvent pce)
        {
            vcr.setEnabled(combo.isEnabled());
        }

    });
    
    return vcr;
}

public static Class classCache;

/**
 * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError that keeps
 * the original as its cause.
 */
public static Class classForName(String p0)  { 
	try { 
		return Class.forName(p0); 
	} catch (ClassNotFoundException cnfe) { 
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe); 
	} 
}

}
