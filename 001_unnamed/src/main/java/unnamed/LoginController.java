package unnamed;

/**
 * Where a LoginPanel reports to: onReset when the form is (again) ready for input, back when the
 * user cancels the log-on, onAuthenticated when the terminal accepted the user.
 */
public interface LoginController
{
	void onReset();

	void back();

	void onAuthenticated(AuthResult user);
}
