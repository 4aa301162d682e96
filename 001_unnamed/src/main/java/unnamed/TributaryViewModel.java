package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The view model of a tributary card: the table of its tributaries (name, whether commissioned,
 * the card's status), the choice of tributary type (the card's line interface, E1 or T1) and of
 * mode (the line code) written through to the tributary model, a selector of the tributaries, and
 * the bus rate the chosen type needs against the rate the terminal's circuit type gives its bus.
 */
public class TributaryViewModel extends BasePanel2 implements Source2, TributaryModel, DataSource
{
	private static final String[] COLUMNS = { "Tributary", "Commissioned", "Status" };

	/**
	 * Column indices into COLUMNS; keep them in step with its order.
	 */
	private static final int NAME_COLUMN = 0;

	private static final int COMMISSIONED_COLUMN = 1;

	private static final int STATUS_COLUMN = 2;

	private final Pole tributaries;

	private final AlarmIndicator status;

	private final Generator circuitTypes;

	private final TributaryTable table = new TributaryTable();

	private final TypeModel typeModel = new TypeModel();

	private final ModeModel modeModel = new ModeModel();

	private final SelectorModel selectorModel = new SelectorModel();

	public TributaryViewModel(Owner owner, Pole tributaries, AlarmIndicator status, Generator circuitTypes)
	{
		super(owner);
		// All three collaborators are required.
		Preconditions.requireNonNull(tributaries, status, circuitTypes);
		this.tributaries = tributaries;
		this.status = status;
		this.circuitTypes = circuitTypes;
		register(tributaries);
		addDependency(status, true);
		listen(status);
		register(circuitTypes);
	}

	public final boolean hasData()
	{
		// Until the tributaries are available, counts are 0 and the bus type is null.
		return tributaries.isAvailable();
	}

	public final TableModel getTableModel()
	{
		return table;
	}

	public final ComboBoxModel getComboBoxModel()
	{
		return selectorModel;
	}

	public final ComboBoxModel getModeModel()
	{
		return modeModel;
	}

	public final ComboBoxModel getTributaryModel()
	{
		return typeModel;
	}

	/**
	 * The bus rate the card's tributary type needs; null before the tributaries are known.
	 */
	public final Capacity getRequiredBusType()
	{
		if (!hasData())
		{
			return null;
		}
		return requiredBusType(tributaries.getInterfaceParams().getInterfaceType());
	}

	/**
	 * Whether the terminal's bus carries the rate the tributary type needs. Until the circuit type
	 * is known there is nothing to conflict with.
	 */
	public final boolean isBusCompatible()
	{
		Capacity required = getRequiredBusType();
		// No required type, or no known bus, counts as compatible.
		return required == null || busCarries(required);
	}

	private boolean busCarries(Capacity required)
	{
		// An unknown circuit type never makes a tributary type incompatible.
		return !circuitTypes.isAvailable() || circuitTypes.getBusType().accepts(required);
	}

	private static Capacity requiredBusType(int interfaceType)
	{
		// T1 needs a DS1 bus; every other interface type, E1 included, needs E1.
		return interfaceType == InterfaceParams.T1 ? Capacity.DS1 : Capacity.E1;
	}

	/**
	 * The card's tributaries as a tributary model: one port and one bus channel per tributary,
	 * each at the rate its type needs, numbered from 1.
	 */
	public final Capacity getCapacity()
	{
		// Expects the tributaries to be available; getRequiredBusType is the form that gives null
		// instead.
		return requiredBusType(tributaries.getInterfaceParams().getInterfaceType());
	}

	public final int getPortCount()
	{
		return getTributaryCount();
	}

	public final int getTributaryCount()
	{
		return hasData() ? tributaries.getCount() : 0;
	}

	public final int getTributaryNumber(int index)
	{
		// Tributaries are numbered from 1: index 0 is number 1.
		return index + 1;
	}

	public final String getTributaryName(int index)
	{
		return tributaries.getLabel(index);
	}

	public final int getChannelCount()
	{
		// One bus channel per tributary.
		return getTributaryCount();
	}

	public final Capacity getChannelCapacity()
	{
		return getCapacity();
	}

	/**
	 * The status of a tributary by its index, as the table shows it.
	 */
	public final NamedIconItem[] getIndicators(int tributary)
	{
		return statusOf(tributary);
	}

