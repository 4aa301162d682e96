package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages the state information of the History (selecting screens, moving back
 * and forth, and managing the user interface).
 */
public class ScreenHistory
{
	/** Receives the progress events. */
	private final EventRelay eventQueue = new EventRelay();

	/**
	 * Carries flag events; progress events go through eventQueue instead.
	 */
	private final ListenerSupport dispatcher = new ListenerSupport();

	/** The current screen. */
	public ActionKey currentScreen = null;

	/** The backward stack of Actions. */
	private final ArrayList backStack = new ArrayList();

	/** The forward stack of Actions. */
	private final ArrayList forwardStack = new ArrayList();

	/** Current progress type. */
	private int progressType;

	/** Current progress value. */
	private int progressValue = -1;

	/**
	 * Last value sent for each flag. A flag never set counts as changed, so its first setFlag
	 * always notifies, even for false.
	 */
	private final Map flags = new HashMap();

	private boolean busy = false;

	/** Navigation enable flag - set by the user. */
	private boolean enabled = true;

	/** Navigation enable flag. */
	private boolean navigationEnabled = true;

	/**
	 * Returns <code>true</code> if the specified action is the current one,
	 * and <code>false</code> otherwise.
	 */
	public final boolean isCurrent(final ActionKey ai)
	{
      Preconditions.checkNotNull(ai);

		return ai.equals(this.currentScreen);
   }

	/**
	 * Sets the current Action.  Returns <code>true</code> if the action has
	 * been changed, and <code>false</code> otherwise.
	 * <p>If push is <code>true</code> then this method saves the currently specified
	 * Action (if any) on the history stack and forces any forward path (from a back
	 * operation) to be erased.
	 */
	public final boolean setScreen(final ActionKey ai,
			final boolean push)
	{
      Preconditions.checkNotNull(ai);

		boolean isChanged;

		// Selecting the current screen again returns false and leaves both stacks alone.
		if (!isCurrent(ai))
		{
			// With push false, or no current screen, the screen is replaced without touching
			// either stack.
			if (push && (this.currentScreen != null))
			{
				///Save the currently specified Action
				pushBack(this.currentScreen);

				///Erase any and all forward paths
				while (this.forwardStack.size() > 0)
				{
					popForward();
				}
			}

			//Set the current action
			this.currentScreen = ai;

			isChanged = true;
		}
		else
		{
			isChanged = false;
		}

		return isChanged;
	}

	/**
	 * Moves back to the previous screen and returns it.
	 */
	public final ActionKey back()
	{
		ActionKey aiOut = null;

		// The trace text is built but not output.
		new StringBuffer().append(".backScreen() current:")
			 .append(this.currentScreen).append(" back:").append(this.backStack)
			 .append(" forward:").append(this.forwardStack).toString();

		// An empty back stack returns null. This method never sets currentScreen; the caller must
		// do so with the returned screen.
		if (this.backStack.size() > 0)
		{
			if (this.currentScreen != null)
			{
				pushForward(this.currentScreen);
			}
			aiOut = popBack();
		}

		return aiOut;
	}

	/**
	 * Moves forward to the next screen and returns it.
	 */
	public final ActionKey forward()
	{
		ActionKey aiOut = null;

		// The trace text is built but not output.
		new StringBuffer().append(".forwardScreen() current:")
			 .append(this.currentScreen).append(" back:").append(this.backStack)
			 .append(" forward:").append(this.forwardStack).toString();

		// An empty forward stack returns null. currentScreen is left for the caller to set.
		if (this.forwardStack.size() > 0)
		{
			if (this.currentScreen != null)
			{
				pushBack(this.currentScreen);
			}
			aiOut = popForward();
		}

		return aiOut;
	}

	private final void pushBack(final ActionKey ai)
	{
		assert ai != null;

		final int lastSize = this.backStack.size();

		this.backStack.add(ai);
		trimBack();
		// Checked after trimming. Trimming never empties the stack, so only a push onto an empty
		// stack raises the flag.
		final boolean changed = (this.backStack.size() > 0) && (lastSize == 0);

		if (changed)
		{
			this.setFlag(HistoryFlag.BACK_AVAILABLE, true);
		}
	}

	private void trimBack()
	{
		// Keeps at most 10 entries. An eleventh push drops the oldest, leaving 10.
		if (this.backStack.size() > 10)
		{
			this.backStack.remove(0);
		}
	}

