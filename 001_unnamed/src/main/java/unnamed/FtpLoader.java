package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.rmi.UnexpectedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides FTP loading capability for the MAEC.
 */
public final class FtpLoader extends BasePanel2 implements Loader.Source, ObservableModel
{

  /**
   * The connection that the loader is being run for.
   */
  private final LogicalComponentModel connection;

  /**
   * The currently chosen software handler bundle. May be <code>null</code>.
   */
  private SoftwareBundle handler = null;

  /**
   * The session that handles the socket and communication for the FTP loading.
   */
  private FtpSession ftpSession;

  /**
   * The current {@link PackageSet} that dictates all the currently allowed
   * software packages that the software loading session may load to the MAEC.
   */
  private final PackageSet softwareSet;

  /**
   * The Loader that handles the load operations
   */
  private Loader loader;

  /**
   * The event handler that passes the loader's events to this object.
   */
  private final EventHandler listener;

  /**
   * Signifies the progress that this Loader performs. If set to true, then the
   * Loader should not perform any on screen modifications as the states
   * drastically change. If set to false, then the loading process is not
   * underway and screen updates are allowed.
   */
  public boolean inProgress = false;

  /**
   * The current messages that exist for this device. These messages will
   * only exist for the duration of the current loading set.
   */
  private List messages = new ArrayList();

  /**
   * The full or subset of {@link PhysicalComponent}s currently prepared to the Loader
   * for loading to a device. This is <code>null</code> until the load
   * method has been called.
   */
  private PhysicalComponent[] selectedItems;

  /**
   * Constructor that sets up the FtpLoader with the given Loader.
   */
  public FtpLoader( LogicalComponentModel connection,
                    Loader loader,
                    PackageSet packageSet,
                    Context context )
  {
    super( context );

    Preconditions.checkNotNull( connection, loader, packageSet );

    this.connection = connection;
    this.loader = loader;
    this.softwareSet = packageSet;
    // This loader reports session callbacks to this object through the SessionListener interface.
    this.loader.setListener( this );
    // Commit events arrive through this handler. It is attached only between start() and stop().
    this.listener = new EventHandler() {
      public final void onEvent( ChangeEvent4 event )
      {
        forwardEvent( FtpLoader.this, (Event) event );
      }};

    observe( connection );
    observe( this.loader );
    observe( this.softwareSet );
  }

  /**
   * Obtains whether or not a Loader is capable of loading a set of items.
   * If true, the Loader can perform the required operation. If false, the
   * Loader cannot load any of the objects in the set.<br>
   * <br>
   * Note: while the Loader is in progress this always returns false.
   */
  public final synchronized boolean isLoadable(PhysicalComponent[] nodes, LoadMode mode)
  {
    // While a load or cancel is running, nothing is loadable, whatever nodes are passed.
    if(inProgress) {
      return false;
    }
    else if ( softwareSet.findLoadable(nodes,mode).length > 0 ) {
      return true;
    }
    return false;
  }

  /**
   * Loads the file contents to the connected device.
   */
  public final void load(PhysicalComponent[] node, LoadMode mode)
  {
    // filter out the items that are not active in the package set
    filterItems(node);

    // if there is nothing left for the loading session, then stop
    if(selectedItems.length == 0)
      return;

    // Messages are reset only when a non-empty load begins. An empty selection returns earlier and
    // keeps the old messages and state.
    messages.clear();
    inProgress = true;
    refreshView();

    try {
      // only loading modes need an FTP connection
      if ( mode == LoadMode.LOAD_AND_ACTIVATE
           || mode == LoadMode.LOAD ) {
        // If connecting fails, connect() has already recorded the message and cleared the busy
        // flag. The load then returns before loader.setMode, so the loader never starts.
        connect();
      }
      loader.setMode(mode);
    } catch ( UnexpectedException e ) {
      return;
    }

  }

  private void connect() throws UnexpectedException
  {
    // Any previous session is disconnected first, so at most one FTP session is open. The handler
    // may still be null here if setHandler was never called.
    if (ftpSession != null)
      ftpSession.disconnect();

    ftpSession = new FtpSession("bdf", handler);
    try {
      ftpSession.connect( resolveHost() );
    } catch ( LoadException e ) {
      addMessages(new String[]{ e.getDetail().toString() });
      clearBusy();
      throw new UnexpectedException(e.getMessage());
    }
  }

  /**
   * Cancels the current list of loading packages by aborting the Loader.
   */
  public final synchronized void cancel()
  {
    // Cancelling keeps the loader marked busy. Only a later commit event or clearBusy() resets it.
    inProgress = true;
    refreshView();
    loader.abort();
  }

  /**
   * Obtains the current error messages that this Loader has currently gotten.
   */
  public final synchronized String[] getMessages()
  {
    return (String[])messages.toArray(new String[messages.size()]);
  }

