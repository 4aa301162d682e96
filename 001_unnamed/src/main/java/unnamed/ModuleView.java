package unnamed;

import javax.swing.JComponent;

/**
 * A view model of a module screen that brings the component showing it; content is that
 * component, which the module panel puts on screen.
 */
public abstract class ModuleView extends AbstractModel
{
	public final JComponent content;

	protected ModuleView(Owner owner, JComponent content)
	{
		super(owner);
		// The content must be non-null; the module panel puts it on screen.
		Preconditions.checkNotNull(content);
		this.content = content;
	}
}