	public final NamedIconItem[] getIndicatorStates(int tributary)
	{
		// Indicator states come from the card's set under key 0; without one the array is empty.
		return status.indicatorSets.containsKey(new Integer(0)) ? status.getIndicatorStates(0) : new NamedIconItem[0];
	}

	/**
	 * A change of the tributaries, their status or the circuit type is shown by every table and
	 * combo box model before the views are told.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		// The table and combo models refresh before super tells the views, so the views read
		// current values.
		table.fireTableDataChanged();
		typeModel.changed();
		modeModel.changed();
		selectorModel.changed();
		super.refreshFromModel(event);
	}

	private NamedIconItem[] statusOf(int tributary)
	{
		// An uncommissioned tributary shows no status at all.
		if (!tributaries.isCommissioned(tributary))
		{
			return new NamedIconItem[0];
		}
		// A commissioned tributary whose status is not yet known shows UNKNOWN.
		if (!status.isAvailable() || !status.indicatorSets.containsKey(new Integer(0)))
		{
			return new NamedIconItem[] { TributaryStatus.UNKNOWN };
		}
		// Every commissioned tributary shows the card's status, kept under key 0.
		return status.getIndicators(0);
	}

	/**
	 * One row per tributary; only the commissioned flag is edited here. The status is the last
	 * column.
	 */
	private final class TributaryTable extends AbstractTableModel
	{
		public final int getRowCount()
		{
			// No rows until the tributaries are available.
			return hasData() ? tributaries.getCount() : 0;
		}

		public final int getColumnCount()
		{
			return COLUMNS.length;
		}

		public final String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		public final Class getColumnClass(int column)
		{
			switch (column)
			{
			// Boolean lets the table show the commissioned column as check boxes.
			case COMMISSIONED_COLUMN:
				return Boolean.class;
			case STATUS_COLUMN:
				return NamedIconItem[].class;
			default:
				return String.class;
			}
		}

		public final Object getValueAt(int row, int column)
		{
			switch (column)
			{
			case NAME_COLUMN:
				return tributaries.getLabel(row);
			case COMMISSIONED_COLUMN:
				return Boolean.valueOf(tributaries.isCommissioned(row));
			default:
				return statusOf(row);
			}
		}

		public final boolean isCellEditable(int row, int column)
		{
			return column == COMMISSIONED_COLUMN;
		}

		public final void setValueAt(Object value, int row, int column)
		{
			if (column == COMMISSIONED_COLUMN)
			{
				// Only the commissioned column writes; isCellEditable keeps the others read-only.
				tributaries.setCommissioned(row, ((Boolean) value).booleanValue());
			}
		}
	}

	/**
	 * A tributary type offered for the card, checked against what the card supports and what the
	 * terminal's bus carries.
	 */
	private final class TributaryType implements ValidatedValue
	{
		private final int interfaceType;

		private final String name;

		TributaryType(int interfaceType, String name)
		{
			this.interfaceType = interfaceType;
			this.name = name;
		}

		public final Icon getIcon()
		{
			return null;
		}

		public final boolean hasDetail()
		{
			return true;
		}

		public final String getDetail()
		{
			return "Requires " + requiredBusType(interfaceType) + " bus";
		}

		public final ValidityCheckResult getCheckResult()
		{
			// Card support is checked before the bus, so an unsupported type reports that first.
			if (!tributaries.getCapabilities().isSupported(interfaceType))
			{
				return ValidityCheckResult.failed(Compatibility.INCOMPATIBLE, "The card does not support " + name + " tributaries.");
			}
			if (!busCarries(requiredBusType(interfaceType)))
			{
				return ValidityCheckResult.failed(Compatibility.INCOMPATIBLE, name + " tributaries need "
						+ requiredBusType(interfaceType) + " bus, but the terminal bus carries " + circuitTypes.getBusType() + ".");
			}
			return ValidityCheckResult.VALID;
		}

		public final String toString()
		{
			return name;
		}
	}

	/**
	 * The tributary types; the selection is the card's line interface, and choosing a type sets
	 * it, keeping the line code when it suits the new type.
	 */
	private final class TypeModel extends AbstractListModel implements ComboBoxModel
	{
		/**
		 * E1 and T1 are always offered; getCheckResult marks one the card or bus cannot use.
		 */
		private final TributaryType[] types = {
			new TributaryType(InterfaceParams.E1, "E1"),
			new TributaryType(InterfaceParams.T1, "T1")
		};

