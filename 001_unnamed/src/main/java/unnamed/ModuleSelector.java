package unnamed;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * A custom button-drop down menu that manages selection of modules.
 */
public class ModuleSelector extends ToggleablePanel
{
	/** Local popup list. */
	private final JPopupMenu popup;
	
	/** Button to show a list of modules. */
	private final JButton selectButton;
	
	/** Top list to display the current module. */
	private final EventListPanel topList;
	
	/** List panel inside popup menu. */
	private final EventListPanel popupList;

	/** List of classes interested in selection changes to modules. */
	private final List listeners = new ArrayList();
	
	/** Filters and resolves the modules shown. */
	private final NodeFilter filter;
	
	private final JScrollPane scrollPane;
	
	/** The currently selected module. */
	public EditHost selectedModule;
	
	/** Allows selection changes while the items list is readonly. */
	private EditHost pendingSelection;
	
	/**
	 * One action set is shared by the top list and the popup list.
	 */
	private final EventActions actions = new EventActions(true);
	private JPanel container = new JPanel();
	private CardLayout cardLayout = new CardLayout();
	private JComponent blankPanel = new JPanel();
	private TreeWrapper treeWrapper;
	
	
	public ModuleSelector(NodeFilter _filter)
	{
		super(new GridBagLayoutLowMem());
		
		filter = _filter;
		
		{
			treeWrapper = new TreeWrapper();
			treeWrapper.showRoot = false;
			
			topList = new EventListPanel(
					false, true, false, actions);
			topList.viewName = "Right click for menu";
			topList.setBorder(null);
			topList.addSelectionListener(new SelectionListener()
			{
				public final void onSelected()
				{
					// A selection in the top list goes straight to selectModule, even if it is
					// null.
					selectModule(topList.getSelection());
				}
			});
			topList.addListener(treeWrapper);
		}
		
		/* Configure the popup menu. */
		{
			popupList = new EventListPanel(
					false, true, false, actions);
			popupList.addSelectionListener(new SelectionListener()
			{
				public final void onSelected()
				{
					EditHost r;
					// Null selections are ignored, such as the one left by clearSelection in
					// showPopup.
					if ((r = popupList.getSelection()) != null)
					{
						selectModule(r);
						hidePopup();
					}
				}
			});
		
			
			scrollPane = new JScrollPane(popupList);
			scrollPane.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The wheel and arrows scroll 30 pixels per unit.
			scrollPane.getVerticalScrollBar().setUnitIncrement(30);
			scrollPane.setBorder(null);
			
			popup = new JPopupMenu();
			popup.add(scrollPane);
		}
		
		selectButton = new JButton("Select new module (F9)");
		selectButton.setIcon(Icons.moduleSelect.getIcon(this));
		selectButton.setHorizontalTextPosition(SwingConstants.LEFT);
		selectButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				showPopup();
			}
		});	
		
		blankPanel.setBackground(UiTheme.getColor("SecondaryTwo"));
		RoundedBorder rb = new RoundedBorder(3);
        rb.lineColor = Color.GRAY;
        blankPanel.setBorder(rb);
	    blankPanel.setEnabled(false);
		blankPanel.setPreferredSize(EventActions.PLACEHOLDER_SIZE);
		
		container.setLayout(cardLayout);
		// These card names must match the ones shown in setEnabled.
		container.add(topList, "TopContainer");
		container.add(blankPanel, "BlankComponent");
		
		add(container, new GridConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		
		add(selectButton, new GridConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
			new Insets(0, 12, 0, 0), 0, 0));
		
		// F9 toggles the popup, matching the button text.
		DialogUtils.bindKey(this, KeyEvent.VK_F9, new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				if (!isPopupVisible())
					showPopup();
				else
					hidePopup();
			}
		});
	}


	/**
	 * @return TRUE if the pop up module selector dialog is visible.
	 */
	private boolean isPopupVisible()
	{
		return popup.isVisible();
	} //end of isPopupVisible()


	/**
	 * Shows a menu that lists all the modules so that the user can select
	 * one.
	 */
	public final void showPopup()
	{
		requestFocusInWindow();
		// The popup takes the list's preferred width and is capped at 500 pixels high. Longer
		// lists scroll vertically, and horizontal scrolling is turned off.
		final int width = (int)popupList.getPreferredSize().getWidth();
		final int height = Math.min(500,
				(int)popupList.getPreferredSize().getHeight());
	
		popupList.clearSelection();
		scrollPane.getViewport().setPreferredSize(new Dimension(width, height));
		// Offsetting by the popup's width right-aligns it with the button, just below it. For
		// example, a 150-pixel button with a 300-pixel popup gives x = -150.
		final int offset = (int)popup.getPreferredSize().getWidth();
		popup.show(selectButton, selectButton.getWidth() - offset, selectButton.getHeight());
	} //end of showPopup()


	/**
	 * Hides the popup menu.
	 */
	private void hidePopup() 
	{
		popup.setVisible(false);
	} //end of hidePopup()
	
	
	/**
	 * Updates the list of modules shown to the user.
	 * <p>
	 * @param modules List of currently connected modules.
	 */
	public final void setModules(EditHost[] modules)
	{
		// Show the modules in the popup list.
		popupList.setItems(Arrays.asList(modules), new BuilderCallbacks(), filter);

		// The old selection is found again by equals in the new list and replaced with the new
		// instance. If it is not found, the selection becomes null.
		if (selectedModule != null)
		{
			selectedModule = findInList(selectedModule, modules);
			if (selectedModule != null)
			{
				EditHost resolved = resolveModule(selectedModule);
				
				assert (resolved != null);
				
				// Listeners are notified when resolving gives a different instance, or when no
				// pending selection is held. Storing the resolved module here stops repeat
				// notifications on later refreshes with the same module.
				if (selectedModule != resolved
						|| pendingSelection == null)
				{
					pendingSelection = resolved;
					selectedModule = pendingSelection;
					refreshView();
					notifyListeners();					
				}
			}
		}
		
		if (selectedModule == null)
		{
			// With no selection, the popup list is refreshed only if there is at least one module.
			if (modules.length > 0)
			{
				popupList.refresh();
			}
		}

		refreshView();
	} //end of setModules()
	
	
	/**
	 * Searches the list of modules for a particular one.
	 */
	private static EditHost findInList(EditHost module, EditHost[] list)
	{
		for (int i = 0; i < list.length; i++)
		{
			EditHost found = findInTree(module, list[i]);
			
			if (found != null)
				return found;
		}
		
		return null;
	} //end of findInList()
	
	
	private static EditHost findInTree(EditHost module, EditHost searchedTree)
	{
		// This is a depth-first search that returns the first match by equals, checking a node
		// before its children.
		if (module.equals(searchedTree))
		{
			return searchedTree;
		}
		
		for (int i = 0; i < searchedTree.getChildren().length; i++)
		{
			EditHost found = findInTree(module, searchedTree.getChildren()[i]);
			
			if (found != null)
				return found;
		}
		
		return null;
	} //end of findInTree()

	
	/**
	 * @return TRUE if a module is set in the current selected module.
	 */
	private boolean hasSelection()
	{
		// rootOf casts the topmost ancestor to ModuleNode, and throws ClassCastException if it is
		// another EditHost type.
		if (selectedModule == null
				|| rootOf(selectedModule) == null)
		{
			return false;
		}
		
		return true;
	} //end of hasSelection()
	
	
	/**
	 * Resolves the root module of the entry tree provided.
	 * @param tree - The tree reference.
	 * @return The root module of the tree.
	 */
	private static ModuleNode rootOf(EditHost tree)
	{
		EditHost node = tree;
		
		while (node.getParent() != null)
		{
			node = node.getParent();
		}
		
		return (ModuleNode)node;
	} //end of rootOf()
	
	
	/**
	 * Displays the currently selected module in the top of the panel using
	 * an expanding tree view.
	 */
	private void refreshView()
	{
		if (hasSelection())
		{
			BuilderCallbacks renderer = new BuilderCallbacks();
			
			ModuleNode root = rootOf(selectedModule);
			// The top list shows only the tree that holds the selection, as a one-item list.
			List clonedRoot = new ArrayList();
			clonedRoot.add(root);
			
			topList.setItems(clonedRoot, renderer, filter);
			topList.select(selectedModule);
		}
	} //end of refreshView()
	
	
	/**
	 * Sets the tree factory used to create the tree nodes.
	 * @param menu New remote launch menu.
	 */
	public final void setLaunchMenu(RemoteLaunchMenu menu)
	{
		TreeFactory f = new TreeFactory(TreeFactory.DEFAULT_LAYOUT, false);
		f.setMenu(menu);
		treeWrapper.factory = f;
	} //end of setLaunchMenu()
	
	
	/**
	 * Adds a listener notified when the selected module changes.
	 */
	public final void addSelectionListener(SelectionListener listener)
	{
		// A listener that is already registered (by equals) is not added twice.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	} //end of addSelectionListener()
	
	
	/**
	 * Removes a selection listener.
	 */
	public final void removeSelectionListener(SelectionListener listener)
	{
		listeners.remove(listener);
	} //end of removeSelectionListener()
	
	
	/**
	 * Sets the selected module bypassing events.
	 * @param module The module to select.
	 */
	public final void setSelectedSilently(EditHost module)
	{
		// The pending selection is set even for null. A null module leaves selectedModule as it
		// is. Nothing is refreshed or notified.
		pendingSelection = module;
		
		if (module != null)
		{
			selectedModule = module;
		}
	}
	
	
	/**
	 * Sets the selected module; if it changed, refreshes the view and
	 * notifies the listeners.
	 * <p>
	 * @param module Resolved module to set as selected.
	 */
	private void selectModule(EditHost module)
	{
		// The modules are compared by reference, so selecting the same instance again notifies
		// nobody.
		if (selectedModule != module)
		{
			selectedModule = module;
			refreshView();
			notifyListeners();
		}
	} //end of selectModule()
	
	
	/**
	 * Resolves and returns the actual module represented by the collapsed entry.
	 * @param module Module to test.
	 */
	private EditHost resolveModule(EditHost module)
	{
		// Known modules are returned as they are; the filter maps all others to the module they
		// stand for.
		if (filter.accepts(module))
		{
			return module;
		}
		else
		{
			return filter.findMatch(module);
		}
	} //end of resolveModule()
	
	
	private void notifyListeners()
	{
		// Listeners run in the order they were added. Removing one from inside onSelected throws
		// ConcurrentModificationException.
		for (Object listener : listeners)
		{
			SelectionListener l = (SelectionListener)listener;
			l.onSelected();
		}
	} //end of notifyListeners()
	
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		
		// Disabling swaps in the blank card, so the top list is hidden rather than greyed out.
		if (enabled)
		{
			cardLayout.show(this.container, "TopContainer");
		}
		else
		{
			cardLayout.show(this.container, "BlankComponent");
		}
	}
	
	
	/**
	 * Sets the menu handlers of the top list and the popup list.
	 */
	public final void setRenderers(Sensor _engine, LocationConfigModel _locModel)
	{
		// Each list gets its own handler instance.
		topList.menuHandler = new ModuleRenderer(_engine, _locModel);
		popupList.menuHandler = new ModuleRenderer(_engine, _locModel);
	}
}
