package unnamed;

import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * The restore page (FileRestore): reads a configuration backup made by the backup page, shows
 * what restoring it would change (software versions and IP addressing) for confirmation, and then
 * restores it: the backup file is read again as the restore runs, each interface's address and
 * mask taken from it go to the terminal's IP address model, which writes them to the terminal,
 * and the progress listener reports how far the restore has got.
 */
public final class RestorePanel extends BackupPanel
{
	private static final ConfigKey VERSIONS_KEY = new ConfigKey(ComponentType.softwareVersionsSensor, ConfigName.softwareVersions);
	private static final ConfigKey ADDRESS_KEY = new ConfigKey(ComponentType.terminalIpAddressModel, ConfigName.CONFIG);

	/** The first line of a configuration backup. */
	private static final String BACKUP_TITLE = "Configuration";

	private SoftwareVersions versions;
	private PortSettings portSettings;

	public RestorePanel()
	{
		super("Restores the configuration of the terminal from a backup file made on the Backup page.", "Restore...", 'R');
		// A restore cannot be cancelled from this page.
		cancelButton.setVisible(false);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { VERSIONS_KEY, ADDRESS_KEY };
	}

	public final void bind(ContextSource context)
	{
		versions = (SoftwareVersions) context.get(VERSIONS_KEY);
		portSettings = (PortSettings) context.get(ADDRESS_KEY);
		Preconditions.checkNotNull(versions, portSettings);
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// Start is enabled only when the page is editable and no transfer is busy.
		startButton.setEnabled(editable && !isBusy());
	}

	/**
	 * Asks for the backup file, reads it, and restores it once the user confirms.
	 */
	protected final void start()
	{
		JFileChooser chooser = FileUtil.createFileChooser(ExportFileFilter.INSTANCE);
		chooser.setDialogTitle("Restore Configuration");
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		final File file = chooser.getSelectedFile();
		FileUtil.rememberDirectory(file);
		List backup;
		try
		{
			// Read in full here only for the confirmation. The restore reads the file again.
			backup = readBackup(file);
		}
		catch (IOException e)
		{
			showStatus("Unable to read the backup " + file.getPath() + ": " + e.getMessage(), true);
			return;
		}
		RestoreConfirmDialog confirm = new RestoreConfirmDialog((Dialog) SwingUtilities.getAncestorOfClass(Dialog.class, this),
				versions.getTerminalVersion(), backupVersion(backup), getTerminalDefinitions(), toDefinitions(backup));
		if (confirm.showAndGetResult())
			restore(file);
	}