  /**
   * Retrieves whether there are currently messages on the Loader or not. If
   * there are messages, then this should be true. If not, then false will be
   * returned.
   */
  public final synchronized boolean hasMessages()
  {
    // A full copy of the messages is built just to test whether any exist.
    if(getMessages().length > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns whether the loader is currently in progress or not. If set to true,
   * the Loader is currently in progress and should not have any modifications
   * made to it while it is in this state. If false, the Loader is not
   * currently in progress and modifications may occur to it.
   */
  public final synchronized boolean isInProgress()
  {
    return inProgress;
  }

  /**
   * Returns whether the Loader is ready.
   */
  public final synchronized boolean isReady() {
    // Ready if the package set has contents or a load is in progress.
    if (softwareSet.hasContents() || inProgress) {
      return true;
    }
    return false;
  }

  /**
   * Tests if the given PhysicalComponent array is valid for the package set.
   */
  public final synchronized boolean isValid(PhysicalComponent[] nodes) {
    return softwareSet.validate(nodes);
  }

  /**
   * Obtains the current set of PhysicalComponent items that are given for this loader.
   */
  public final synchronized PhysicalComponent[] getItems() {
    // After the first load this returns the internal filtered array itself, not a copy. Before
    // that it returns every item in the package set.
    if(selectedItems != null)
    {
      return selectedItems;
    }
    return softwareSet.getAllItems();
  }

  public final synchronized void setHandler(SoftwareBundle newHandler)
  {
    if(newHandler == null)
    {
      throw new NullPointerException();
    }
    this.handler = newHandler;
    refreshView();
  }

  public final String getProtocol()
  {
    return "ftp";
  }

  public final String getUserName()
  {
    return "anonymous";
  }

  public final String getFolder()
  {
    return "bdf";
  }

  public final synchronized String getHandlerName()
  {
    // This throws NullPointerException until setHandler has been called.
    return this.handler.bdfName;
  }

  public final synchronized InetSocketAddress getSocketAddress()
  {
    // This needs a prior connect(); before any LOAD or LOAD_AND_ACTIVATE, ftpSession is null.
    return new InetSocketAddress(ftpSession.getAddress(), ftpSession.getPort());
  }

  private InetAddress resolveHost()
  {
    try
    {
      // One connection description maps to a fixed host. Any other connection uses the current
      // terminal session's local address, or null when there is no session.
      if(connection.getDescription().equals("192.168.255.225"))
      {
        return InetAddress.getByName("192.168.255.226");
      }
      else
      {
        TerminalConnection session = ConnectionManager.getInstance().getCurrentSession();
        return session == null?null:session.getLocalAddress();
      }
    }
    catch (UnknownHostException error)
    {
      // On lookup failure the trace goes to stdout and null is returned. The caller does not check
      // for null.
      error.printStackTrace(System.out);
      return null;
    }
  }

  /**
   * Filters the selected items to only contain the items that are active in
   * the current set.
   */
  private synchronized void filterItems(PhysicalComponent[] original)
  {
    List list = new ArrayList();
    PhysicalComponent temp;
    for( int i = 0; i < original.length; i++ )
    {
      temp = original[i];
      // lookup must return an entry for every node, or this throws. Order and duplicates from the
      // input are kept.
      if(softwareSet.lookup(temp).isActive())
      {
        list.add( temp );
      }
    }
    selectedItems = (PhysicalComponent[])list.toArray(new PhysicalComponent[list.size()]);
  }

  //[BasePanel2 Overrides] ==============================================================
  /**
   * Instructs this panel to add event handlers to various view items.
   */
  public final void start()
  {
    loader.addListener(listener);
    super.start();
  }

  /**
   * Instructs this panel to remove event handlers from view items.
   */
  public final void stop()
  {
    loader.removeListener(listener);
    super.stop();
  }

  /*
   * Handles the loader's commit events.
   */
  private void onEvent(Event event)
  {
    if(event.getParameter("CommitSending") != null) {
      // While a commit is sending, inProgress mirrors the loader's sending state.
      inProgress = loader.isSending();
    } else if ( event.getParameter("CommitCompletion") != null ) {
      if(loader.isCompletionOk()) {
        // A completed commit adds messages per mode. LOAD_AND_ACTIVATE and ACTIVATE then cancel,
        // CANCEL clears the busy flag, and LOAD adds nothing.
        checkCommitCompletion();
      } else {
        restart();
      }
    }
  }

  private void restart()
  {
    clearBusy();
  }

  private void checkCommitCompletion() {
    if ( loader.getMode() == LoadMode.LOAD_AND_ACTIVATE ){
      // The empty string adds a blank line between the heading and the loader's own messages.
      String[] str = new String[] { "Software loading failed to start.", "" };
      addMessages( str );
      addMessages( loader.getMessages() );
      cancel();
    } else if ( loader.getMode() == LoadMode.ACTIVATE ){
      String[] str = new String[] { "Software loading failed to activate.", "" };
      addMessages( str );
      addMessages( loader.getMessages() );
      cancel();
    } else if ( loader.getMode() == LoadMode.CANCEL ){
      String[] str = new String[] { "Software loading failed to stop.", "" };
      addMessages( str );
      addMessages( loader.getMessages() );
      clearBusy();
    }
  }

  private void clearBusy()
  {
    inProgress = false;
    refreshView();
  }

  private void addMessages( String[] str )
  {
    String temp;
    for( int i = 0; i < str.length; i++ ){
      temp = str[i];
      messages.add( temp );
    }
  }

  public static void forwardEvent(FtpLoader target, Event event)
  {
    // This static entry point lets the anonymous handler hand events to the private onEvent.
    target.onEvent(event);
  }
}
