/*
 * A panel with a title label at grid cell (0,0) and a fields panel at (1,1) that takes all extra
 * space. The label shows only while the panel is active: hidden at construction, shown after
 * super.activate and hidden before super.deactivate. It needs no settings, and bind and
 * onModelChanged do nothing.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public final class TitledPanel extends BasePanel implements PageComponent
{
	private final JLabel label = new JLabel();

	private final FieldsPanel content = new FieldsPanel();

	public TitledPanel
	(
		final String title,
		final IconFactory icon
	)
	{
		super();

		this.label.setText(title);
		// The icon factory is given this panel when it creates the icon.
		this.label.setIcon(icon.createIcon(this));
		this.label.setHorizontalTextPosition(JLabel.RIGHT);
		this.label.setVisible(false);

		setLayout(new GridBagLayoutManager());
		add(this.label, new Constraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(this.content, new Constraints(1, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public final Setting[] getRequiredKeys()
	{
		return new Setting[0];
	}

	public final void bind(final ContextSource parm)
	{
	}

	public final void onModelChanged(final EventSource ni, final ChangeEvent4 ey)
	{
	}

	public final void activate()
	{
		super.activate();
		this.label.setVisible(true);
	}

	public final void deactivate()
	{
		this.label.setVisible(false);
		super.deactivate();
	}
}
