/*
 * Checks for and downloads an application update from the configured server while a progress
 * window shows each stage, then hides that window. startUpdateCheck drives the flow: runUpdate
 * calls downloadUpdate, which reads version.xml over HTTP, lets a VersionUpdater fetch the listed
 * files and finally builds the VersionSession that toString reports. Download progress reaches the
 * window through a listener that rescales it into the 15 to 75 band. Any failure ends in an error
 * dialog followed by System.exit.
 */
package wmt.common.app;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketException;

import javax.swing.JOptionPane;

import unnamed.Branding;
import unnamed.ConnectionException;
import unnamed.DownloadException;
import unnamed.MissingFileException;
import unnamed.ProgressListener;
import unnamed.ServerSession;
import unnamed.UpdateException;
import unnamed.UrlDownloader;
import unnamed.VersionSession;
import unnamed.VersionUpdater;

import wmt.radiodist.app.RadioWmtBuilder;

/*
 * Version reader for radio distribution: reads the server's version file,
 * downloads the updated files and reports progress while doing so.
 */
public class RadioVersionReader extends RadioWmtBuilder {

    private VersionSession application;
    
    /**
     * The update runs on the calling thread, so the window is only hidden after runUpdate returns;
     * the hide thread then waits one second before disposing, giving showFrame, called next, time
     * to display the final state.
     */
    public final void startUpdateCheck()
    {
        System.out.println("Most Recent "+Branding.getApplicationShortName()+": "+ "4.0.259");
      
        setProgress(0,0,"Checking the "+Branding.getApplicationShortName()+" version required...");
        runUpdate();
        hideAfterDelay();
        showFrame();
    }    
    
    /**
     * Always reports true; nothing here reads a setting.
     */
    public final boolean isAutoUpdateEnabled()  
    {
        return true;
    }    
    
    public final void cleanup()
    {
    }    
    
    private void hideAfterDelay()
    {
    	// The outer catch swallows any failure to create or start the thread, in which case the
    	// window is simply not hidden.
    	try {                            
    		// hide the progress window after a short delay
    		new Thread(new Runnable(){
    		    public final void run(){
    				sleepMillis(1000);
    		        RadioVersionReader.hideReader(RadioVersionReader.this);
    		    }
    			private static void sleepMillis(long millis){
    				try{
    					Thread.sleep(millis);
    				}
    				catch(Exception e){
    				        //do nothing
    				}
    			}    
    		}).start();
    	}
    	catch(Exception e) { }       
    }
    
    private void hideWindow() {
        // Hiding and then disposing releases the window's native resources, so the frame cannot be
        // shown again afterwards.
        frame.hide();
        frame.dispose();
    }    
    
