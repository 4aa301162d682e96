package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * A panel which displays a table from which the user can select cells out of
 * which the AutoFill tool can populate cells that are below.
 */
public final class AutoFillPanel
{
	/**
	 * Callers add this panel to their own layout; this class only fills it.
	 */
	public final JPanel panel = new JPanel( new GridBagLayoutLowMem() );
	private final DestinationJTable table;
	private ListSelectionListener selectionListener;
	private final JButton fillButton;
	private final JButton selectAllButton;
	private final JScrollPane scrollPane;
	private final ColumnCellBinder rowFiller;
	private ComponentBinder selectionHelper;
	private final MnemonicAllocator buttonFactory;
	private JComponent centerComponent;

	private ListSelectionModel selectionModel;
	private FillSource fillSource;
	private RowSource rowSource;

	public AutoFillPanel( JLabel autoFillLabel )
	{
		this( autoFillLabel, new MnemonicAllocator() );
	}

	/**
	 * @param autoFillLabel The label component that will be associated with the
	 *           auto fill table.
	 * @param mnemonicAllocator Assigns the mnemonics of the panel's buttons.
	 */
	public AutoFillPanel( JLabel autoFillLabel, MnemonicAllocator mnemonicAllocator )
	{
		//////////////////////////////
		// initialise member variables
		//////////////////////////////
		rowFiller = new ColumnCellBinder();
		table = new DestinationJTable( true );
		scrollPane = new JScrollPane();
		fillButton = new JButton();
		selectAllButton = new JButton();
		this.buttonFactory = mnemonicAllocator;
		selectionHelper = new ComponentBinder();

		//////////////////////////////////////////////////////
		// initialise contained GUI controls and register with
		// component binder
		//////////////////////////////////////////////////////
		configureTable();
		configureSelectAllButton();
		configureFillButton();
		// Must run before setData, which attaches this listener to the selection model and calls
		// it directly.
		createSelectionListener();

		// Links the label to the table, so the label's mnemonic focuses the table.
		autoFillLabel.setLabelFor( table );
		// The table, scroll pane and both buttons are bound so that setEditable and setEnabled act
		// on them together.
		selectionHelper.bind( table );
		selectionHelper.bind( scrollPane );
		selectionHelper.bind( fillButton );
		selectionHelper.bind( selectAllButton );

		/////////////////////////
		// add components to panel
		/////////////////////////
		// Add the table
		scrollPane.getViewport().add( table );
		panel.add( scrollPane, new GridConstraints( 0, 0, 3, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Add a filler panel before the buttons to push them to the right.
		panel.add( new FillerPanel(), new GridConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Add the buttons
		panel.add( selectAllButton, new GridConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets( 12, 0, 0, 0 ), 0, 0 ) );
		panel.add( fillButton, new GridConstraints( 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets( 12, 6, 0, 0 ), 0, 0 ) );
	}

	/**
	 * Place the passed component in the button row, replacing any component
	 * placed there before.
	 */
	public final void setCenterComponent( JComponent component )
	{
		// Only one center component is kept. The first call has nothing to remove.
		if ( centerComponent != null )
		{
			panel.remove( centerComponent );
		}
		centerComponent = component;
		// Uses the same grid position as the filler panel, anchored east.
		panel.add( centerComponent, new GridConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets( 12, 0, 0, 6 ), 0, 0 ) );
	}

	/**
	 * Set the table model and the table and row selection model for the auto
	 * fill table.
	 * 
	 * @param rowSource The source for row level actions to be carried out.
	 * @param selectionModel The selection model for the table.
	 * @param model Model for the table contained within the panel.
	 * @param fillSource Passed to the column binder when the columns are
	 *           configured.
	 */
	public final void setData( RowSource rowSource, ListSelectionModel selectionModel, TableModel model, FillSource fillSource )
	{
		// All four are checked before any field changes, so a rejected call leaves the previous
		// data in place.
		Preconditions.requireAll( new Object[] { rowSource, selectionModel, model, fillSource } );

		this.rowSource = rowSource;
		this.selectionModel = selectionModel;
		this.fillSource = fillSource;
		table.setModel( model );
		table.setSelectionModel( this.selectionModel );

		// Removing before adding keeps repeated calls with the same selection model from
		// registering the listener twice.
		selectionModel.removeListSelectionListener( selectionListener );
		selectionModel.addListSelectionListener( selectionListener );
		// Brings the fill button's state in line with the new selection at once. The listener
		// ignores the event, so null is accepted.
		selectionListener.valueChanged( null );
	}

	/**
	 * Make the common state configuration to the auto fill table.
	 */
	private void configureTable()
	{
		// Preferred viewport of 100 x 100 pixels. The scroll pane may still be sized otherwise by
		// the layout.
		final Dimension size = new Dimension( 100, 100 );
		table.setPreferredScrollableViewportSize( size );

		table.getTableHeader().setReorderingAllowed( false );
		table.setName( "AutoFillSelectionTable" );
	}

	/**
	 * Configure the table columns, then each given column with its two values.
	 */
	public final void fillRows( int[] row, int[] rowStart, int[] count )
	{
		// Requires setData to have been called first, so that fillSource is set. The three arrays
		// are parallel and indexed up to row.length, so rowStart and count must be at least that
		// long. With two columns or fewer, only column 0 is configured.
		rowFiller.configureColumns( fillSource, table );
		table.configureColumn( 0, true );

		if ( table.getColumnCount() > 2 )
		{
			for ( int i = 0; i < row.length; i++ )
			{
				table.configureColumnRange( row[ i ], rowStart[ i ], count[ i ], true, true );
			}
		}
	}

	/**
	 * Configure the table columns with the default column settings.
	 */
	public final void fillDefaults()
	{
		rowFiller.configureColumns( fillSource, table );
		table.configureColumn( 0, true );

		if ( table.getColumnCount() > 2 )
		{
			// Column 0 with start 0 and count 0, and column 3 with start 0 and count 10, in the
			// same argument order as fillRows.
			table.configureColumnRange( 0, 0, 0, true, true );
			table.configureColumnRange( 3, 0, 10, true, true );
		}
	}

	private void createSelectionListener()
	{
		selectionListener = new ListSelectionListener()
		{

			// True only when the selection spans at least two rows. An empty selection has min and
			// max both -1, and a single row has min equal to max; both give false. Rows 2 and 5
			// selected alone also give true.
			private boolean hasSelectionRange()
			{
				if ( selectionModel.getMinSelectionIndex() < selectionModel.getMaxSelectionIndex() )
				{
					return true;
				}
				else
				{
					return false;
				}
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * javax.swing.event.ListSelectionListener#valueChanged(javax.swing
			 * .event.ListSelectionEvent)
			 */
			@Override
			public final void valueChanged( ListSelectionEvent e )
			{
				// Filling copies the top selected row downwards, so a selection of one row has
				// nothing to fill.
				selectionHelper.setEnabled( fillButton, hasSelectionRange() );
			}
		};
	}

	/**
	 * Configure the select all button to select all the rows of the table.
	 */
	private void configureSelectAllButton()
	{
		selectAllButton.setName( "SelectAllButton" );
		selectAllButton.setText( "Select All" );
		buttonFactory.allocateButton( selectAllButton, KeyEvent.VK_A );
		selectAllButton.setToolTipText( "Select all the rows in the table." );
		selectAllButton.addActionListener( new ActionListener()
		{
			public final void actionPerformed( ActionEvent e )
			{
				// rowSource is set only by setData, so the buttons must not fire before it is
				// called.
				rowSource.selectAll();
			}
		} );
	}

	/**
	 * Configure the fill button to initiate the fill by propagating data to the
	 * remaining selected rows.
	 */
	private void configureFillButton()
	{
		fillButton.setName( "FillSelectionButton" );
		fillButton.setIcon( Icons.FILL_SELECTION.getIcon( this ) );
		fillButton.setText( "Fill Selection" );
		buttonFactory.allocateButton( fillButton, KeyEvent.VK_S );
		fillButton.setToolTipText( "Copy the top row of the selection into the selected rows below." );
		fillButton.addActionListener( new ActionListener()
		{
			public final void actionPerformed( ActionEvent e )
			{
				// Ends any edit first, so a value still in the cell editor reaches the model
				// before the top row is copied.
				stopTableEditing();
				rowSource.fillSelection();
			}
		} );
	}

	/**
	 * Sets whether the bound components are editable.
	 */
	public final void setEditable( boolean isEditable )
	{
		selectionHelper.setEditable( isEditable );
	}

	/**
	 * @param model
	 * @return true if the current model associated with the table in the fill
	 *         panel matches the passed model
	 */
	public final boolean isModelCurrent( final TableModel model )
	{
		// Compares by identity, not equals.
		if ( table.getModel() == model )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public final void stopEditing()
	{
		stopTableEditing();
	}

	private void stopTableEditing()
	{
		// Is there a cell editor active?
		{
			final TableCellEditor cellEditor = table.getCellEditor();
			if ( cellEditor != null )
			{
				// The result is ignored. If the editor refuses its value, editing stays active.
				cellEditor.stopCellEditing();
			}

		}
	}

}
