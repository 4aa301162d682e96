package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the models derived from the models of the terminal's elements. While in use, the
 * models stored under the keys that registerKeys names are gathered into its params, once for
 * the terminal as a whole and once per element of the lookup, and onActivate runs; onDeactivate
 * runs when it goes out of use. Changes of the models it listens to reach refresh.
 */
public abstract class DerivedModel extends BasePanel2
{
	private final ModelLookup lookup;
	private final LogicalComponentModel terminal;
	private final boolean create;
	private Params params = new Params();
	private ModelElement[] elements = new ModelElement[0];

	/**
	 * create: whether element models that do not exist yet are built for the keys.
	 */
	public DerivedModel(Owner owner, ModelLookup lookup, LogicalComponentModel terminal, boolean create)
	{
		super(owner);
		Preconditions.checkNotNull(lookup, terminal);
		this.lookup = lookup;
		this.terminal = terminal;
		this.create = create;
		addSource(terminal);
	}

	/**
	 * Names the keys of the models this one reads.
	 */
	public abstract void registerKeys(KeyRegistry registry);

	public abstract void onActivate();

	public abstract void onDeactivate();

	public final Params getParams()
	{
		return params;
	}

	public final ModelElement[] getElements()
	{
		// A copy, so callers cannot replace the entries held here.
		return (ModelElement[])elements.clone();
	}

	public final void stopListeningTo(Object source)
	{
		stopListening(source);
	}

	/**
	 * A model listened to changed; by default the handlers are told.
	 */
	public void refresh(ChangeEvent4 event)
	{
		notifyListeners();
	}

	public final void refreshFromModel(ChangeEvent4 event)
	{
		refresh(event);
	}

	public final void start()
	{
		// Params are gathered before onActivate, so it sees the models of this start.
		gather();
		onActivate();
	}

	public final void stop()
	{
		// The params of the last start stay in place after stopping.
		onDeactivate();
	}

	private void gather()
	{
		final List keys = new ArrayList();
		registerKeys(new KeyRegistry()
		{
			public void register(ConfigKey[] more)
			{
				// Keys keep registration order; a key registered twice is looked up twice.
				keys.addAll(Arrays.asList(more));
			}
		});
		ConfigKey[] all = (ConfigKey[])keys.toArray(new ConfigKey[keys.size()]);
		Params next = new Params();
		ContextSource root = terminal.getComponentsFor(all, null);
		ModelElement[] found = lookup.getComponents();
		for (int k = 0; k < all.length; k++)
		{
			// A key with no terminal-wide model is still looked up on each element.
			Object model = root.get(all[k]);
			if (model != null)
			{
				next.put(all[k], model);
			}
			for (int i = 0; i < found.length; i++)
			{
				// With create false, an element lacking the model is left out of the params.
				model = found[i].getModel(all[k].type, all[k].name, create);
				if (model != null)
				{
					next.put(all[k], found[i], model);
				}
			}
		}
		// A fresh Params replaces the old one whole, so models no longer found are dropped.
		params = next;
		elements = found;
	}
}
