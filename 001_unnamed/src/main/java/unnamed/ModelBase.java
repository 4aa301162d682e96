package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the table models over the terminal's elements. While in use, a Bindable model gets the
 * models it binds per card type gathered into its store, keyed by the element; the store is
 * gathered again when the context changes. Changes of the models it listens to reach
 * onSourceChanged.
 */
public abstract class ModelBase extends ViewBase
{
	private final ContextModel context;
	private final boolean create;
	/**
	 * Never null: it starts empty and gather swaps it whole, so a reader sees the old or the new
	 * store, never a half-filled one.
	 */
	private Store store = new Store();

	/**
	 * create: whether element models that do not exist yet are built for the bound keys.
	 */
	public ModelBase(Context appContext, ContextModel context, LogicalComponentModel model, boolean create)
	{
		super(appContext);
		Preconditions.checkNotNull(context);
		this.context = context;
		this.create = create;
		if (model != null)
		{
			addSource(model);
		}
	}

	public abstract void onSourceChanged(ChangeEvent4 event);

	public final Store getStore()
	{
		return store;
	}

	public void activate()
	{
		// The store is gathered before the base class activates, so whatever the activation starts
		// finds it filled.
		gather();
		super.activate();
	}

	public final void refreshFromModel(ChangeEvent4 event)
	{
		// Only a change of the context itself gathers again; every event still reaches
		// onSourceChanged, after the store is renewed.
		if (event.getSource() == context)
		{
			gather();
		}
		onSourceChanged(event);
	}

	private void gather()
	{
		final List bindings = new ArrayList();
		if (this instanceof Bindable)
		{
			((Bindable)this).registerBindings(new BindingRegistry()
			{
				public void bind(ConfigKey[] keys, CardType type)
				{
					// The keys are cloned, so a later change to the caller's array does not alter
					// the binding.
					bindings.add(new Object[]{keys.clone(), type});
				}
			});
		}
		Store next = new Store();
		ModelElement[] elements = context.getComponents();
		for (int i = 0; i < elements.length; i++)
		{
			for (int b = 0; b < bindings.size(); b++)
			{
				Object[] binding = (Object[])bindings.get(b);
				// Card types are compared by identity; an element matches only bindings of its own
				// type.
				if (elements[i].getState() != binding[1])
				{
					continue;
				}
				ConfigKey[] keys = (ConfigKey[])binding[0];
				for (int k = 0; k < keys.length; k++)
				{
					// With create false, a model that does not exist yet gives null and the key is
					// left out of the store.
					ModelListener2 found = elements[i].getModel(keys[k].type, keys[k].name, create);
					if (found != null)
					{
						// A later binding with the same key for the same element overwrites the
						// earlier model.
						next.models.put(new StoreKey(keys[k], new LookupKey(elements[i].getName())), found);
					}
				}
			}
		}
		store = next;
	}

	/**
	 * The models gathered for the bound keys, per element.
	 */
	public static final class Store
	{
		private final Map models = new HashMap();

		/**
		 * The model of the key for the element, or null.
		 */
		public Object lookup(ConfigKey key, LookupKey element)
		{
			return models.get(new StoreKey(key, element));
		}
	}

	private static final class StoreKey
	{
		private final ConfigKey key;
		private final LookupKey element;

		StoreKey(ConfigKey key, LookupKey element)
		{
			this.key = key;
			this.element = element;
		}

		public boolean equals(Object other)
		{
			if (!(other instanceof StoreKey))
			{
				return false;
			}
			StoreKey that = (StoreKey)other;
			return key.equals(that.key) && (element == null ? that.element == null : element.equals(that.element));
		}

		public int hashCode()
		{
			return key.hashCode() * 31 + (element == null ? 0 : element.hashCode());
		}
	}
}
