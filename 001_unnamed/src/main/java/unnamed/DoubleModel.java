/*
 * Holds one labelled double and notifies each registered ChangeListener3 when setValue changes it.
 * setValueObject unboxes a Double and goes through setValue, so change detection applies there
 * too. getValue hands out a Number holding the value as it was at that call, and getDisplayString
 * formats the value with a default DecimalFormat.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DoubleModel
	implements ValueModel
{
	private List listeners = new ArrayList();
	private final String label;
	public double value;


	/**
	 * Default value of 0.0.
	 */
	public DoubleModel(String label)
	{
		// Starts at 0.0, so a first setValue(0.0) fires nothing.
		this( label, 0.0 );
	}

	/**
	 * Sets initial state.
	 * @param value initial value
	 */
	private DoubleModel(String label, double value)
	{
		this.label = label;
		this.value = value;
	}

	
	public final void setValue( double value )
	{
		// Plain != on doubles means NaN never equals itself, so each NaN set fires an event. It
		// also means 0.0 and -0.0 count as equal, so switching between them fires nothing.
		if ( value != this.value )
		{
			this.value = value;
			this.fireChanged();
		}
	}
	

	private void fireChanged()
	{
		final ChangeEvent2 ce = new ChangeEvent2( this, true );
		final Iterator iter = this.listeners.iterator();
		while ( iter.hasNext() )
		{
			final ChangeListener3 listener = (ChangeListener3) iter.next();
			listener.onChange( ce );
		}
	}
	

	public final void addListener( ChangeListener3 listener )
	{
		this.listeners.add( listener );
	}
	

	public final void removeListener( ChangeListener3 listener )
	{
		this.listeners.remove( listener );
	}


	public final String getDisplayString()  
	{
		// A fresh default-locale DecimalFormat shows at most three fraction digits with grouping,
		// so 1234.5678 becomes "1,234.568" in an English locale.
		return new DecimalFormat().format( this.value );
	}


	public final Object getValue()
	{
		// The value is captured here, so the returned Number does not follow later setValue calls.
		final Double boxed = new Double( value );
        return new Number() {
            public final double doubleValue() { return boxed.doubleValue(); }
            public final float floatValue() { return boxed.floatValue(); }
            public final int intValue() { return boxed.intValue(); }
            public final long longValue() { return boxed.longValue(); }
            public final byte byteValue() { return super.byteValue(); }
            public final String toString() { return new DecimalFormat().format( this.floatValue() ); }
        };
    }
	
	
	public final void setValueObject( Object value )
	{
		// A non-Double argument throws ClassCastException, and null throws NullPointerException.
		this.setValue( ((Double)value).doubleValue() );
	}


	public final String getName3()
	{
		return this.label;
	}
}
