/*
 * A process-wide singleton that tracks the version label served by a host and obtains the object
 * definitions file that host names. setHost resets all state for a new host. The first
 * checkVersion afterwards records the host's version; later calls compare against it and, on a
 * mismatch, latch versionMismatch and dispatch a VersionChangeTask. Other hosts are compared
 * against the stored version without changing any state. resolveDefinitionsFile reads version.xml,
 * then either reuses a versioned local copy or downloads, decompresses and renames the file,
 * refusing names that resolve outside the working directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;

public class ObjectDefinitionsUpdater
{
  private static ObjectDefinitionsUpdater instance = null;
  private EventDispatcher3 dispatcher = new VersionChangeDispatcher();

  private VersionFetcher versionFetcher = null;
  public boolean ignoreVersionCheck = false;
  private boolean versionMismatch = false;

  private String storedVersion = null;

  private IPv4Address host = null;

  private boolean localMode = false;
  public int port = 80;

  /**
   * Creates the instance lazily; being synchronized, concurrent first calls share one object.
   */
  public static synchronized ObjectDefinitionsUpdater getInstance() {
    if (instance == null)
      instance = new ObjectDefinitionsUpdater();
    return instance;
  }

  private ObjectDefinitionsUpdater()
  {
  }

  public final void addListener(UpdateListener listener)
  {
    // Registering a listener also clears the mismatch latch, so the next check fetches the version
    // again.
    this.versionMismatch = false;
    this.dispatcher.addListener(listener);
  }

  public final boolean isUpToDate(IPv4Address portal) throws ConnectionException
  {
    // The same host goes through the stateful check; any exception from either path becomes a
    // ConnectionException without its cause.
    try {
      if (isSameHost(portal))
        return checkVersion();
      return matchesStoredVersion(portal);
    }
    catch (Exception ex)
    {
    }
    throw new ConnectionException();
  }

  private boolean matchesStoredVersion(IPv4Address portal) throws Exception {
    // When localMode is set, other hosts count as current without any fetch.
    if (this.localMode) {
      return true;
    }

    String newVersion = fetchVersionString(portal);
    // Expects a prior checkVersion on the current host to have stored a baseline.
    assert this.storedVersion != null;
    return newVersion.equals(this.storedVersion);
  }

  private boolean checkVersion() throws Exception
  {
    if (this.ignoreVersionCheck)
      return true;
    // Once a mismatch is seen, this returns false without fetching until setHost or addListener
    // clears the latch.
    if (this.versionMismatch)
      return false;
    String newVersion = fetchVersionString(this.host);
    // The first successful fetch after setHost becomes the baseline and counts as current.
    if (this.storedVersion == null) {
      this.storedVersion = newVersion;
      return true;
    }

    this.versionMismatch = (!newVersion.equals(this.storedVersion));
    if (this.versionMismatch) {
      notifyVersionChange(newVersion);
      return false;
    }
    return true;
  }

  private String fetchVersionString(IPv4Address portal) throws Exception {
    String xml = getFetcher().fetchVersion(portal);
    VersionUpdater updater = new VersionUpdater(xml);
    return updater.getVersionLabel();
  }

  private boolean isSameHost(IPv4Address portal) {
    assert this.host != null;
    return portal.equals(this.host);
  }

  private void notifyVersionChange(String newVersion) {
    this.dispatcher.dispatch(new VersionChangeTask(this, newVersion));
  }

  private VersionFetcher getFetcher()
  {
    // Without a stored fetcher, each call creates a new one using the current port.
    if (this.versionFetcher == null) {
      return new VersionFetcher(this.port);
    }
    return this.versionFetcher;
  }

  /**
   * Every per-host field is reset and the dispatcher replaced, so listeners registered before this
   * call are no longer notified.
   */
  public final void setHost(IPv4Address portal)
  {
    this.host = portal;
    this.versionMismatch = false;
    this.ignoreVersionCheck = false;
    this.storedVersion = null;
    this.dispatcher = new VersionChangeDispatcher();
    this.versionFetcher = null;
  }

  public final File resolveDefinitionsFile(Downloader downloader)
    throws Exception
  {
    // The attributes obj_def_file, embedded_version and obj_def_size are read from the root
    // element of version.xml.
    String xml = getFetcher().fetchVersion(this.host);
    Element element = parseXml(xml);

    String fileName = element.getAttribute("obj_def_file");
    String version = element.getAttribute("embedded_version");

    // A cached copy is used only if its versioned name exists under the working directory.
    File localFile = findCachedFile(fileName, downloader, version);
    if ((localFile != null) && (localFile.exists())) {
      return localFile;
    }
    return downloadDefinitions(fileName, version, element.getAttribute("obj_def_size"), "-1", downloader);
  }

  private File findCachedFile(String versionedName, Downloader downloader, String version)
  {
    // The name is stripped of its extension by the downloader and then versioned, using the same
    // versionedName rule that downloadDefinitions applies to the decompressed file.
    File originalName = downloader.removeExtension(new File(versionedName));
    String expectedName = versionedName(originalName.getName(), version);
    File expectedFile = new File(expectedName);
    return isInWorkingDirectory(expectedFile) ? expectedFile : null;
  }

  /**
   * Both the working directory and the file are canonicalized, with relative paths resolved
   * against the working directory, and then the file's parents are walked. The result is true only
   * when one parent equals the working directory, so "../x" or the directory itself gives false,
   * and an IOException also gives false.
   */
  private static boolean isInWorkingDirectory(File file) {
    try {
      File base = new File("").getCanonicalFile();
      File target = (file.isAbsolute() ? file : new File(base, file.getPath())).getCanonicalFile();
      for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
        if (parent.equals(base))
          return true;
      }
    } catch (IOException ex) {
    }
    return false;
  }

  /** Inserts "-version" before the first '.' of the file name. */
  public static String versionedName(String baseFileName, String version) {
    // For example, "defs.xml" with "12" gives "defs-12.xml". A name with no '.' makes indexOf
    // return -1, and substring then throws StringIndexOutOfBoundsException.
    String name = baseFileName.substring(0, baseFileName.indexOf('.'));
    String ext = baseFileName.substring(baseFileName.indexOf('.'));
    return new StringBuffer().append(name).append("-").append(version).append(ext).toString();
  }

  private File downloadDefinitions(String objectDefinitionsFileName, String version, String totalSizeBytes, String filterString, Downloader downloader)
    throws DownloadException
  {
    // The server-supplied name is checked against the working directory before anything is
    // fetched.
    if (!isInWorkingDirectory(new File(objectDefinitionsFileName))) {
      throw new DownloadException(new StringBuffer().append("Invalid object definitions file name '").append(objectDefinitionsFileName).append("'.").toString());
    }
    String url = new StringBuffer().append("http://").append(this.host.toDotString()).append(":").append(this.port).append("/").append(objectDefinitionsFileName).toString();
    System.out.println(new StringBuffer().append("Object Definitions: Downloading object definitions file '").append(url).append("'.").toString());
    // A non-numeric obj_def_size makes Long.parseLong throw NumberFormatException.
    File file = downloader.download(url, Long.parseLong(totalSizeBytes), Long.parseLong(filterString), objectDefinitionsFileName);
    try
    {
      File localFile = downloader.decompress(file);
      File versionedFile = new File(versionedName(localFile.getName(), version));
      // The version is checked as well, because it becomes part of the local file name.
      if (!isInWorkingDirectory(versionedFile)) {
        throw new DownloadException(new StringBuffer().append("Invalid object definitions version '").append(version).append("'.").toString());
      }
      localFile.renameTo(versionedFile);
      // Once the decompressed copy is renamed, the downloaded file is deleted and the versioned
      // path returned.
      file.delete();
      return versionedFile;
    } catch (IOException ex) {
      // IO failures are rethrown as DownloadException carrying only the message.
      throw new DownloadException(ex.getMessage());
    }
  }

  private static Element parseXml(String contents) throws Exception {
    return XmlParser.parse(contents);
  }
}
