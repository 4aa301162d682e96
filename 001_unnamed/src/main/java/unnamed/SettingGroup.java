package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of settings that can be matched to the same group of another end: each member whose
 * value differs from the member at the same position here is set to this one's value.
 */
public class SettingGroup extends ManagedEnumerationGroup
{
	public SettingGroup(ChangeListener3 listener)
	{
		super(listener);
	}

	/**
	 * Copies every differing value into peer, which is left dirty so that it is committed, and
	 * returns the names of the settings changed. path is the protection type the pair is matched
	 * for. A value peer does not take throws SettingMismatchException naming that setting.
	 */
	public final String[] matchTo(SettingGroup peer, ProtectionType path) throws SettingMismatchException
	{
		ManagedValue[] local = getItems();
		ManagedValue[] remote = peer.getItems();
		List changed = new ArrayList();
		// Only positions both groups have are compared; extra members of the longer group are left
		// alone.
		int count = Math.min(local.length, remote.length);
		for (int i = 0; i < count; i++)
		{
			ProtocolObject value = local[i].encode(PortContext.ENABLED);
			ProtocolObject current = remote[i].encode(PortContext.ENABLED);
			// Values are compared by the text of their encoded forms.
			if (value.toString().equals(current.toString()))
				continue;
			// Taken before decoding so a failure can name the setting.
			String name = nameOf(local[i]);
			try
			{
				remote[i].decode(value);
				remote[i].setDirty(true);
			}
			catch (Exception e)
			{
				// A failure stops the match; members already copied stay changed and dirty.
				throw new SettingMismatchException(name, e);
			}
			changed.add(name);
		}
		return (String[]) changed.toArray(new String[changed.size()]);
	}

	private static String nameOf(ManagedValue value)
	{
		if (value instanceof Parameter)
			return ((Parameter) value).getName3();
		if (value instanceof RangedIntSetting)
			return ((RangedIntSetting) value).getName3();
		return value.toString();
	}
}
