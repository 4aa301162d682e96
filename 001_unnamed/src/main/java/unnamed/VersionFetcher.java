package unnamed;

import java.io.IOException;

public final class VersionFetcher {
	private final int port;

	/** Constructs the VersionFetcher to retrieve from port 80. */
	public VersionFetcher() {
		this(80);
	}

	/** Constructs the VersionFetcher to retrieve from given port */
	public VersionFetcher(int port) {
		this.port = port;
	}

	/**
	 * Fetches the version.xml file from the given host.
	 * 
	 * @param portal
	 *            the desired host
	 * @return content of version.xml as a string
	 * @exception Exception
	 *                if a problem occurs during the fetch
	 */
	public final String fetchVersion(IPv4Address portal) throws Exception {
		// A null host fails here as IOException before any URL is built.
		if (portal == null)
			throw new IOException("No Host Specified");
		String url = new StringBuffer().append("http://").append(portal).append(":").append(this.port).append("/")
				.append("version.xml").toString();
		return new UrlDownloader().fetchTextTimed(url, 30000);
	}
}
