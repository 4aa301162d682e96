package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * Converts between the integer codes of the terminal and the LookupEnum values of one class.
 * values always shows the class's values as currently registered, in construction order, so
 * the codec may be built before or after the values themselves.
 */
public class EnumerationCodec
{
	public final String name;

	public final Class type;

	public final List values = new AbstractList()
	{
		public Object get(final int index)
		{
			// Looked up on every call, never cached, so values registered later show up.
			return LookupEnum.sortedValues(type)[index];
		}

		public int size()
		{
			return LookupEnum.sortedValues(type).length;
		}
	};

	public EnumerationCodec(final String name, final Class type)
	{
		this.name = name;
		this.type = type;
	}

	public final LookupEnum valueOf(final int code) throws UndefinedValueException
	{
		try
		{
			return LookupEnum.fromCode(this.type, code);
		}
		catch (final IllegalArgumentException e)
		{
			// An unknown code becomes UndefinedValueException naming this codec and the code.
			throw new UndefinedValueException(this.name, code);
		}
	}

	public final LookupEnum decode(final IntegerDataObject data) throws UndefinedValueException
	{
		// Only the object's value field is read.
		return valueOf(data.value);
	}

	public String toString()
	{
		return this.name;
	}
}
