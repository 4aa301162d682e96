package unnamed;

/**
 * A LoginController for the start-up: onSuccess when the log-on form is ready to be shown,
 * onRetry when the user goes back from it, onStateChanged with IDLE once the user is logged in.
 */
public abstract class LoginListener implements LoginController
{
	public abstract void onStateChanged(ConnectionState state);

	public abstract void onRetry();

	public abstract void onSuccess();

	public final void onReset()
	{
		// The three LoginController calls are fixed here. Subclasses implement onSuccess, onRetry
		// and onStateChanged instead.
		onSuccess();
	}

	public final void back()
	{
		onRetry();
	}

	public final void onAuthenticated(AuthResult user)
	{
		onStateChanged(ConnectionState.IDLE);
	}
}
