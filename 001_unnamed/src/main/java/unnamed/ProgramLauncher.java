/*
 * Starts an external program and hands it a host address through a file named temp.data in the
 * working directory. The writing side stores the target's string form, then tries each branded
 * executable in turn until one starts. readPendingLaunch is the reading side: it returns the
 * recorded address and deletes the file. Failures are printed and shown in a dialog over the main
 * frame.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.swing.JOptionPane;

/** 
 * Launches the application executable, handing the target host over through a temporary file. 
 *
 */
public final class ProgramLauncher
{
  /**
   * Set by setLaunchTarget; launch() uses it when it is present.
   */
  private static IPv4Address launchTarget;

  private ProgramLauncher()
  {
  }

  public static void launch()
  {
    if (launchTarget != null)
      launch(launchTarget);
    else {
      // A missing target is unexpected: the assertion fires, and with assertions off the program
      // starts without a file being written.
      assert false;
      launchDefault();
    }
  }

  public static void launch(IPv4Address target) {
    launchFile(target.toString());
  }

  public static void launchFile(String portalFilename) {
    try {
      // The file is written first so that it already exists when the program starts.
      writeTempFile(portalFilename);
      tryLaunchExecutable();
    } catch (IOException e) {
      e.printStackTrace();
      showError(new StringBuffer().append(portalFilename).append(" - ").append(e.getMessage()).toString());
    }
  }

  public static void launchDefault()
  {
    try {
      tryLaunchExecutable();
    } catch (IOException e) {
      e.printStackTrace();
      showError(e.getMessage());
    }
  }

  private static void showError(String errorMessage) {
    // Message type 0 is JOptionPane.ERROR_MESSAGE.
    JOptionPane.showMessageDialog(MainFrame.getInstance(), 
      new StringBuffer().append("An error occurred while trying to launch ").append(Branding.getApplicationShortName()).append(":\n").append(errorMessage).toString(), 
      "Launch Error", 
      0);
  }

  private static void tryLaunchExecutable()
    throws IOException
  {
    Runtime runtime = Runtime.getRuntime();
    String[] executables = Branding.getExecutables();
    // Each candidate runs with no arguments. The first one that exec accepts ends the search, and
    // an IOException moves on to the next.
    for (int i = 0; i < executables.length; i++)
    {
      try {
        String exe = executables[i];
        String[] cmdarray = new String[1];

        cmdarray[0] = exe;
        runtime.exec(cmdarray);
        return;
      }
      catch (IOException ex)
      {
        // try the next candidate
      }
    }

    // This point is reached only when every candidate failed. The method then returns normally, so
    // the callers' catch blocks do not handle this case.
    System.out.println(new StringBuffer().append("Unable to find an executable to launch - ").append(Arrays.asList(executables)).toString());
    showError("Unable to find an executable.");
  }

  /**
   * Reads the first line of temp.data and deletes the file. It returns null if reading or parsing
   * throws or if the file cannot be deleted.
   */
  public static IPv4Address readPendingLaunch()
  {
    File file = new File("temp.data");
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(file));
      String record = in.readLine();
      in.close();
      IPv4Address ipv4Address = IPv4Address.fromString(record);
      // The address is returned only after the file is deleted, so one record is consumed at most
      // once.
      if (!file.delete()) {
        return null;
      }
      return ipv4Address;
    } catch (Exception ex) {
      if (in != null)
        try {
          in.close();
        }
        catch (IOException ignored)
        {
        }
      // On any failure the file is removed, so a bad record is not read again.
      file.delete();
    }return null;
  }

  private static void writeTempFile(String portalFilename) {
    File file = new File("temp.data");
    PrintWriter out = null;
    try {
      out = new PrintWriter(new FileOutputStream(file));
      out.println(portalFilename);
    } catch (Exception ex) {
      System.out.println(new StringBuffer().append("Unable to save information while launching ").append(Branding.getApplicationShortName()).append(": ").append(ex.getMessage()).toString());
    }

    if (out != null)
      out.close();
  }

  public static void setLaunchTarget(IPv4Address portal)
  {
    launchTarget = portal;
  }
}