		public final int getSize()
		{
			return types.length;
		}

		public final Object getElementAt(int index)
		{
			return types[index];
		}

		public final Object getSelectedItem()
		{
			int current = tributaries.getInterfaceParams().getInterfaceType();
			for (int i = 0; i < types.length; i++)
			{
				if (types[i].interfaceType == current)
				{
					return types[i];
				}
			}
			// Null when the card's interface type is neither E1 nor T1.
			return null;
		}

		public final void setSelectedItem(Object item)
		{
			// Other objects and the current type are ignored, so choosing it again writes nothing.
			if (!(item instanceof TributaryType) || item == getSelectedItem())
			{
				return;
			}
			int type = ((TributaryType) item).interfaceType;
			InterfaceParams params = tributaries.getInterfaceParams();
			int lineCode = params.getLineCode();
			// The line code is kept if the new type allows it; otherwise the lowest valid code is
			// taken.
			if (!InterfaceParams.isValid(type, lineCode))
			{
				lineCode = 0;
				while (!InterfaceParams.isValid(type, lineCode))
				{
					lineCode++;
				}
			}
			params.setInterface(type, lineCode);
		}

		final void changed()
		{
			// Indices -1, -1 tell a combo box that the selection changed.
			fireContentsChanged(this, -1, -1);
		}
	}

	/**
	 * The line codes that suit the card's tributary type; the selection is the current one, and
	 * choosing one sets it.
	 */
	private final class ModeModel extends AbstractListModel implements ComboBoxModel
	{
		private List codes()
		{
			// Rebuilt on every call so it follows the current type; positions count valid codes,
			// not code numbers.
			List valid = new ArrayList();
			int type = tributaries.getInterfaceParams().getInterfaceType();
			for (int code = 0; code < InterfaceParams.LINE_CODES.length; code++)
			{
				if (InterfaceParams.isValid(type, code))
				{
					valid.add(InterfaceParams.LINE_CODES[code]);
				}
			}
			return valid;
		}

		public final int getSize()
		{
			return codes().size();
		}

		public final Object getElementAt(int index)
		{
			List codes = codes();
			// An index past the end gives null, since the list shrinks when the type changes.
			return index < codes.size() ? codes.get(index) : null;
		}

		public final Object getSelectedItem()
		{
			int code = tributaries.getInterfaceParams().getLineCode();
			// Null for a line code outside the table.
			return code >= 0 && code < InterfaceParams.LINE_CODES.length ? InterfaceParams.LINE_CODES[code] : null;
		}

		public final void setSelectedItem(Object item)
		{
			InterfaceParams params = tributaries.getInterfaceParams();
			for (int code = 0; code < InterfaceParams.LINE_CODES.length; code++)
			{
				// Choosing the current code, or an unknown item, writes nothing.
				if (InterfaceParams.LINE_CODES[code].equals(item) && code != params.getLineCode())
				{
					params.setInterface(params.getInterfaceType(), code);
					return;
				}
			}
		}

		final void changed()
		{
			fireContentsChanged(this, -1, -1);
		}
	}

	/**
	 * Chooses one of the card's tributaries by its name; the choice stays on the same tributary
	 * while the names change.
	 */
	private final class SelectorModel extends AbstractListModel implements ComboBoxModel
	{
		/**
		 * -1 means no selection. The index, not the label, is kept, so renaming keeps the choice.
		 */
		private int selected = -1;

		public final int getSize()
		{
			return hasData() ? tributaries.getCount() : 0;
		}

		public final Object getElementAt(int index)
		{
			return tributaries.getLabel(index);
		}

		public final Object getSelectedItem()
		{
			// An index beyond the current count reads as no selection without being cleared.
			return selected >= 0 && selected < getSize() ? tributaries.getLabel(selected) : null;
		}

		public final void setSelectedItem(Object item)
		{
			int index = -1;
			for (int i = 0; i < getSize(); i++)
			{
				// The first tributary with an equal label wins; an unmatched item clears the
				// selection.
				if (tributaries.getLabel(i).equals(item))
				{
					index = i;
					break;
				}
			}
			// Listeners are told only when the index changes.
			if (index != selected)
			{
				selected = index;
				fireContentsChanged(this, -1, -1);
			}
		}

		final void changed()
		{
			fireContentsChanged(this, -1, -1);
		}
	}
}
