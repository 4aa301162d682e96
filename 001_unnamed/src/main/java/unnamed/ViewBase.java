package unnamed;

/**
 * Base of the view models: models whose data is worked out from the models they depend on (their
 * clients) instead of being fetched from the terminal. Such a model counts as loaded as soon as
 * its clients are available, and load then derives its data. Changes of the models it listens to
 * reach onModelChanged, and change sources added to it report their table changes to
 * onTableChanged.
 */
public abstract class ViewBase extends BaseModel
{
	/**
	 * One listener serves every change source, so each table change reaches onTableChanged
	 * whatever its source.
	 */
	private final ChangeSource.Listener tableListener = new ChangeSource.Listener()
	{
		public void onTableChanged(TableChangeEvent event)
		{
			ViewBase.this.onTableChanged(event);
		}
	};

	public ViewBase(Context context)
	{
		super(context);
	}

	/**
	 * Makes the given model a required client: this view is available only while it is.
	 */
	public final void addClient(Object client)
	{
		addDependency(client);
	}

	/**
	 * Same as addClient.
	 */
	public final void bind(Object client)
	{
		addDependency(client);
	}

	/**
	 * Changes of the given model reach onEvent and, by default, onModelChanged.
	 */
	public final void bindListener(Object source)
	{
		listenTo(source);
	}

	/**
	 * Table changes of the given source reach onTableChanged.
	 */
	public final void addChangeSource(ChangeSource source)
	{
		// Fails here rather than later, when the source would first be used.
		if (source == null)
		{
			throw new NullPointerException();
		}
		source.addChangeListener(tableListener);
	}

	public void onTableChanged(TableChangeEvent event)
	{
	}

	/**
	 * Routed through onModelChanged, so overriding that one method covers both paths.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		onModelChanged(event);
	}

	/**
	 * A model this view listens to changed; by default the view's handlers are told.
	 */
	public void onModelChanged(ChangeEvent4 event)
	{
		fireChanged();
	}

	public final void fireModelChanged()
	{
		fireChanged();
	}

	public void refreshView()
	{
		fireChanged();
	}

	/**
	 * The clients are available, so the data can be derived: the view's refresh derives it (a
	 * list's columns and rows), and the view is loaded from now on.
	 */
	public void updateReady()
	{
		refresh();
		loadFinished();
	}
}
