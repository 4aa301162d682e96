/*
 * Shows one label per sensor row of the bound sensors model, and rebuilds the whole strip on each
 * model change or refresh. bind takes the model from the context. Until then, or when that model
 * is not an InfoCollector or is not available, the strip shows a single placeholder label.
 */
package unnamed;

import java.awt.FlowLayout;
import java.text.DecimalFormat;
import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The environment bar: a strip showing each environment sensor of the terminal (the rows of its
 * sensors model) as its label and current reading, updated as the readings come in.
 */
public final class EnvironmentBarPanel extends BasePanel
{
	private static final ConfigKey sensors = new ConfigKey(ComponentType.sensorsModel, ConfigName.SENSOR);

	/**
	 * Keeps one decimal place, e.g. a reading of 21.46 shows as 21.5.
	 */
	private final DecimalFormat format = new DecimalFormat("0.0");
	private InfoCollector readings;

	public EnvironmentBarPanel()
	{
		super(new FlowLayout(FlowLayout.LEFT, 12, 2));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, UiTheme.getColor("SecondaryTwo")), BorderFactory.createEmptyBorder(2, 6, 2, 6)));
		setName("EnvironmentBar");
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {sensors};
	}

	public final void bind(ContextSource context)
	{
		Object model = context.get(sensors);
		readings = model instanceof InfoCollector ? (InfoCollector) model : null;
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		rebuild();
	}

	public final void refresh()
	{
		rebuild();
	}

	public final void setPanelVisible(boolean visible)
	{
		setVisible(visible);
	}

	private void rebuild()
	{
		removeAll();
		int[] rows = readings == null || !readings.isAvailable() ? new int[0] : readings.getSensors();
		if (rows.length == 0)
		{
			add(new JLabel("Environment: no readings"));
		}
		for (int i = 0; i < rows.length; i++)
		{
			JLabel reading = new JLabel(readings.getLabel(rows[i]) + ": " + format.format(readings.getValue(rows[i])));
			reading.setFont(UiTheme.getPlainFont());
			add(reading);
		}
		// The children were replaced, so layout and painting must be redone before the new labels
		// appear.
		revalidate();
		repaint();
	}
}
