package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one counter difference value (StaleAwareValue) per node and key, so a page built again
 * goes on counting from the same reference value instead of starting a new one. Each look-up
 * points the kept value at the source given, which is the holder of the page being built. A kept
 * value counts from when it was made: it is active and listened to for as long as it is kept.
 */
public final class ValueCache
{
	/**
	 * Does nothing; it exists so each kept value has a listener from the moment it is made.
	 */
	private static final ShowCallback COUNTING = new ShowCallback()
	{
		public void onUpdate()
		{
		}
	};

	private final Map values = new HashMap();

	public final synchronized StaleAwareValue get(NamedNode node, Object key, ValueHolder source)
	{
		Key entry = new Key(node, key);
		StaleAwareValue value = (StaleAwareValue) values.get(entry);
		boolean created = value == null;
		if (created)
		{
			value = new StaleAwareValue();
			values.put(entry, value);
		}
		// The source is set on every look-up, for a found value too, so it reads from the page now
		// being built.
		value.setSource(source);
		// Only a new value is registered and activated; a kept one already is.
		if (created)
		{
			value.register(COUNTING);
			value.activate();
		}
		return value;
	}

	private static final class Key
	{
		private final NamedNode node;

		private final Object key;

		Key(NamedNode node, Object key)
		{
			// Null node or key throws here, so equals and hashCode can use both without checks.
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
			// For example node hash 2 and key hash 5 give 31 * 2 + 5 = 67.
			return 31 * node.hashCode() + key.hashCode();
		}
	}
}
