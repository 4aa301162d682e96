package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the files (not folders) whose names match a wildcard pattern such as "*.lic", where
 * '*' stands for any run of characters and '?' for one character. Case is ignored.
 */
public final class ChooserFileFilter implements FileFilter
{
	private final Pattern pattern;

	public ChooserFileFilter(String wildcard)
	{
		final StringBuffer regex = new StringBuffer();
		for (int i = 0; i < wildcard.length(); i++)
		{
			final char c = wildcard.charAt(i);
			if (c == '*')
			{
				regex.append(".*");
			}
			else if (c == '?')
			{
				regex.append('.');
			}
			else
			{
				// Every other character is quoted so '.', '+' and the like match only themselves;
				// "*.lic" becomes ".*", then the quoted '.', 'l', 'i', 'c'.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}

	public boolean accept(File file)
	{
		// matches() needs the whole name to match, so "*.lic" rejects "a.lic.bak".
		return file.isFile() && pattern.matcher(file.getName()).matches();
	}
}
