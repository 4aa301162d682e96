package unnamed;

/**
 * Names a screen or action: the action or view name plus the module it applies to, if any.
 * Two keys are equal when both parts are equal, so the screen history can find them again.
 */
public final class ActionKey
{
	public final String viewName;
	public final Object module;

	public ActionKey(String viewName)
	{
		this(viewName, null);
	}

	public ActionKey(String viewName, Object module)
	{
		// A null name is refused so equals and hashCode can use it unchecked.
		if (viewName == null)
		{
			throw new NullPointerException();
		}
		this.viewName = viewName;
		this.module = module;
	}

	public final boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof ActionKey))
		{
			return false;
		}
		ActionKey key = (ActionKey) other;
		return viewName.equals(key.viewName) && (module == null ? key.module == null : module.equals(key.module));
	}

	public final int hashCode()
	{
		// Keys equal under equals give equal hashes; a null module adds 0.
		return 29 * viewName.hashCode() + (module == null ? 0 : module.hashCode());
	}

	public final String toString()
	{
		return "ActionKey[" + viewName + (module == null ? "" : ";" + module) + "]";
	}
}
