package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

//This panel displays a table of circuits and lets the user apply a loopback
//to the circuit selected in the table.
public final class LoopbackCircuitPanel extends BasePanel2 
  implements CircuitTableListener
{
	private final CircuitConfig config;
	private final CircuitList circuits;
	
	// All known circuits
	private List circuitList = new ArrayList();
	// The circuits that pass the filter, as shown in the table.
	private List visibleCircuits = new ArrayList();
	private DataTableModel table = TableFactory.create(new ModelHandler(this, null));
	/**
	 * Four empty cells, one for each column added in addColumns.
	 */
	public static final Object EMPTY_ROW[] = {
		"", "", "", ""
	};
	private final ComponentSearchPanel filterPanel = new ComponentSearchPanel(new FilterHandler(this, null));
	private final LoopbackPanel viewPanel = new LoopbackPanel(new LoopbackHandler(this, null));
	private final JLabel statusLabel = new JLabel();
	private final SelectionHandler selectionListener = new SelectionHandler(this, null);
	/**
	 * Written only by setStatus; applyCircuitSelection applies a loopback only while this is true.
	 */
	private boolean loopbackEnabled = false;
	/**
	 * The endpoints captured by captureSelection; isStale compares the current circuit against
	 * them.
	 */
	private String selectedName;
	private int selectedPortA;
	private String selectedNameB;
	private int selectedPortB;
	
	public LoopbackCircuitPanel(CircuitConfig config, CircuitList circuits, Context context)
	{
		super(context);
		Preconditions.checkNotNull(config, circuits);
		this.config = config;
		this.circuits = circuits;
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedIndex refers to at most one
		// row.
		table.getSelectionModel().setSelectionMode(0);
		bindModel(this.config);
		bindModel(this.circuits);
		listen(this.config);
		// The loopback the page shows and sets is read as the page is, and so is the circuit list.
		addDependency(this.config, false);
		addDependency(this.circuits, false);
		// Column headers go in through addRow; their order must match the cases in cellValue.
		addColumns();
	}

// Gets JComponent for the view Panel.
// @return lpPanel LoopbackPanel for the JComponent.
	public JComponent getViewPanel() 
	{
		JComponent lpPanel = viewPanel; 
		return lpPanel;
	}

// Applies the circuit selection.
	public void applyCircuitSelection() 
	{
		// no selection
		int row; 
		// Table row indexes refer to visibleCircuits, the filtered and sorted list, not to
		// circuitList.
		if ((row = table.getSelectedIndex()) < 0)
		{
			return;
		}
		
		Wire wire = (Wire)visibleCircuits.get(row);
		// If the last status check failed, nothing is applied and no change is notified.
		if (loopbackEnabled)
		{
			config.setSelectedCircuit(wire.label);
			config.getLoopback().setActive(true);
			notifyChanged();
		}
	}

// Sets the status of the page to handle the success or error of passed message.
// @param success Boolean value true for success and false for failure.
// @param message Statud message.
	private void setStatus(boolean success, String message)
	{
		// A failure stores the message and error icon; a success clears both text and icon.
		loopbackEnabled = success;
		JLabel tmpLabel;
		ImageIcon iconPath;

		if (!success)
		{
			statusLabel.setForeground(Color.RED);
			statusLabel.setText(message);
			tmpLabel = statusLabel;
			iconPath = Icons.errorIcon.getIcon(this);
		}
		else
		{
			statusLabel.setText("");
			tmpLabel = statusLabel;
			iconPath = null;
		}

		tmpLabel.setIcon(iconPath);
	}

// Gets JComponent for the view Status Label.
// @return statusLabel JLabel connpoment for display.
	public JComponent getStatusLabel()
	{
		JComponent statusLabelJComponent = statusLabel;
		return statusLabelJComponent;
	}

// Clears the current configured loopback.
	private void clearLoopback()
	{
		// An empty name marks that no circuit is selected.
		config.setSelectedCircuit("");
		config.getLoopback().setActive(false);
	}

// Gets JComponent for the view Filter Panel.
// @return filterPanel ComponentSearchPanel for the JComponent.
	public JComponent getFilterPanel()
	{
		JComponent fPanel = filterPanel; 
		return fPanel;
	}

// Gets the Circuit table model.
// @return table.getTableModel() CircuitTable for the model.
	public TableModel getTableModel()
	{
		TableModel tableModel = table.getTableModel(); 
		return tableModel;
	}

// Gets the Circuit selection model.
// @return table.getSelectionModel() ListSelctionModle for the Circuit Table.
	public ListSelectionModel getSelectionModel()
	{
		ListSelectionModel cktModal = table.getSelectionModel(); 
		return cktModal;
	}

// Returns whether the row at rowIndex is selectable.
// @return table.isRowSelectable(rowIndex)  Selectable state of the row.
	public boolean isCellEditable(int rowIndex)
	{
		boolean isSelectable = table.isRowSelectable(rowIndex); 
		return isSelectable;
	}

// Returns the Cell for the specified row.
// @param rowIndex Integer index value of row.
// @return Cell table.getRow(rowIndex) Row cell value.
	public Cell getRowObject(int rowIndex)
	{
		Cell tmpCell = table.getRow(rowIndex);
		return tmpCell;
	}

// Defines an action event when the source of data has changed.
// If there are configuration changes, the circuit is updated, if the circuit list changed rebuild the table.
// @param sourceChanged Container that describes the event data and source.
	public void onSourceChanged(ChangeEvent4 sourceChanged)
	{
		//Refresh circuits and view if the configuration changed.
		if (sourceChanged.getSource() == config)
		{
			// A config change does not recheck whether the active loopback is still valid. A
			// circuit list change rechecks it, but does not redraw the loopback view.
			refreshCircuits();
			refreshView();
		}
		// Refresh everything if the circuit list changed.
		else if (sourceChanged.getSource() == circuits)
		{
			refreshAll();
		}
	}

// Refreshes the circuits, the loopback state and the status.
	private void refreshAll()
	{
		refreshCircuits();
		checkLoopbackState();
		applyLoopback();
	}

// Reloads the circuit list when it has changed.
// Then updates the component names and rebuilds the visible rows.
	private void refreshCircuits()
	{
		List tmpWire;
		// Arrays.asList compares element by element with the previous list. An unchanged list
		// skips the rebuild, so the filter, sort and scroll position stay as they are.
		if ((tmpWire = Arrays.asList(circuits.getAll())).equals(circuitList))
		{
			return;
		}

		circuitList = tmpWire;
		updateComponentNames();
		rebuildRows();
	}

// Clears the loopback state if any loopback is active and one of the following is true:
// 1.  The selected circuit does not exist (has been deleted).
// 2.  The selected circuit is not unique (has been renamed or copied).
// 3.  The end points of the selected circuit have changed.
	private void checkLoopbackState()
	{
		//Nothing to do when no loopback is active.
		if (!config.getLoopback().isActive())
		{
			return;
		}
		
		// Checked in this order: missing name, duplicate name, then changed endpoints. findCircuit
		// matches names without regard to case.
		if (!circuits.hasCircuit(config.getSelectedName()) ||
		    circuits.isNameDuplicate(config.getSelectedName()) ||
		    isStale(findCircuit(config.getSelectedName())))
		{
			clearLoopback();
		}
	}

// Indicate the table is not editable so an exception can be thrown.
	private static void throwNotEditable()
	{
		throw new IllegalArgumentException("Table not editable!!");
	}

	private Object cellValue(int rowIndex, int columnIndex) 
	{
		Object objTmpName;
		Object maStart;
		// rowIndex is an index into visibleCircuits.
		Wire tmpWire = (Wire)visibleCircuits.get(rowIndex);

		//Obtain row value information for the column.
		switch (columnIndex)
		{
			case 0:
			objTmpName = tmpWire.label;
			break;

			case 1:
			objTmpName = describePort(true, tmpWire);
			break;

			case 2:
			objTmpName = describePort(false, tmpWire);
			break;

			case 3:
			objTmpName = tmpWire.kind;
			break;

			default:
			// Only columns 0 to 3 exist.
			throw new IndexOutOfBoundsException((new StringBuffer()).append("Column ").append(columnIndex).append(" is not valid for this table").toString());
		}

		maStart = objTmpName;

		//return the row value information.
		return maStart; 
	}

// Describes one end point of a circuit with its port.
// @param isStart Indicator that this is the start point (true) or end point (false).
// @param tmpWire Circuit information for the start/end point.
// @return cdPort Formatted port label for display.
//
	private static String describePort(boolean isStart, Wire tmpWire)
	{
		String cdPort;
		
		if (isStart)
		{
			// A start pole named "Shelf1" with start index 3 is shown as "Shelf1  port 3", with
			// two spaces.
			cdPort = (new StringBuffer()).append(tmpWire.getStartPole().getDirectionLabel()).append("  port ").append(tmpWire.startIndex).toString();
		}
		else
		{
			cdPort = (new StringBuffer()).append(tmpWire.getEndPole().getDirectionLabel()).append("  port ").append(tmpWire.endIndex).toString();
		}
		
		return cdPort;
	}

// Sets the names of the components in the view.
	private void updateComponentNames()
	{
		// The set drops names repeated across circuits; the resulting array follows HashSet order
		// and is not sorted.
		Set namesSet = new HashSet();

		// Add all the component names in the set.
		for (int j = 0; j < circuitList.size(); j++)
		{
			Wire tmpWire = (Wire)circuitList.get(j);
			namesSet.add(tmpWire.getStartPole().getDirectionLabel());
			namesSet.add(tmpWire.getEndPole().getDirectionLabel());
		}

		//Set the component names for the view.
		filterPanel.setComponentNames((String[])namesSet.toArray(new String[namesSet.size()]));
	}

// Method will rebuild the circuit list in ascending order.
	private void rebuildRows()
	{	
		// The filter runs first and the sort second; the table is then refilled to the new row
		// count and scrolled to the top.
		visibleCircuits = filterRows();

		//Sort the visible circuits with a RowComparator.
		Collections.sort(visibleCircuits, new RowComparator(this, null));
		
		//Reload the table rows.
		table.clearRows();
		table.setRowAt(visibleCircuits.size(), EMPTY_ROW);
		table.scrollToRow(0);
		updateCounts();
	}

// Sets the number of Rows in the Circuit Table.
	private void updateCounts()
	{
		// With 12 circuits of which 5 match the filter, the label is updated with (5, 12).
		int maxCountTotal = circuitList.size();
		int numberRows = visibleCircuits.size();
		filterPanel.updateCountLabel(numberRows, maxCountTotal);
	}

// Returns the circuits that match the filter panel.
	private List filterRows()
	{
		List filterRows = new ArrayList();

		// Enumerate the list of rows for this table.
		Wire filteredRow;
		for (int rowIndex = 0; rowIndex < circuitList.size(); rowIndex++)
		{
			//Filter the row list.
			filteredRow = (Wire)circuitList.get(rowIndex);
			if (filterPanel.matches(filteredRow.label, new String[] {
				filteredRow.getStartPole().getDirectionLabel(), filteredRow.getEndPole().getDirectionLabel()
			}))
			{
				filterRows.add(filteredRow);
			}
		}

		return filterRows;
	}

//Method will refresh the view.
	public final void refreshView()
	{
		// Searches every circuit, not just the filtered rows, so a loopback stays shown even when
		// its circuit is filtered out of the table.
		Wire referenceCircuit = findCircuit(config.getSelectedName());
		//Update the loopback information if a circuit was found and loopback is active.
		if (config.getLoopback().isActive() && referenceCircuit != null)
		{
			viewPanel.showLoopbackInfo(referenceCircuit);
			captureSelection(referenceCircuit);
		} 
		else
		{
			viewPanel.deactivate();
		}
		
		// Listeners are notified whether or not a loopback is shown.
		notifyChanged();
	}

// Finds a circuit by name, ignoring case; returns null when none matches.
	private Wire findCircuit(String circuitName)
	{
		Wire tmpWire = null;
		int j = 0;
		// Linear search in which the first case-insensitive match wins. A null name matches
		// nothing, because equalsIgnoreCase(null) is false.
		do
		{
			if (j >= circuitList.size())
			{
				break;
			}
			
			Wire candidate = (Wire)circuitList.get(j);
			if (candidate.label.equalsIgnoreCase(circuitName))
			{
				tmpWire = candidate;
				break;
			}
			
			j++;
		} while (true);
		
		return tmpWire;
	}

// Add columns to the circuit loopback test panel.
	private void addColumns()
	{
		table.addRow("Circuit Name", false, null);
		table.addRow("Point A", false, null);
		table.addRow("Point B", false, null);
		table.addRow("Circuit Type", false, null);
	}

// Show the Circuit Loopback test panel by adding a selection listener.
	public void onOpen()
	{
		super.onOpen();
		table.getSelectionModel().addListSelectionListener(selectionListener);
		// Rebuilds the rows only if the circuit list changed while the panel was hidden.
		refreshCircuits();
		refreshView();
	}

// Remove the Selection Listener when the page view is hidden.
	public void onHide()
	{
		super.onHide();
		// Pairs with onOpen, so the listener is attached only while the page is shown.
		table.getSelectionModel().removeListSelectionListener(selectionListener);
	}

// Compares the endpoints of a circuit with the captured selection, in either direction.
// @param activeCircuitNameB the circuit being compared.
// @return reslut true if the circuit is missing or its endpoints changed.
	private boolean isStale(Wire activeCircuitNameB)
	{
		boolean result;
		// A missing circuit always counts as stale.
		if (activeCircuitNameB == null)
		{
			result = true;
		}
		else
		{
			String activeCircuitNameA = activeCircuitNameB.startNode;
			int activePortA = activeCircuitNameB.startIndex;
			String activeCircuitNameBB = activeCircuitNameB.endNode;
			int activePortb = activeCircuitNameB.endIndex;
			boolean flag;
			
			// The captured endpoints match in either orientation: captured (n1 port 2, n2 port 5)
			// also matches a current (n2 port 5, n1 port 2).
			if (Objects.equals(activeCircuitNameA, selectedName) && Objects.equals(activeCircuitNameBB, selectedNameB) && activePortA == selectedPortA && activePortb == selectedPortB)
			{
				flag = true;
			}
			else
			{	
				flag = Objects.equals(activeCircuitNameBB, selectedName) && Objects.equals(activeCircuitNameA, selectedNameB) && activePortb == selectedPortA && activePortA == selectedPortB;
			}
			
			if (flag)
			{
				result = false;
			}
			else
			{
				result = true;
			}
		}
		
		return result;
	}

// Method will capture the endpoints of the passed circuit.
// @param activeCircuit Current active circuit. 
	private void captureSelection(Wire activeCircuit)
	{
		if (activeCircuit != null)
		{
			selectedName = activeCircuit.startNode;
			selectedPortA = activeCircuit.startIndex;
			selectedNameB = activeCircuit.endNode;
			selectedPortB = activeCircuit.endIndex;
		}
		else
		{
			// With no circuit, the captured names reset to empty strings and both ports to 0.
			selectedName = "";
			selectedPortA = 0;
			selectedNameB = "";
			selectedPortB = 0;
		}
	}

// Method will check whether a loopback can be applied to the selected circuit and set the status.
	private void applyLoopback()
	{
		// no selection
		int row; 
		// No selection counts as success, which clears any error shown; applyCircuitSelection
		// still does nothing without a row.
		if ((row = table.getSelectedIndex()) == -1)
		{
			setStatus(true, null);
			return;
		}

		Wire circuit = (Wire)visibleCircuits.get(row);
		
		boolean success;
		String message;
		
		// An empty name is rejected before uniqueness is checked.
		if (circuit.label.length() == 0)
		{
			success = false;
			message = "Cannot apply loopback.  Circuit must have a name.";
		}
		else
		{	
			if (circuits.isNameDuplicate(circuit.label))
			{
				success = false;
				message = (new StringBuffer()).append("Cannot apply loopback.  Circuit name \"").append(circuit.label).append("\" is not unique.").toString();
			}
			else
			{
				success = true;
				message = null;
			}	
		}
		
		setStatus(success, message);
	}

//Obtains the cell value at the passed row and column.
//@param row Panel holding the table.
//@param col Row index.
//@param value Column index.
//@return cell value for input row and column.
	public static Object getValueAt(LoopbackCircuitPanel row, int col, int value)
	{
		// Forwards col as the row index and value as the column index.
		Object getCellValue = row.cellValue(col, value); 
		return getCellValue;
	}

// The table is not editable; if a value is passed to this function, an exception is fired.
// @param row Panel holding the table.
// @param value Value passed for the cell.
// @param col Row index.
// @param value2 Column index.
	public static void setValueAt(LoopbackCircuitPanel row, Object value, int col, int value2)
	{
		// Always throws; no value is ever stored.
		throwNotEditable();
	}

// Rebuilds and sorts the rows of the passed panel.
// @param row Panel whose rows are rebuilt.
	public static void rebuildRowsFor(LoopbackCircuitPanel row)
	{
		row.rebuildRows();
	}

//Returns the table holder for the Circuit Loopback Panel.
//@param row Panel holding the table.
//@return row.table The panel's table holder.
	public static DataTableModel getTableHolder(LoopbackCircuitPanel row)
	{
		DataTableModel tableHolder = row.table; 
		return tableHolder;
	}

//Method will clear all loopback information in the panel.
//@param clearLoopbackRow Panel to clear.
	public static void clearLoopbackFor(LoopbackCircuitPanel clearLoopbackRow)
	{
		clearLoopbackRow.clearLoopback();
	}

//Checks the selected circuit of the panel and updates its loopback status.
//@param applyLoopbackRow Panel to update.
	public static void applyLoopbackFor(LoopbackCircuitPanel applyLoopbackRow)
	{
		applyLoopbackRow.applyLoopback();
	}
}
