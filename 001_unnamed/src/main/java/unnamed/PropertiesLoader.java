package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A helper class that offers methods for loading property files
 * from either an absolute file reference, or from within the current
 * classpath.
 */
public final class PropertiesLoader
{
	
	/**
	 * Any failure, including a missing file or a malformed file, returns null instead of throwing.
	 */
	public static Properties fromFile(String location)
	{
		try
		{
			return readProperties(new FileInputStream(new File(location)));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	
	public static Properties fromResource(String location, Class context)
	{
		try
		{
			// A missing resource gives a null stream. Loading it then throws NullPointerException,
			// which is caught, so null is returned.
			InputStream stream = context.getClassLoader().getResourceAsStream(location);
			return readProperties(stream);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	

	private static Properties readProperties(InputStream stream) throws IOException
	{
		Properties p = new Properties();
		// Properties.load with an InputStream reads the bytes as ISO 8859-1.
		p.load(stream);
		stream.close();
		return p;
	}
}
