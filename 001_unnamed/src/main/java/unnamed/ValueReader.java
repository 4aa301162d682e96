package unnamed;

/**
 * Reads one value out of a table model's data, for a ConditionalValue to hold while the table is
 * available.
 */
public interface ValueReader
{
	Object read();
}
