package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the local manifest: the names of the update archives (diff_&lt;from&gt;_&lt;to&gt;.jar)
 * already installed in the install folder, in name order.
 */
public final class ManifestReader
{
	private final File folder;

	public ManifestReader(File folder)
	{
		this.folder = folder;
	}

	public final String[] read()
	{
		// list() returns null when the folder is not a directory or cannot be read; the result is
		// then empty.
		String[] names = folder.list();
		List found = new ArrayList();
		if (names != null)
		{
			for (int i = 0; i < names.length; i++)
			{
				if (names[i].startsWith("diff_") && names[i].endsWith(".jar") && new File(folder, names[i]).isFile())
					found.add(names[i]);
			}
		}
		// Sorted as strings, so "diff_1_10.jar" comes before "diff_1_9.jar".
		Collections.sort(found);
		return (String[]) found.toArray(new String[found.size()]);
	}
}
