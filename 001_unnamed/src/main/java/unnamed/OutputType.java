package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The output type the terminal reports for its module. The code is read with the module type, so
 * the same code of a standard and of a default module gives two different output types.
 */
public class OutputType
{
	/**
	 * Every instance made by fromCode is kept here for the life of the class; entries are never
	 * removed.
	 */
	private static final Map instances = new HashMap();

	public final ModuleType moduleType;
	public final int code;

	/**
	 * Protected, so subclass instances bypass the cache; == holds only between results of
	 * fromCode.
	 */
	protected OutputType(ModuleType moduleType, int code)
	{
		this.moduleType = moduleType;
		this.code = code;
	}

	/**
	 * The one instance for the module type and code, so instances can be compared with ==.
	 */
	public static synchronized OutputType fromCode(ModuleType moduleType, int code)
	{
		// The list key equals another list with equal elements, so the same module type and code
		// find the same entry.
		final Object key = java.util.Arrays.asList(new Object[] { moduleType, new Integer(code) });
		OutputType type = (OutputType) instances.get(key);
		// The check and the put run under the class lock, so one key never gets two instances.
		if (type == null)
		{
			type = new OutputType(moduleType, code);
			instances.put(key, type);
		}
		return type;
	}

	public String toString()
	{
		return moduleType + " output " + code;
	}
}
