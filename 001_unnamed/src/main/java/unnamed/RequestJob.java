package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One request of a plug-in session: a command sent for the slot at a position, with the
 * parameters read or set along with it. The objects go into the transaction once the session
 * context is known (write); the answer names its slot in the instance of its first object.
 */
public final class RequestJob
{
	public final Transaction transaction;
	public final IdentifiedRecord command;
	public final int position;
	/**
	 * Kept in step with values: entry i of values is the value of parameter i, and null means the
	 * parameter is only read.
	 */
	private final List parameters = new ArrayList();
	private final List values = new ArrayList();

	private RequestJob(Transaction transaction, IdentifiedRecord command, int position)
	{
		this.transaction = transaction;
		this.command = command;
		this.position = position;
	}

	public static RequestJob create(Transaction transaction, IdentifiedRecord command, int position)
	{
		return new RequestJob(transaction, command, position);
	}

	/**
	 * A parameter to be read back with the command.
	 */
	public void addParameter(IdentifiedRecord parameter)
	{
		// Adding the same parameter twice sends it twice.
		parameters.add(parameter);
		values.add(null);
	}

	/**
	 * A parameter sent with the given value.
	 */
	public void setParameter(IdentifiedRecord parameter, int value)
	{
		// Setting a parameter that is already there replaces its value and keeps its place in the
		// order.
		int index = parameters.indexOf(parameter);
		if (index < 0)
		{
			parameters.add(parameter);
			values.add(new Integer(value));
		}
		else
		{
			values.set(index, new Integer(value));
		}
	}

	/**
	 * Adds the command and then the parameters, in the order given, to the transaction; all of
	 * them address the slot at the position.
	 */
	public void write(PortContext context)
	{
		transaction.addEntry(new IntegerDataObject(context, command, new Address(position)));
		for (int i = 0; i < parameters.size(); i++)
		{
			IntegerDataObject object = new IntegerDataObject(context, (IdentifiedRecord) parameters.get(i), new Address(position));
			Integer value = (Integer) values.get(i);
			if (value != null)
			{
				object.value = value.intValue();
			}
			transaction.addEntry(object);
		}
	}

	/**
	 * The slot an answer belongs to: the instance of its first object.
	 */
	public static Address slotOf(Object[] data)
	{
		// The answer must hold at least one object.
		return ((ProtocolObject) data[0]).instanceId;
	}
}
