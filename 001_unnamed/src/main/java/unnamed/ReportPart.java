package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Base of the report parts of the module factories: attaching a part collects its items from the
 * models it reads, and writing saves them, one name and value line each with the chosen CSV
 * separator. A part is busy while it collects and failed when collecting threw.
 */
public abstract class ReportPart extends BaseModel implements Part
{
	private final ItemFactory items;
	private final String title;
	private final JLabel component;
	private List collected = new ArrayList();
	private boolean busy;
	private String error;

	public ReportPart(Context context, ItemFactory items, String title)
	{
		super(context);
		// The title is also the first line of the file and the text of the component.
		Preconditions.checkNotNull(items, title);
		this.items = items;
		this.title = title;
		this.component = new JLabel(title);
	}

	/**
	 * Adds the part's items, made with newItem.
	 */
	public abstract void collect(List result);

	public final Item newItem(PhysicalLocation location, String name, String value)
	{
		Item item = items.create();
		item.location = location;
		item.name = name;
		item.value = value;
		return item;
	}

	public final JComponent getComponent()
	{
		return component;
	}

	public final ExportFileFilter getFileFilter()
	{
		return ExportFileFilter.INSTANCE;
	}

	public final void attach()
	{
		synchronized (this)
		{
			busy = true;
			error = null;
		}
		List result = new ArrayList();
		try
		{
			collect(result);
		}
		catch (RuntimeException e)
		{
			synchronized (this)
			{
				error = title + ": " + e;
			}
		}
		synchronized (this)
		{
			collected = result;
			busy = false;
		}
		// Fired outside the lock, so listeners can call the synchronized getters.
		fireChanged();
	}

	public final void detach()
	{
		synchronized (this)
		{
			// Items already collected are kept.
			busy = false;
		}
		fireChanged();
	}

	public final synchronized boolean isBusy()
	{
		return busy;
	}

	public final synchronized boolean isFailed()
	{
		return error != null;
	}

	public final synchronized String getErrorMessage()
	{
		return error;
	}

	/**
	 * A copy, so writing is not affected when a later attach replaces the list.
	 */
	public final synchronized Item[] getItems()
	{
		return (Item[])collected.toArray(new Item[collected.size()]);
	}

	public final void write(String path) throws IOException
	{
		Item[] lines = getItems();
		String separator = ExportSettings.getSeparator();
		PrintWriter out = new PrintWriter(new FileWriter(path));
		try
		{
			out.println(title);
			for (int i = 0; i < lines.length; i++)
				out.println(quote(lines[i].name, separator) + separator + quote(lines[i].value, separator));
		}
		finally
		{
			out.close();
		}
		if (out.checkError())
			throw new IOException("Cannot write " + path);
	}

	/**
	 * Quotes a field that holds the separator or a quote, doubling its quotes. For example, with
	 * separator ";", "x;y" gives "\"x;y\"" and say "hi" gives "\"say \"\"hi\"\"\"". A null text is
	 * written as an empty field.
	 */
	private static String quote(String text, String separator)
	{
		String value = text == null ? "" : text;
		return value.indexOf(separator) < 0 && value.indexOf('"') < 0 ? value : "\"" + value.replaceAll("\"", "\"\"") + "\"";
	}
}
