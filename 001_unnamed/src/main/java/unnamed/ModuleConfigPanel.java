package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 * The configuration of a data access card's tributaries on the Plug-ins page: the tributary mode
 * and tributary type, with the bus type they need. A protected tributary card has a primary and a
 * secondary tributary, each configured on its own.
 */
public final class ModuleConfigPanel extends ModulePanelBase
{
	private final ConfigKey[] keys;

	private final Source2[] sources;

	private final TributaryModePanel[] modePanels;

	public ModuleConfigPanel(boolean protectedTributary)
	{
		if (protectedTributary)
		{
			// The entries of keys, sources and modePanels correspond by index: FIRST is the
			// primary tributary and SECOND the secondary.
			keys = new ConfigKey[] {
				new ConfigKey(ComponentType.tributaryViewModel, ConfigName.FIRST),
				new ConfigKey(ComponentType.tributaryViewModel, ConfigName.SECOND)
			};
		}
		else
		{
			keys = new ConfigKey[] { new ConfigKey(ComponentType.tributaryViewModel, ConfigName.current) };
		}
		sources = new Source2[keys.length];
		modePanels = new TributaryModePanel[keys.length];
		setLayout(new GridBagLayoutLowMem());
		for (int i = 0; i < keys.length; i++)
		{
			modePanels[i] = new TributaryModePanel();
			if (protectedTributary)
			{
				// Index 0 is titled as the primary tributary and index 1 as the secondary.
				modePanels[i].setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(i == 0 ? "Primary Tributary" : "Secondary Tributary"),
					BorderFactory.createEmptyBorder(6, 6, 6, 6)));
			}
			add(modePanels[i], new GridConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
		}
		add(new FillerPanel(), new GridConstraints(1, keys.length, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public final ConfigKey[] getRequiredKeys()
	{
		// A copy, so callers cannot change the keys this panel binds.
		return (ConfigKey[]) keys.clone();
	}

	public final void bind(ContextSource context)
	{
		for (int i = 0; i < keys.length; i++)
		{
			// Every key must resolve to a model, or checkNotNull fails. Until bind has run,
			// sources holds nulls and onModelChanged would throw.
			sources[i] = (Source2) context.get(keys[i]);
			Preconditions.checkNotNull(sources[i]);
		}
		bindContext(context);
	}

	/**
	 * A tributary is shown once its view model has data; a null event (the panel being shown)
	 * refreshes every tributary.
	 */
	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		for (int i = 0; i < sources.length; i++)
		{
			// A tributary whose model has no data keeps its panel as it was.
			if ((event == null || source == sources[i]) && sources[i].hasData())
			{
				modePanels[i].refresh(sources[i]);
			}
		}
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		for (int i = 0; i < modePanels.length; i++)
		{
			setComponentEnabled(modePanels[i], enabled);
		}
	}
}
