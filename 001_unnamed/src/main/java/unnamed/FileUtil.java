/*
 * Groups static file helpers for recursive deletion, recreating an empty file at a path, adding an
 * extension, copying, and reading text from a resource or stream. Three methods share one
 * preference value. rememberDirectory stores the parent folder of a chosen file under
 * PreferenceKey.ExportDirectoryPath, lastDirectory reads it back, and createFileChooser opens its
 * chooser in that folder. Apart from that preference and the userDir constant, the class holds no
 * state.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Provides file-system utility functions.
 */
public final class FileUtil {

    /**
     * Working directory of the JVM with a trailing separator, so a relative name can be appended
     * directly, as in userDir + "out.txt".
     */
    public static final String userDir =
      System.getProperty( "user.dir" ) + File.separator;

    /** Force-delete a directory */
    public static void deleteRecursively( final File dir ) {

        // A plain file skips the loop and is removed by the final delete, and a path that does not
        // exist also goes straight to that delete.
        if ( dir.isDirectory() ) {

            // list() gives entry names relative to dir, so each one is rebuilt into a full path
            // below.
            final String[] children = dir.list();

            for ( int i = 0; i < children.length; i++ ) {
                final File current = new File( dir.getPath() +
                  File.separator + children[ i ] );

                // Subdirectories are emptied first because delete only removes empty directories.
                // The recursive call already deletes the subdirectory itself, so the delete below
                // is then a second attempt on a path that is gone.
                if ( current.isDirectory() ) {
                    deleteRecursively(current);
                }

                current.delete();
            }
        }

        // Runs after the loop so that dir is already empty when it is removed. The boolean results
        // of delete are ignored throughout.
        dir.delete();
    }

    public static boolean exists( File file ) {
      return file.exists();
    }
    
    /**
     * Deletes the file at the given path if it exists and
     * creates it anew. Fails if the existing file is read only.
     * Note: the file is not opened.
     */
    public static File createWritableFile( String path )
           throws IOException {

       // A null path is rejected here with IllegalArgumentException and never reaches the File
       // constructor.
       if ( ( path == null ) || ( path == "" ) ) {
          throw new IllegalArgumentException("Invalid Filename.");
       }

       final File file = new File( path );

       boolean exists = false;
       boolean canWrite = false;

       // exists and canWrite can throw SecurityException. Any such exception is rewrapped as an
       // IOException that carries only its message, so callers handle a single exception type.
       try {
          exists = file.exists( );
          canWrite = file.canWrite( );
       } catch ( Exception e ) {
         throw new IOException( e.getMessage() );
       }

       // A read-only file is reported before anything is deleted, so it is left untouched.
       if ( exists && !canWrite ) {
          throw new IOException( "File '" + file.getName( )
                                 + "' is read only." );
       }
       
       try {
          // Deleting first lets createNewFile produce a fresh empty file. createNewFile only
          // creates a file that is absent and returns false, rather than truncating, when one is
          // still present.
          if ( exists ) {
             file.delete( );
          }
       } catch ( Exception e ) {
          throw new IOException( e.getMessage( ) );
       }

       try {
          file.createNewFile( );
       } catch ( Exception e ) {
          throw new IOException( e.getMessage( ) );
       }

       return file;
    }

    //--------------------------------------------------------------------------------

    /** Adds the given 'extension' as a suffix to the given File, if necessary. */
    public static File withExtension( File file, String extension ) {
       // The test ignores case. With extension "csv", report.CSV is returned as is, while report
       // becomes a new File for report.csv built from the absolute path, so a relative input comes
       // back absolute.
       final String fileExtension = '.' + extension.toLowerCase();
       file = ( file.getName().toLowerCase().endsWith( fileExtension ) ) ? file :
          new File( file.getAbsolutePath( ) + fileExtension );

       return file;
    }

    public static File lastDirectory() {
       File result = null;

       // Null when no export directory has been stored yet, and createFileChooser passes that null
       // on.
       final String path = PortalPrefs.getValue( PreferenceKey.ExportDirectoryPath );
       if( path != null ) {
          result = new File( path );
       }

       return result;
    }

    public static void rememberDirectory( File file ) {

       // Stores the folder that contains file, not the file itself, so /tmp/a.csv stores /tmp. A
       // bare name has a null parent, and this call then fails with NullPointerException.
       PortalPrefs.setValue( PreferenceKey.ExportDirectoryPath,
         file.getParentFile().getAbsolutePath() );
    }

    /** Creates a ready-to-use file chooser. */
    public static JFileChooser createFileChooser( FileFilter filter ) {

       final JFileChooser value = new JFileChooser();
       value.setName("FileChooserDialog");

       final File dir = lastDirectory();
       // JFileChooser treats a null directory as the user's default directory, so this also works
       // on a first run with no stored path.
       value.setCurrentDirectory( dir );

       // Clears any added filters and keeps only the accept-all filter, then the given filter is
       // set as the current one.
       value.resetChoosableFileFilters( );
       value.setFileFilter( filter );

       return value;
    }

    //---------------------------------------------------------

    public static void copyFile( File in, File out )
    throws IOException {

      FileInputStream fis  = new FileInputStream( in );
      FileOutputStream fos = new FileOutputStream( out );
      // The buffer is sized to the whole input file, so a typical file moves in one read. An empty
      // file gives a zero-length buffer and available() returns 0, so the loop is skipped and out
      // is created empty.
      byte[] buf = new byte[(int)in.length()];

      // available() counts the bytes still readable from the file stream, and the loop ends once
      // it reaches zero.
      while ( fis.available() > 0 ) {
          final int n = fis.read( buf );
          fos.write( buf, 0, n );
      }

      fis.close();
      fos.close();
    }

    /**
     * Obtains the contents of the given resource as a string,
     * with the lines joined without line breaks.
     */
    public static String readResource( Object base, String sName )
    throws IOException {

      // The resource is resolved through the class loader of base's runtime class, so sName is a
      // classpath path with no leading slash.
      InputStream is = base.getClass().getClassLoader().getResourceAsStream( sName );
      // Decodes with the platform default charset, because no charset is given to
      // InputStreamReader.
      BufferedReader stream = new BufferedReader( new InputStreamReader( is ) );
      StringBuffer bufStringBuffer = new StringBuffer( );
      String line;
      
      try {
         // readLine strips line terminators, so the lines a and b come back as ab.
         while ( ( line = stream.readLine( ) ) != null ) {
               bufStringBuffer.append( line );
         }
      } finally {
         // A failure while closing is swallowed so that it cannot replace the result or a read
         // exception already in flight.
         try { stream.close( ); } catch ( IOException e ) {}
      }
      return ( bufStringBuffer.toString( ) );
    }

    /**
     * Computes the number of lines of the given resource.
     *
     * @param is Input stream containing resource to count.
     * @return Number of lines in given stream, or -1 if some error occurs.
     */
    public static int countLines( InputStream is ) {
       // The caller's stream is read to the end and closed, so it cannot be used again afterwards.
       BufferedReader stream = new BufferedReader( new InputStreamReader( is ) );
       int count = 0;
       String line;

       try {
          // Counts lines the way readLine sees them. "a\nb" and "a\nb\n" both give 2, and an empty
          // stream gives 0.
          while ( ( line = stream.readLine( ) ) != null ) {
             ++count;
          }
       } catch ( IOException e ) {
          // Any read failure discards the partial count and returns -1.
          count = -1;
       } finally {
          try {
             stream.close( );
          } catch ( IOException e ) {}
       }
       return count;
    }
}
