/*
 * Keeps three text parts (address, terminal, site) behind one Swing label and rebuilds the whole
 * label text whenever any part changes, joining them with "  /  ". Outside code reaches the
 * private setters and the label only through the static methods that take the instance.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label showing the IP address, terminal name and site name of the selected
 * terminal.
 */
public final class AddressLabel
{
	private final JLabel label;
	private String addressText;
	private String terminalText;
	private String siteText;

	public AddressLabel()
	{
		label = new JLabel();
		addressText = "---";
		terminalText = "---";
		siteText = "---";
		label.setName( "TerminalNameLabel" );
		label.setToolTipText( "IP Address  /  Terminal Name  /  Site Name" );
	}

	private void setAddress( String value )
	{
		addressText = value;
		refreshLabel();
	}

	private void setTerminal( String value )
	{
		terminalText = value;
		refreshLabel();
	}

	private void setSite( String value )
	{
		siteText = value;
		refreshLabel();
	}

	private void refreshLabel()
	{
		label.setText( new StringBuffer().append( addressText ).append( "  /  " ).append( terminalText ).append( "  /  " ).append( siteText ).toString() );
	}

	public final static void setTerminal( AddressLabel target, String value )
	{
		target.setTerminal( value );
	}

	public final static void setSite( AddressLabel target, String value )
	{
		target.setSite( value );
	}

	public static void setAddress( AddressLabel target, String value )
	{
		target.setAddress( value );
	}

	public final static JComponent getLabel( AddressLabel target )
	{
		return target.label;
	}
}
