package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The protection layout view model: the terminal's protectable system components in a list, and
 * the protection controls of the one chosen, which protect it with a partner, break its
 * protection or swap its sides through the protection model. The list follows the components as
 * they change, and its pop-up menu offers to launch the remote terminals of a component's slots.
 */
public final class ProtectionHandler extends BasePanel2
{
	private final Controller2 protection;
	private final LogicalComponents components;
	private final RemoteLaunchMenu remoteMenu;
	private final DefaultListModel items = new DefaultListModel();
	private final JList componentList = new JList(items);
	private final ProtectionPanel3 systemsPanel;

	public ProtectionHandler(ModuleContext context, Controller2 protection, LogicalComponents components, CircuitList circuits, RemoteLaunchMenu remoteMenu)
	{
		super(context);
		// All four are required. circuits is only registered, never kept.
		Preconditions.checkNotNull(protection, components, circuits, remoteMenu);
		this.protection = protection;
		this.components = components;
		this.remoteMenu = remoteMenu;
		// A change in protection, components or circuits refreshes this model.
		register(protection);
		register(components);
		register(circuits);
		addDependency(remoteMenu);
		systemsPanel = new ProtectionPanel3(this);
		// The controls stay hidden until a slot component is chosen.
		systemsPanel.hideControls();
		componentList.setName("protectableComponentList");
		componentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		componentList.setCellRenderer(new DefaultListCellRenderer()
		{
			public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
			{
				// Components are shown by name; any other value is shown as it is.
				return super.getListCellRendererComponent(list, value instanceof LogicalComponent ? ((LogicalComponent)value).getName() : value, index, selected, focused);
			}
		});
		componentList.addListSelectionListener(new ListSelectionListener()
		{
			public final void valueChanged(ListSelectionEvent event)
			{
				// Events sent while the selection is still adjusting are skipped, so the controls
				// are rebuilt once per choice.
				if (!event.getValueIsAdjusting())
					showSelection();
			}
		});
		// The pop-up is checked on both press and release, because platforms differ in which of
		// the two is the pop-up trigger.
		componentList.addMouseListener(new MouseAdapter()
		{
			public final void mousePressed(MouseEvent event)
			{
				showPopup(event);
			}

			public final void mouseReleased(MouseEvent event)
			{
				showPopup(event);
			}
		});
	}

	/**
	 * Refills the list with the current components, keeping the one chosen if it is still there.
	 */
	public final void refreshFromModel(ChangeEvent4 event)
	{
		// The selection is read before the list is cleared, because clearing drops it.
		Object selected = componentList.getSelectedValue();
		LogicalComponent[] all = components.getComponents();
		items.clear();
		for (int i = 0; i < all.length; i++)
			items.addElement(all[i]);
		// Reselecting notifies the selection listener, which shows the controls. Otherwise
		// showSelection is called directly, so the controls follow the lost selection.
		if (selected != null && items.contains(selected))
			componentList.setSelectedValue(selected, true);
		else
			showSelection();
		super.refreshFromModel(event);
	}

	public final JComponent getComponentList()
	{
		return componentList;
	}

	public final JComponent getSystemsPanel()
	{
		return systemsPanel;
	}

	/**
	 * Opens the create-protection dialog for the node; the protection chosen there is set on the
	 * terminal, the node's card primary.
	 */
	public final void protect(ProtectionNode node)
	{
		if (node == null)
			return;
		CreateProtectionDialog dialog = new CreateProtectionDialog(node, node.getCandidates(), new ProtectionCallback()
		{
			public final void apply(ProtectionNode protectedNode, Sided partner, ProtectionType type)
			{
				protection.setType(type);
				// The tree element must be a LogicalComponent. Its primary location's index
				// becomes the primary slot, and this is set after the type.
				protection.setPrimarySlot(((LogicalComponent)protectedNode.getTreeElement()).getPrimaryLocation().index);
			}
		});
		dialog.setVisible(true);
	}

	public final void breakProtection(ProtectionNode node)
	{
		// A null node, or one that cannot be modified, is ignored.
		if (node == null || !node.canModify())
			return;
		protection.setType(ProtectionType.nonProtected);
	}

	/**
	 * The sides of a protection are swapped by setting its counterpart type; under a type without
	 * one the pair's secondary card becomes its primary.
	 */
	public final void swapPrimarySecondary(ProtectionNode node)
	{
		if (node == null || !node.canModify())
			return;
		ProtectionType type = protection.getType();
		// The forward counterpart is tried first, then the reverse one.
		ProtectionType swapped = type.getCounterpartForward();
		if (swapped == type)
			swapped = type.getCounterpartReverse();
		protection.setType(swapped);
		// When the type has no counterpart either way, the type is set unchanged and the slot of
		// the pair's second component becomes primary. The node's element must then hold at least
		// two components.
		if (swapped == type)
			protection.setPrimarySlot(((LogicalComponent)node.getTreeElement()).components[1].getLocation().index);
	}

	private void showSelection()
	{
		Object selected = componentList.getSelectedValue();
		// Only slot components get protection controls; any other choice hides them.
		if (selected instanceof LayoutBuilder.SlotComponent)
			systemsPanel.setSelection(new ComponentProtectionNode((LogicalComponent)selected, protection, components));
		else
			systemsPanel.hideControls();
	}

	private void showPopup(MouseEvent event)
	{
		if (!event.isPopupTrigger())
			return;
		int index = componentList.locationToIndex(event.getPoint());
		// The index is -1 only for an empty list. A point below the last row gives the nearest
		// row.
		if (index < 0)
			return;
		// The row under the pointer is selected first, so the menu and the controls refer to the
		// same component.
		componentList.setSelectedIndex(index);
		final LogicalComponent component = (LogicalComponent)items.getElementAt(index);
		JComponent[] launch = remoteMenu.createMenuItems(new LocationPanel()
		{
			public final PhysicalLocation[] getLocations()
			{
				return component.getLocations();
			}
		}, null);
		// When no launch items are offered, no menu is shown.
		if (launch.length == 0)
			return;
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < launch.length; i++)
			popup.add(launch[i]);
		popup.show(componentList, event.getX(), event.getY());
	}
}