	private ActionKey popBack()
	{
		final ActionKey aiOut = (ActionKey)
				this.backStack.remove(this.backStack.size() - 1);

		this.backStack.trimToSize();

		if (this.backStack.size() <= 0)
			this.setFlag(HistoryFlag.BACK_AVAILABLE, false);

		return aiOut;
	}

	private void pushForward(final ActionKey ai)
	{
		assert ai != null;

		final int lastSize = this.forwardStack.size();
		// ArrayList.add always returns true, so this depends only on the stack having been empty.
		final boolean changed = this.forwardStack.add(ai)
			 && (lastSize == 0);

		if (changed)
		{
			this.setFlag(HistoryFlag.FORWARD_AVAILABLE, true);
		}
	}

	private ActionKey popForward()
	{
		final ActionKey aiOut = (ActionKey)
				this.forwardStack.remove(this.forwardStack.size() - 1);
		this.forwardStack.trimToSize();

		if (this.forwardStack.size() <= 0)
			this.setFlag(HistoryFlag.FORWARD_AVAILABLE, false);

		return aiOut;
	}

	/** We're busy, so flag everything as being disabled. */
	public final void beginBusy()
	{
		this.busy = true;
		updateFlags();
	}

	/** Clear the busy flag and reset all the flags. */
	public final void endBusy()
	{
		// Ending busy also clears any earlier setEnabled(false).
		this.busy = false;
		this.enabled = true;
		updateFlags();
	}

	/**
	 * Enable or disable the History.
	 */
	public final void setEnabled(final boolean flag)
	{
		this.enabled = flag;
		updateFlags();
	}

	/**
	 * Enable or disable the History navigation.
	 */
	public final void setHistoryEnabled(final boolean flag)
	{
		this.navigationEnabled = flag;
		updateFlags();
	}

	public final void setNavigationVisible(final boolean visible)
	{
		// Uses navigationEnabled as it is at this call. updateFlags never recomputes this flag.
		this.setFlag(HistoryFlag.NAVIGATION_VISIBLE, visible && this.navigationEnabled);
	}

	private void updateFlags()
	{
		this.setFlag(HistoryFlag.BUSY, this.busy);

		// Navigation needs not busy, enabled and navigation enabled. ENABLED below ignores
		// navigationEnabled.
		final boolean navigationVal = !this.busy && this.enabled
			 && this.navigationEnabled;
		this.setFlag(HistoryFlag.NAVIGATION_ENABLED, navigationVal);

		final boolean enabledVal = !this.busy && this.enabled;
		this.setFlag(HistoryFlag.ENABLED, enabledVal);
	}

    /**
     * Sets the specified History flag to the specified value,
     * updating the listeners as necessary.
     */
	public final void setFlag(final HistoryFlag flagInQuest,
			final boolean flg)
	{
		boolean changed = true;

		if (this.flags.containsKey(flagInQuest))
		{
			final Boolean flagCurrentValue = (Boolean) this.flags.get(flagInQuest);
			changed = flagCurrentValue.booleanValue() != flg;
		}

		if (changed)
		{
			this.flags.put(flagInQuest, flg);
			this.notifyFlag(flagInQuest, flg);
		}
	}

	/**
	 * Registers listeners for History updates.
	 */
	public final synchronized void addListener(final ActionSource aslz)
	{
		this.dispatcher.addListener(aslz);
	}

	/**
	 * Notify listeners of flag events (changes to concepts like forward,
	 * backward and busy).
	 */
	private synchronized void notifyFlag(final HistoryFlag flagIn, final boolean flagVal)
	{
		this.dispatcher.fire(new FlagEvent(this, flagIn, flagVal));
	}

	/** Update the progress information. */
	public final synchronized void setProgress(final int typeQuest, final int valQuest)
	{
		// The trace text is built but not output.
		new StringBuffer().append(".updateProgress() type:").append(this.progressType)
			 .append("->").append(typeQuest).append(" value:")
			 .append(this.progressValue).append("->").append(valQuest).toString();

		//Send events
		notifyProgress(typeQuest, valQuest);

		//Record latest values
		this.progressType = typeQuest;
		this.progressValue = valQuest;
	}

	/** Notify listeners of progress events (how a task is progressing). */
	private void notifyProgress(final int i, final int j)
	{
        this.eventQueue.post(new ProgressEvent(this, i, j));
	}
}
