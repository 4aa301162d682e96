package unnamed;

import java.text.Format;

/**
 * Cell of an editable column whose values are shown and entered as text through a format.
 */
public class ValueCell implements Cell
{
	/**
	 * Never null; the constructor rejects null.
	 */
	public final Format value;

	public ValueCell(Format value)
	{
		if (value == null)
			throw new NullPointerException();
		this.value = value;
	}
}
