package unnamed;

/**
 * Told when a timer control's current state turns to a different one.
 */
public interface ChangeCallback
{
	void changed();
}
