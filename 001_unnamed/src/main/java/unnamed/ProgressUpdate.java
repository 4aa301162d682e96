package unnamed;

/**
 * One step of the start-up: kind 1 carries a percent done, kind 2 tells that the step is
 * complete, any other kind only carries a message.
 */
public final class ProgressUpdate
{
	public final int kind;
	public final int percent;
	public final String message;

	/**
	 * Neither kind nor percent is checked. percent has meaning only for kind 1.
	 */
	public ProgressUpdate(int kind, int percent, String message)
	{
		this.kind = kind;
		this.percent = percent;
		this.message = message;
	}

	public String toString()
	{
		return "ProgressUpdate[kind=" + kind + ", percent=" + percent + ", message=" + message + "]";
	}
}
