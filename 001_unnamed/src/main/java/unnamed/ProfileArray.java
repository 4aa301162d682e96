/*
 * Keeps an array of port states for an observed capability source. fill(size) replaces the whole
 * array. A slot becomes ASYNC with the first capability when the source reports any, otherwise
 * SYNC. size() throws NullPointerException until fill has run.
 */
package unnamed;

public final class ProfileArray extends StatefulModel implements SlotContainer
{
	private PortState[] slots;

	private final AuxPortCapabilities source;
	
	public ProfileArray(AuxPortCapabilities s, Context p)
	{
		super(p);
		Preconditions.checkNotNull(s);
		this.source = s;
		observe(source);
	}

	public final void fill(int size)
	{
		createSlots(size);
	}

	public final int size()
	{
		return slots.length;
	}

	private PortState newSlot()
	{
		PortState rv = new PortState();
		AuxCapability[] s = source.getCapabilities();
		if(s.length > 0)
		{
			rv.setType(PortType.ASYNC);
			rv.setSetting(s[0]);
		}
		else
		{
			rv.setType(PortType.SYNC);
		}
		return rv;
	}
	
	private void createSlots(int size)
	{
		slots = new PortState[size];
		for(int i = 0; i < slots.length; i++)
		{
			slots[i] = newSlot();
		}
	}
}
