/*
 * Reads version data from a server XML response and, in prepare, builds an update plan: the local
 * segment manifest from the user directory, a target version, the cheapest update path to it and
 * the set still to download. downloadAll fetches that set while turning each file's progress into
 * an overall percentage, and getUpdateDescription turns the bytes left into a rough time estimate.
 * The constructor must run before prepare, and prepare before downloadAll, getUpdateDescription
 * and getFileNames, which read the manifests it sets.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public final class VersionUpdater
{
    public Location version;
    private Element configElement;
    /**
     * Bytes reported so far across all files; downloadAll writes it and getUpdateDescription reads
     * it, and before any download it is 0.
     */
    private int progress;
    public String installPath;
    public Location targetVersion;
    public Location embeddedVersion;
    public SegmentSet remoteManifest;
    public SegmentSet localManifest;
    public SegmentSet updateManifest;
    public SegmentSet downloadManifest;

    public VersionUpdater( String responseXml ) throws Exception
    {
        installPath = "";
        configElement = XmlParser.parse( responseXml );
        version = readVersion( configElement );
        embeddedVersion = readEmbeddedVersion( configElement );
    }

    /**
     * Falls back to Location "0.0.0", so getVersionLabel always has a second part to join.
     */
    private static Location readEmbeddedVersion( Element element )
    {
        final String attribute;
        // A missing attribute is returned as an empty string.
        if ( ( attribute = element.getAttribute( "embedded_version" ) ) == null || attribute.length() == 0 )
        {
            return new Location( "0.0.0" );
        }
        else
        {
            return new Location( attribute );
        }
    }

    /**
     * Steps must run in this order: targetVersion needs localManifest, computeUpdates needs both
     * manifests and targetVersion, and requireUpdateManifest needs updateManifest.
     */
    public final void prepare() throws Exception
    {
        final File userDir = new File( FileUtil.userDir );

        installPath = userDir.getAbsolutePath();
        remoteManifest = parseRemoteManifest( configElement );

        final ManifestReader manifestReader = new ManifestReader( userDir );
        localManifest = new SegmentSet( manifestReader.read() );

        targetVersion = localManifest.furthestReachable( version );

        updateManifest = findClosestManifest( computeUpdates() );
        downloadManifest = requireUpdateManifest();
    }

    private static Location readVersion( Element element ) throws UnsupportedVersionException
    {
        String attribute;
        if ( ( attribute = element.getAttribute( "number" ) ) == null )
        {
            throw new UnsupportedVersionException( new StringBuffer().append(
                    Branding.getApplicationShortName() ).append( " cannot connect to " )
                    .append( Branding.getProductName() ).append( " because the software in\n" )
                    .append( "use does not support Auto-version.\n" ).append( "Please contact your " )
                    .append( Branding.getCompany() ).append( " Technical Help Desk." ).toString() );
        }
        else
        {
            return new Location( attribute );
        }
    }

    public final String getVersionLabel()
    {
        return new StringBuffer().append( version.toString() ).append(
                "-" ).append( embeddedVersion.toString() ).toString();
    }

    // Choose the fewest updates.
    private SegmentSet findClosestManifest( List updates )
    {
        // Starts at Integer.MAX_VALUE so the first candidate always wins. Later candidates replace
        // it only with a strictly smaller size, so ties keep the earlier one. An empty list yields
        // null, which requireUpdateManifest turns into a DownloadException.
        int shortestFix = Integer.MAX_VALUE;
        SegmentSet result = null;
        for (Iterator iterator = updates.iterator(); iterator.hasNext(); ) {
            SegmentSet candidate = (SegmentSet) iterator.next();
            int fixSize = candidate.subtractSize( localManifest );
            if ( fixSize < shortestFix ) {
                shortestFix = fixSize;
                result = candidate;
            }
        }
        return result;
    }

    /**
     * @return List of SegmentSet candidates from the earliest version up to the target version.
     */
    private List computeUpdates()
    {
        final Location earliest = Location.earliest();

        // Combines the local and remote manifests so that paths from Location.earliest() to
        // targetVersion can use segments from either.
        SegmentSet segmentSet = new SegmentSet( localManifest, remoteManifest );

        return segmentSet.findPaths( earliest, targetVersion );
    }

    private static SegmentSet parseRemoteManifest( Element element ) throws Exception
    {
        // The compatibility check runs before the element is read as a SegmentSet, so an
        // incompatible response stops prepare with an exception.
        VersionCompatibility.checkCompatibility( element );
        return new SegmentSet( element );
    }

    public final void downloadAll( final String url, final ProgressListener listener ) throws Exception
    {
        final SegmentSet manifest;
        // total is the full size of the download set and the denominator of every percentage
        // reported below.
        final int total = ( manifest = downloadManifest ).totalSize();
        int offset = 0;
        final Iterator iterator = manifest.iterator();
        while ( iterator.hasNext() )
        {
            final DiffJarName file;
            // base is copied into a final local for the anonymous listener; it is the running sum
            // of the index values of files already fetched.
            final int base = offset;
            // Convert individual progress to overall progress.
            ProgressListener fileListener = new ProgressListener()
            {
                public final void onProgress( int value )
                {
                    progress = base + value;
                    // The product is computed in long so 100 times progress cannot overflow int.
                    // For example, total 2000, base 500 and value 500 give progress 1000 and
                    // report 50.
                    listener.onProgress( (int)( 100L * progress / total ) );
                }

                public final void onError( String message )
                {
                }
            };

            // Any exception from a file download leaves the loop and propagates, so the remaining
            // files are not fetched.
            downloadFile( url, file = (DiffJarName)iterator.next(), installPath, fileListener );
            offset += file.index;
        }
    }

    private static void downloadFile( String url, DiffJarName file, String installDir, ProgressListener listener ) throws Exception
    {
        Downloader downloader;
        ( downloader = new Downloader() ).setProgressListener( listener );
        // The file name is appended directly to url, so url must already end with its separator.
        // The local path joins installDir and the name with File.separator.
        downloader.download( new StringBuffer().append( url ).append(
                file.getFileName() ).toString(), file.index, file.size,
                new StringBuffer().append( installDir ).append( File.separator ).append( file.getFileName() ).toString() );
    }

    private SegmentSet requireUpdateManifest() throws Exception
    {
        if ( updateManifest == null )
        {
            throw new DownloadException( new StringBuffer().append(
                    Branding.getApplicationShortName() ).append(
                    " cannot locate a file, required for version " ).append(
                    targetVersion ).append( "\n" ).append( "Please contact your " ).append(
                    Branding.getCompany() ).append( " Technical Help Desk." ).toString() );
        }
        else
        {
            // The download set is the chosen manifest minus what is already present locally.
            return updateManifest.difference( localManifest );
        }
    }

    public final String[] getFileNames()
    {
        // Lists the whole chosen manifest, including files already present, not just
        // downloadManifest.
        return updateManifest.toStringArray();
    }

    public final String toString()
    {
        return new StringBuffer().append( "present=" ).append( localManifest ).append(
                " remote=" ).append( remoteManifest ).toString();
    }

    public final String getUpdateDescription()
    {
        final int total = downloadManifest.totalSize();
        // Bytes not yet reported; before any download this equals the full total.
        final int remaining = total - progress;
        return new StringBuffer().append( "Updating to version " ).append(
                targetVersion ).append( ". Estimated time " ).append( formatEstimate( remaining ) ).append( "." ).toString();
    }

    private static String formatEstimate( int size )
    {
        final int sec;
        // For example, 300000 gives 300000*8/30000 = 80 seconds. Since that is 60 or more, the
        // estimate is 80/60 = 1, giving "1 min". Any value below 3 seconds gives "several
        // seconds".
        if ( ( sec = size * 8 / 30000 ) < 3 )
        {
            return "several seconds";
        }
        else if ( sec < 60 )
        {
            return new StringBuffer().append( roundEstimate( sec ) ).append( " sec" ).toString();
        }
        else
        {
            return new StringBuffer().append( roundEstimate( sec / 60 ) ).append( " min" ).toString();
        }
    }

    // Precision of estimation.
    private static int roundEstimate( int remain )
    {
        // Values up to 10 are kept as they are, 11 to 99 are cut down to tens (47 becomes 40), and
        // 100 or more are cut down to hundreds (250 becomes 200).
        if ( remain <= 10 )
        {
            return remain;
        }
        else
        {
            return remain < 100 ? remain / 10 * 10 : remain / 100 * 100;
        }
    }

    // To access private field progress outside inner class.
    public static int setProgress( VersionUpdater updater, int value )
    {
        // Returns the value just assigned, as the assignment expression yields it.
        return updater.progress = value;
    }

    public static int getProgress( VersionUpdater updater )
    {
        return updater.progress;
    }
}