	/**
	 * Restores the confirmed backup file to the terminal, reading it as the restore runs.
	 */
	public final void restore(final File file)
	{
		final BufferedReader reader;
		try
		{
			// Opened on the calling thread. The resource given to beginRestore closes it when the
			// transfer ends.
			reader = new BufferedReader(new FileReader(file));
		}
		catch (IOException e)
		{
			showStatus("Unable to read the backup " + file.getPath() + ": " + e.getMessage(), true);
			return;
		}
		beginRestore(new Resource()
		{
			public void close() throws IOException
			{
				reader.close();
			}
		});
		final RestoreProgressListener listener = new RestoreProgressListener(this, new Callback()
		{
			public void call()
			{
				// Progress may be reported from the restore thread, so the button is updated on
				// the event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						startButton.setEnabled(editable && !isBusy());
					}
				});
			}
		});
		new Thread("Configuration Restore")
		{
			public void run()
			{
				restore(reader, file.length(), listener);
			}
		}.start();
	}

	/**
	 * Applies the backup's lines as they are read, then has the model write them to the terminal.
	 */
	private void restore(BufferedReader reader, long size, ProgressListener listener)
	{
		try
		{
			String title = reader.readLine();
			if (!BACKUP_TITLE.equals(title))
			{
				listener.onError("The file is not a configuration backup.");
				return;
			}
			// Each line is counted with one character for its line break. For example, a 200-byte
			// file read up to 100 bytes reports 99 × 100 / 200 = 49 percent.
			long read = title.length() + 1;
			Map values = new HashMap();
			String line;
			char separator = 0;
			while ((line = reader.readLine()) != null)
			{
				read += line.length() + 1;
				// The separator is fixed by the first data line and then used for every line after
				// it.
				separator = separator == 0 ? separatorOf(line) : separator;
				String[] pair = splitLine(line, separator);
				// A name that appears again overrides its earlier value.
				values.put(pair[0], pair[1]);
				applyInterface(values, pair[0]);
				if (size > 0)
					listener.onProgress((int) Math.min(99, read * 99 / size));
			}
			// Nothing is written to the terminal until every line has been read.
			portSettings.apply();
			listener.onProgress(100);
		}
		catch (Exception e)
		{
			listener.onError("The restore failed: " + e.getMessage());
		}
	}

	/**
	 * Once both the address and the mask of an interface have been read, they go to the model.
	 */
	private void applyInterface(Map values, String name)
	{
		InterfaceType[] types = backupTypes();
		for (int i = 0; i < types.length; i++)
		{
			String prefix = types[i].getDisplayName();
			if (!name.equals(prefix + " address") && !name.equals(prefix + " mask"))
				continue;
			String address = (String) values.get(prefix + " address");
			String mask = (String) values.get(prefix + " mask");
			if (address != null && mask != null && portSettings.getByType(types[i]) != null)
			{
				portSettings.setAddress(types[i], IpAddress.fromString(address));
				portSettings.setMask(types[i], IpAddress.fromString(mask));
			}
		}
	}

	/**
	 * The interfaces whose address and mask a backup can hold: all of them, the maintenance port too.
	 */
	private static InterfaceType[] backupTypes()
	{
		InterfaceType[] types = InterfaceType.allValues();
		InterfaceType[] all = new InterfaceType[types.length + 1];
		System.arraycopy(types, 0, all, 0, types.length);
		all[types.length] = InterfaceType.maintenance;
		return all;
	}

	/**
	 * The terminal's software version that the backup holds; UNKNOWN when it holds none.
	 */
	private static BdfDescriptor backupVersion(List pairs)
	{
		for (int i = 0; i < pairs.size(); i++)
		{
			String[] pair = (String[]) pairs.get(i);
			// The first matching pair wins.
			if (pair[0].equals(ProtectionRing.SOFTWARE_VERSION))
				return new BdfDescriptor(pair[1]);
		}
		return BdfDescriptor.UNKNOWN;
	}

	private DefinitionList getTerminalDefinitions()
	{
		DefinitionList list = new DefinitionList();
		NetworkInterface[] interfaces = portSettings.getAllInterfaces();
		for (int i = 0; i < interfaces.length; i++)
		{
			IpAddress address = portSettings.getAddress(interfaces[i]);
			IpAddress mask = portSettings.getMask(interfaces[i]);
			// Interfaces missing either value are left out of the comparison.
			if (address != null && mask != null)
				list.add(new InterfaceEntry(interfaces[i].getType(), address, mask));
		}
		return list;
	}

	/**
	 * The name and value pairs of a backup file, in file order, after checking its title.
	 */
	private static List readBackup(File file) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		try
		{
			if (!BACKUP_TITLE.equals(in.readLine()))
				throw new IOException("the file is not a configuration backup");
			List pairs = new ArrayList();
			String line;
			char separator = 0;
			while ((line = in.readLine()) != null)
			{
				separator = separator == 0 ? separatorOf(line) : separator;
				pairs.add(splitLine(line, separator));
			}
			return pairs;
		}
		finally
		{
			in.close();
		}
	}

	private static DefinitionList toDefinitions(List pairs)
	{
		Map values = new HashMap();
		for (int i = 0; i < pairs.size(); i++)
		{
			String[] pair = (String[]) pairs.get(i);
			// A name that appears again overrides its earlier value.
			values.put(pair[0], pair[1]);
		}
		DefinitionList list = new DefinitionList();
		InterfaceType[] types = backupTypes();
		for (int i = 0; i < types.length; i++)
		{
			String address = (String) values.get(types[i].getDisplayName() + " address");
			String mask = (String) values.get(types[i].getDisplayName() + " mask");
			if (address != null && mask != null)
				list.add(new InterfaceEntry(types[i], IPv4Address.fromString(address), IPv4Address.fromString(mask)));
		}
		return list;
	}

	/**
	 * The CSV separator the backup was written with: the mark after the name of its first line,
	 * which names the terminal.
	 */
	private static char separatorOf(String line)
	{
		// "Terminal" is 8 characters, so the ninth character is the separator. For example,
		// "Terminal;X" gives ';'. Any other first line falls back to ','.
		return line.startsWith("Terminal") && line.length() > 8 ? line.charAt(8) : ',';
	}

	/**
	 * Splits a "name,value" line as the backup writes it, with the separator it was written with:
	 * a field holding the separator or a quote is quoted, with its quotes doubled.
	 */
	private static String[] splitLine(String line, char separator)
	{
		List fields = new ArrayList();
		StringBuffer field = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++)
		{
			char c = line.charAt(i);
			if (quoted)
			{
				// Inside quotes, a doubled quote is one literal quote, and a single quote ends the
				// quoting.
				if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"')
				{
					field.append('"');
					i++;
				}
				else if (c == '"')
					quoted = false;
				else
					field.append(c);
			}
			else if (c == '"')
				quoted = true;
			else if (c == separator)
			{
				fields.add(field.toString());
				field.setLength(0);
			}
			else
				field.append(c);
		}
		fields.add(field.toString());
		// Only the first two fields are kept. For example, "\"a\"\"b\",1" gives a"b and 1, and a
		// line without a separator gives an empty value.
		return new String[] { (String) fields.get(0), fields.size() > 1 ? (String) fields.get(1) : "" };
	}
}
