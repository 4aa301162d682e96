package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A jar format software pack holding a .bdf file whose name carries the pack version.
 */
public class SoftwareBundle {

  /** The file that the software pack represents. */
  public final File file;

  /** The name of the .bdf file found in the software pack. */
  public final String bdfName;

  /** The descriptor built from the version in the .bdf name. */
  public final BdfDescriptor bdfDescriptor;

  /**
   * Creates an instance of SoftwareBundle for the given software pack file.
   *
   * @param downloadedBdfFile
   *          The software pack file.
   *
   * @throws MonitorException
   *           If the file does not exist or holds no .bdf file.
   */
  public SoftwareBundle(File downloadedBdfFile) throws MonitorException {
    Preconditions.checkNotNull(downloadedBdfFile);
    this.file = downloadedBdfFile;

    // A missing file raises MonitorException before any attempt to open it as a jar.
    if (this.file.exists()) {
      this.bdfName = findBdfName(file);
      String version = parseVersion(this.bdfName);
      this.bdfDescriptor = new BdfDescriptor(version);
    } else {
      throw new MonitorException("Software pack file '" + downloadedBdfFile
          + "' does not exist.");
    }

  }

  public String toString() {
    return "SoftwareBundle[" + file + "]";
  }

  /**
   * Extracts the software pack contents to the provided installationDestination.
   *
   * @param installationDestination
   *
   * @throws IOException
   */
  public final void extractTo(String installationDestination)
      throws IOException {

    // Get the jar file.
    final JarFile jarFile = new JarFile(file);
    try {
      final Enumeration enumeration = jarFile.entries();

      // Extract each entry from the jar file in turn.
      while (enumeration.hasMoreElements()) {
        extractEntry(jarFile, (JarEntry) enumeration
            .nextElement(), installationDestination);
      }
    } finally {
      jarFile.close();
    }
  }

  private static void extractEntry(JarFile jarFile,
                                   JarEntry jarEntry,
                                   String installationDestination) throws IOException {

    // Ignore directories, as we will make them for files.
    if (!jarEntry.isDirectory()) {

      // Get the name of the JarEntry. This will be the path relative to the root of the jar.
      String jarEntryName = jarEntry.getName();

      // Get the path using the File interface to ensure platform neutrality.
      File file = new File(jarEntryName);
      String filePathName = file.getPath();

      // Joins destination and entry with one separator, e.g. "/opt/x" and "lib/a.bin" give
      // "/opt/x/lib/a.bin".
      if (!installationDestination.endsWith(File.separator)) {
        installationDestination = installationDestination.concat(File.separator);
      }

      String fileDestination = installationDestination.concat(filePathName);

      // Create the file destination.
      File toFile = new File(fileDestination);

      // The entry must resolve to a location inside the installation destination.
      String basePath = new File(installationDestination).getCanonicalPath();
      // The trailing separator stops a sibling such as "/opt/xy/a" passing the prefix test for
      // "/opt/x".
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath.concat(File.separator);
      }
      // An entry whose canonical path, after resolving "..", leaves the destination stops
      // extraction; earlier entries stay written.
      if (!toFile.getCanonicalPath().startsWith(basePath)) {
        throw new IOException("Software pack entry '" + jarEntryName
            + "' lies outside the installation destination.");
      }

      // Now create a stream to copy the file over.
      InputStream in = jarFile.getInputStream(jarEntry);
      BufferedInputStream inputStream = new BufferedInputStream(in);

      // Ensure that we delete this File on exit.
      toFile.deleteOnExit();

      // ensure that the parent exists before attempting to create the files.
      File parent = toFile.getParentFile();
      parent.mkdirs();
      // Create the file.
      toFile.createNewFile();

      // Copy the contents of the jar entry to the destination file.
      FileOutputStream out = new FileOutputStream(toFile);
      BufferedOutputStream outputStream = new BufferedOutputStream(out);

      // Now do the copying.
      int next;

      // Copies one byte at a time; the buffered streams keep this from hitting the file per byte.
      while ((next = inputStream.read()) != -1) {
        outputStream.write(next);
      }

      inputStream.close();
      outputStream.close();
    }
  }

  private static String findBdfName(File file) throws MonitorException {
    assert file != null;
    String result = null;

    try {
      JarFile jarFile = new JarFile(file);
      try {
        // Search through all the entries looking for a .BDF file.
        Enumeration enumeration = jarFile.entries();
        search:
        while (enumeration.hasMoreElements()) {
          JarEntry jarEntry = (JarEntry) enumeration.nextElement();
          String name = jarEntry.getName();
          // Matches the extension in any case; the first matching entry in jar order is used.
          if (name.toUpperCase().endsWith(".BDF".toUpperCase())) {
            result = name;
            break search;
          }
        }
      } finally {
        jarFile.close();
      }
    } catch (IOException e) {
      // Only the message of the IOException is kept.
      throw new MonitorException(e.getMessage());
    }

    // If we have not found a .BDF file we cannot install the softwareBundle, throw an exception.
    if (result == null) {
      throw new MonitorException("Could not find a BDF file in the software pack " + file);
    }
    return result;
  }

  /**
   * Takes the text after the last dash of the uppercased name, with underscores turned into dots:
   * "APP-01_02_03.bdf" gives "01.02.03". A null name or no dash gives "Unknown".
   */
  private static String parseVersion(String name) {
    if (name==null)
      return "Unknown";
    String bdfNameUpper = name.toUpperCase();
    assert bdfNameUpper.endsWith(".BDF".toUpperCase());
    String nameMinusExtension = bdfNameUpper.substring(0, bdfNameUpper.length()
                                                           - ".BDF".length());
    int dashIndex = nameMinusExtension.lastIndexOf('-');
    if (dashIndex == -1) {
      return "Unknown";
    }
    int indexOfDecimalCode = dashIndex+1;
    // Expects an eight character version after the dash; checked only when assertions are enabled.
    assert indexOfDecimalCode == nameMinusExtension.length() - 8;
    String decimalVersionString = nameMinusExtension.substring(indexOfDecimalCode);
    String result = decimalVersionString.replace('_', '.');
    return result;
  }

}
