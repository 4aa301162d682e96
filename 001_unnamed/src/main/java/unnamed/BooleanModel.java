/*
 * Holds a single boolean and tells each registered ChangeListener3 when setActive actually changes
 * it. setValueObject unboxes a Boolean and goes through the same path, so it also fires only on a
 * real change. getValue and getDisplayString return the flag as a Boolean and as its string form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BooleanModel
	implements Switchable
{
	/**
	 * Listeners are kept in registration order. A listener added twice is notified twice per
	 * change.
	 */
	private List listeners = new ArrayList();
	public boolean value;


    public BooleanModel() {}

	/**
	 * Sets initial state.
	 * @param v initial value
	 */
	public BooleanModel(boolean v)
	{
		this.value = v;
	}


	public final void setActive( boolean value )
	{
		// Setting the value it already holds does nothing, so repeated sets fire no events.
		if ( value != this.value )
		{
			this.value = value;
			this.fireChanged();
		}
	}
	

	private void fireChanged()
	{
		// All listeners receive this same event instance for one change.
		final ChangeEvent2 ce = new ChangeEvent2( this, true );
		final Iterator iter = this.listeners.iterator();
		while ( iter.hasNext() )
		{
			final ChangeListener3 listener = (ChangeListener3) iter.next();
			listener.onChange( ce );
		}
	}
	

	public final boolean isActive() { return this.value; }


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
		return String.valueOf( this.value );
	}


	public final Object getValue()
	{
		return Boolean.valueOf( this.value );
	}
	
	
	public final void setValueObject( Object value )
	{
		// A non-Boolean argument throws ClassCastException, and null throws NullPointerException.
		this.setActive( ((Boolean)value).booleanValue() );
	}


	public final String getName3()
	{
		// Always null, because this model is built without a label.
		return null;
	}
}
