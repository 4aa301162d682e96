package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import wmt.common.app.HelpSubsystem;

/**
 * Singleton built when the class loads; the subsystem is either the working one or a
 * DisabledHelpSubsystem.
 */
public class HelpLoader {
	private static final String registryPath = Branding.getHelpSetKey();
	/**
	 * With a JRE path of C:\jre on Windows this gives C:\jre\lib\ext\jh.jar.
	 */
	private static final String helpJarSuffix = File.separator + "lib" + File.separator + "ext" + File.separator + "jh.jar";
	
	private static HelpLoader instance=new HelpLoader();
	private HelpSubsystem subsystem;
	private String installDirectory;
	private String jrePath;
	
	private HelpLoader(){
		initSubsystem();
	}
	
	public static HelpSubsystem getHelpSubsystem() {
		return instance.subsystem;
	}
	
	private void initSubsystem(){
		// Short-circuit: loading is not tried when either path is missing. Any failure falls back
		// to the disabled subsystem.
		if(!readInstallPaths() || !loadWorkingSubsystem()){
			//Could not load the subsystem. Use a disabled one.
			subsystem = new DisabledHelpSubsystem();
		}
	}
	
	/**
	 * Loads the working subsystem through its own class loader, which sees
	 * jh.jar from the JRE directory read from the preferences and a
	 * temporary copy of reflection.jar.
	 */
	private boolean loadWorkingSubsystem(){
		//The location of JavaHelp.
		File jhJar = new File(jrePath + helpJarSuffix);
		try {
			URL reflectionUrl = getClass().getClassLoader().getResource("reflection.jar");
			// The resource is replaced by the URL of a temp file copy.
			if(reflectionUrl != null) reflectionUrl = copyToTempFile(reflectionUrl);
			URL[] urls = { jhJar.toURL(), reflectionUrl};
			
			ClassLoader parent = getClass().getClassLoader();
			// The child loader delegates to this class's loader first, so HelpSubsystem resolves
			// to the same type and the cast below works.
			ClassLoader child = new URLClassLoader(urls, parent);
			Class cls = child.loadClass("wmt.reflection.WorkingHelpSubsystem");
			
			// The class must have a (File, JFrame) constructor; it receives the install directory
			// and the main frame.
			Constructor constructor = cls.getDeclaredConstructor(new Class[]{File.class, JFrame.class});
			subsystem = (HelpSubsystem) constructor.newInstance(new Object[]{new File(installDirectory), MainFrame.getInstance() });
		} catch (Exception e) {
			// Unable to instantiate WorkingHelpSubsystem.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/** 
	 * Copies the content of a URL to a temp file.
	 * @return The URL of the temp file.
	 */
	private static URL copyToTempFile(URL url) throws IOException {
		// Create temp file.
		File temp = File.createTempFile("reflection", ".jar.tmp");
		InputStream in = null;
		  FileOutputStream out = null;
		  byte[] buf = null;
		  try {
		    buf = new byte[8000];
		    in = url.openStream();
		    out = new FileOutputStream(temp);
		    int n = 0;
		    // read returns -1 at end of stream; a read of 0 bytes continues the loop.
		    while ((n = in.read(buf)) >= 0)
		      out.write(buf, 0, n);

		  } finally {

		    if (in != null){
		      in.close();
		    }
		    // Deletion on exit is registered only once the output file has been opened.
		    if (out != null) {
		      out.close();
		      //Cleanup the temp file on exit.
		      temp.deleteOnExit();
		    }
		  }

		  return temp.toURL();
	}
	
	private boolean readInstallPaths(){
		installDirectory = readRegistryValue("InstallDirectory");if(installDirectory == null) return false;
		installDirectory = stripQuotes(installDirectory);
		
		jrePath = readRegistryValue("JRE");
		if(jrePath == null) return false;
		jrePath = stripQuotes(jrePath);
		
		return true;
	}
	
	private static String stripQuotes(String path){
		// A trailing quote is removed only after a leading one: "C:\x" becomes C:\x. File.getPath
		// then normalises the separators.
		if(path.startsWith("\"")) {
			path = path.substring(1, path.length());
			if(path.endsWith("\"")) path = path.substring(0, path.length() - 1);
		}
		return new File(path).getPath();
	}
	
	/**
	 * @return The value as a string. Null if the value was not found.
	 */
	private static String readRegistryValue(String key){
		Preferences systemRoot = Preferences.systemRoot();
        Preferences reg = systemRoot.node(registryPath);
        // The default marks a missing key. A stored value equal to that text is also treated as
        // missing.
        String value = reg.get(key, "HELP_NOT_INSTALLED");
        if (value.equals("HELP_NOT_INSTALLED")) {
        	value = null;
        }
        
        return value;
	}
}
