package unnamed;

/**
 * Told when a report model changed in a way that only needs the views to draw it again.
 */
public interface RepaintListener
{
	void modelChanged();
}
