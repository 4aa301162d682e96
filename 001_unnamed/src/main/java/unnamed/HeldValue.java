package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The value cell behind a managed value: it keeps the default, the value last loaded from or
 * committed to the terminal (stored), the current value with any local edit, and the dirty flag
 * that its owner sets. Listeners hear every change of the current value, with the owner as the
 * event source; the event flag is true for a local edit and false for a value from the terminal.
 */
public final class HeldValue
{
	private final Object owner;
	private final Class type;
	private final Collection allowed;
	private final List listeners = new ArrayList();
	public Object defaultValue;
	public Object storedValue;
	private Object value;
	public boolean dirty;

	/**
	 * Holds values of the given class, starting at <code>initial</code>.
	 */
	public HeldValue(Object owner, Class type, Object initial)
	{
		this(owner, type, null, initial);
	}

	/**
	 * Holds one of the given values, starting at <code>initial</code>.
	 */
	public HeldValue(Object owner, Collection allowed, Object initial)
	{
		this(owner, null, allowed, initial);
	}

	private HeldValue(Object owner, Class type, Collection allowed, Object initial)
	{
		this.owner = owner;
		this.type = type;
		this.allowed = allowed;
		this.defaultValue = initial;
		this.storedValue = initial;
		this.value = initial;
	}

	public synchronized Object getValue()
	{
		return value;
	}

	/**
	 * A local edit: changes the current value and leaves the stored value as it was.
	 */
	public void setValue(Object newValue)
	{
		// No type or allowed-value check is made for edits.
		change(newValue, true);
	}

	/**
	 * A value read from the terminal: it becomes both the stored and the current value.
	 */
	public void load(Object newValue)
	{
		// Checked only with assertions enabled; with a list of allowed values, null passes only if
		// the list holds it.
		assert type == null || newValue == null || type.isInstance(newValue) : newValue;
		assert allowed == null || allowed.contains(newValue) : newValue;
		synchronized (this)
		{
			// Set before listeners run, so they already see the new stored value; an equal value
			// updates it without an event.
			storedValue = newValue;
		}
		change(newValue, false);
	}

	/**
	 * Drops the local edit, or a value that could not be used, and goes back to the stored value.
	 */
	public void revert()
	{
		Object stored;
		synchronized (this)
		{
			stored = storedValue;
		}
		// Flagged as not local, like a value from the terminal.
		change(stored, false);
	}

	/**
	 * The current value was written to the terminal, so it is now the stored value.
	 */
	public synchronized void commit()
	{
		storedValue = value;
	}

	public synchronized void setDefaultValue(Object newDefault)
	{
		defaultValue = newDefault;
	}

	public synchronized void addListener(ChangeListener3 listener)
	{
		listeners.add(listener);
	}

	public synchronized void removeListener(ChangeListener3 listener)
	{
		listeners.remove(listener);
	}

	private void change(Object newValue, boolean local)
	{
		Object[] targets;
		synchronized (this)
		{
			// Equal values, by equals or both null, fire no event.
			if (newValue == null ? value == null : newValue.equals(value))
			{
				return;
			}
			value = newValue;
			// Listeners run outside the lock on a copy, so they may change values or listeners.
			targets = listeners.toArray();
		}
		ChangeEvent2 event = new ChangeEvent2(owner, local);
		for (int i = 0; i < targets.length; i++)
		{
			((ChangeListener3) targets[i]).onChange(event);
		}
	}
}