    /**
     * Every caught failure becomes a dialog message followed by process exit; only a normal return
     * from downloadUpdate lets startUpdateCheck continue.
     */
    private void runUpdate() {
        try {
            downloadUpdate();
            return;
        }
        catch (UpdateException e) {
            showErrorAndExit(e.getMessage());
        }
        catch (MissingFileException e) {
            // The exception's own message is used only when it is non-blank; otherwise a generic
            // missing-files text is shown.
            String message = (e.getMessage() != null && e.getMessage().trim().length() > 0)?e.getMessage():Branding.getApplicationShortName()+" cannot locate a file; essential files are missing."+"\n"+
            "Please contact your "+Branding.getCompany()+" Technical Help Desk.";
            showErrorAndExit(message);
        }
        catch (FileNotFoundException e)
        {
            String message = Branding.getApplicationShortName()+" cannot connect to "+Branding.getProductName()+" because the software in"+"\n"+
            "use does not support Auto-version."+"\n"+
            "Please contact your "+Branding.getCompany()+" Technical Help Desk.";
            showErrorAndExit(message);
        }
        catch (ConnectException e)
        {
            String message = formatErrorMessage(new ConnectionException().message);
            showErrorAndExit(message);
        }
        catch (NoClassDefFoundError e)
        {
            String message = Branding.getApplicationShortName()+" has detected an internal error."+"\n"+
            "Classpath incorrect ("+e.getMessage()+")."+"\n"+
            "Please contact your "+Branding.getCompany()+" Technical Help Desk.";
            showErrorAndExit(message);
        }
        catch (DownloadException e)
        {
            String message = e.getMessage();
            showErrorAndExit(message);
        }
        catch (SocketException e)
        {
            String message =  Branding.getApplicationShortName()+" has detected a communications failure."+"\n"+
            "(Possibly caused by a failure in the underlying networking protocol.)"+"\n"+
            "Please try again later, or if the problem persists,"+"\n"+
            "contact your "+Branding.getCompany()+" Technical Help Desk.";
            showErrorAndExit(message);

        }
        catch (Exception e)
        {
            // Only this fallback case prints a stack trace before showing the raw message, which
            // may be null.
            e.printStackTrace();
            String message = e.getMessage();
            showErrorAndExit(message);
        }
    }

    
    private void downloadUpdate() throws Exception {
        // The session gets only the host, while baseUrl uses the whole address string; the finally
        // block disconnects even when reading version.xml throws.
        ServerSession conn = new ServerSession(settings.serverAddress.getHost());
        String baseUrl;
        String versionXml;
        try {
            conn.connect();
            baseUrl = "http://" + settings.serverAddress + "/";
            versionXml = new UrlDownloader().readUrl(baseUrl + "version.xml");
        } finally {
            conn.disconnect();
        }

        setProgress(1, 10, "Checking if a " +Branding.getApplicationShortName()+ " update required...");

        VersionUpdater updater = new VersionUpdater(versionXml);
        updater.prepare();
        setProgress(1, 15, updater.getUpdateDescription());

        // Files are fetched relative to the same base URL that supplied version.xml.
        updater.downloadAll(baseUrl, createProgressListener(15, 75, updater));

        setProgress(1, 75, "Starting updated " +Branding.getApplicationShortName()+ " session...");

        // application is set only after every download succeeds, so toString returns null until
        // then.
        application = new VersionSession(settings.serverAddress.toString(), updater.getFileNames());
    }

    /**
     * Maps the listener's 0 to 100 fraction into start..end with integer arithmetic, e.g. start
     * 15, end 75, fraction 50 gives 15 + 60*50/100 = 45, and fraction 1 gives 15 + 0 = 15.
     */
    private ProgressListener createProgressListener(final int start, final int end, final VersionUpdater updater) {
        return new ProgressListener() {
            // Starts at Integer.MIN_VALUE so the first callback always reports; later callbacks
            // that round to the same percent are dropped.
            public int lastPercent = Integer.MIN_VALUE;
            public final void onProgress(int fraction) {
                int percent = start + (end - start) * fraction / 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    reportProgress(RadioVersionReader.this, 1, percent, updater.getUpdateDescription());
                }
            }
            public final void onError(String message) {
            }
        };
    }  
    

	private static void showErrorAndExit(String message) 
	{                   
	    // The dialog blocks until dismissed, so the exit happens only after the user closes it;
	    // the exit status is 0 even on error.
	    JOptionPane.showMessageDialog(null,message,"Download Error",JOptionPane.ERROR_MESSAGE);
	    System.exit(0);    		
	}         
    

    public String toString() {
        if (application == null) {
            return null;
        }
        return application.toString();
    }    
    
    
    //accessors used by the anonymous inner classes
	public static void hideReader(RadioVersionReader reader)
	{
	    reader.hideWindow();
	}    
    
	/**
	 * The progress listener calls this with step 1 and its rescaled percent.
	 */
	public static void reportProgress(RadioVersionReader reader, int i, int percent, String updateDescription)
	{
	    reader.setProgress(i,percent,updateDescription);
	}    
    
}
