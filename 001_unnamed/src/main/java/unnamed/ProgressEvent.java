package unnamed;

import java.awt.AWTEvent;

/**
 * The progress of a task of the page history: its type and its value (-1 while none is known).
 */
public final class ProgressEvent extends AWTEvent
{
	/**
	 * The ID is above AWT's reserved range, so it cannot clash with AWT's own event IDs.
	 */
	public static final int PROGRESS_EVENT = AWTEvent.RESERVED_ID_MAX + 1;

	public final int type;
	public final int value;

	public ProgressEvent(Object source, int type, int value)
	{
		super(source, PROGRESS_EVENT);
		this.type = type;
		this.value = value;
	}
}
