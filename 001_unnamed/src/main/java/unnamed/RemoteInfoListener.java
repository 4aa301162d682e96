package unnamed;

/**
 * Handler of the remote terminal table: a PropertyTable that walks the table's rows into the
 * model and writes them back.
 */
public final class RemoteInfoListener extends PropertyTable
{
	public RemoteInfoListener(String name, ConfigNode node, ConfigLink link, RemoteInfo remoteInfo)
	{
		super(name, node, link, remoteInfo);
	}
}
