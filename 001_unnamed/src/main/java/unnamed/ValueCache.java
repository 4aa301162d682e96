package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one counter difference value (StaleAwareValue) per node and key, so a page built again
 * goes on counting from the same reference value instead of starting a new one. Each look-up
 * points the kept value at the source given, which is the holder of the page being built.
 */
public final class ValueCache
{
	private final Map values = new HashMap();

	public final synchronized StaleAwareValue get(NamedNode node, Object key, ValueHolder source)
	{
		Key entry = new Key(node, key);
		StaleAwareValue value = (StaleAwareValue) values.get(entry);
		if (value == null)
		{
			value = new StaleAwareValue();
			values.put(entry, value);
		}
		value.setSource(source);
		return value;
	}

	private static final class Key
	{
		private final NamedNode node;

		private final Object key;

		Key(NamedNode node, Object key)
		{
			if (node == null || key == null)
				throw new NullPointerException();
			this.node = node;
			this.key = key;
		}

		public boolean equals(Object other)
		{
			if (!(other instanceof Key))
				return false;
			Key that = (Key) other;
			return node.equals(that.node) && key.equals(that.key);
		}

		public int hashCode()
		{
			return 31 * node.hashCode() + key.hashCode();
		}
	}
}
