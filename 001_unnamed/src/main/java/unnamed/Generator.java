package unnamed;

/**
 * The model of the circuit types the terminal can generate, read from the terminal by the
 * listener that the module factory installs as its handler; circuits, views and monitors depend
 * on it.
 */
public class Generator extends StatefulModel
{
	public Generator(Context context)
	{
		super(context);
	}
}
