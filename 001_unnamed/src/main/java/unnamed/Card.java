package unnamed;

/**
 * A card fitted in the terminal, as far as its type.
 */
public interface Card
{
	CardType getType();
}
