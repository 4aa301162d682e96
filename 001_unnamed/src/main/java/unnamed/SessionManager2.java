/*
 * Keeps one request alive on the connection manager's current terminal session and passes the
 * results to a StateListener2 client. begin marks the session as wanted and opens it: the manager
 * registers for connection events, sends a request the client prepares, and records the frame. If
 * there is no session or the send fails, the manager closes and starts the one-shot open timer,
 * which reopens after one second while the session is still wanted. SessionListener matches
 * responses against the recorded frame, then delivers data, starts the retry timer or triggers a
 * reopen. setRetryDelay must be called with a non-zero delay before begin.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class SessionManager2 extends StatusReporter implements ConnectionListener
{
    /**
     * Frame of the latest send. SessionListener compares responses with it, and closeSession
     * passes it to sendMessage.
     */
    private Frame2 request;
    private Transaction transaction;
    private TerminalConnection session;
    private SessionListener listener;
    private StateListener2 client;
    private Timer openTimer;
    private Timer retryTimer;
    private int retryDelay;
    /**
     * open is true between begin and cancel. registered is set after the first send of each
     * opening and cleared on close; resendRequest needs both to be true.
     */
    private boolean open;
    private boolean registered;
    /**
     * Read by SessionListener to decide on retries; alternate also selects the request type in
     * sendRequest.
     */
    public boolean stopping;
    public boolean alternate;

    public SessionManager2(StateListener2 stateObj, Context context, ConfigNode rootNode,
        ConfigLink link)
    {
        // initialize member fields
        super(rootNode, link, context);
        request = null;
        transaction = null;
        session = null;
        listener = new SessionListener(this);
        client = null;

        // Default to zero, so begin() fails its assertion if it
        // isn't set properly later
        retryDelay = 0;
        open = false;
        registered = false;
        openTimer = null;
        retryTimer = null;

        stopping = false;
        alternate = false;

        // check for errors
        if(stateObj == null)
            throw new NullPointerException();

        // set member fields
        client = stateObj;

        // configure open-connection timer
        openTimer = new Timer(1000, new ActionListener()
        {
            public final void actionPerformed(ActionEvent ae)
            {
                retryOpen();
            }
        });
        openTimer.setRepeats(false);

        // configure retry timer
        retryTimer = new Timer(retryDelay, new ActionListener()
        {
            public final void actionPerformed(ActionEvent ae)
            {
                resendRequest();
            }
        });
        retryTimer.setRepeats(false);
    }

    public final synchronized void setRetryDelay(int delay)
    {
        assert delay >= 0;
        retryDelay = delay;
        retryTimer.setInitialDelay(delay);
    }

    public final void begin()
    {
        assert retryDelay != 0;

        synchronized(this)
        {
            open = true;
        }

        openSession();
    }

    public final void cancel()
    {
        synchronized(this)
        {
            open = false;
            openTimer.stop();
        }

        closeSession();
    }

    private void openSession()
    {
        // get current session
        TerminalConnection terminalConnection = ConnectionManager.getInstance().getCurrentSession();
        synchronized(this)
        {
            session = terminalConnection;
        }

        // if there is a session, issue the request at least once
        if(terminalConnection != null)
        {
            // register for events and send request
            terminalConnection.removeCallback(this);
            terminalConnection.addCallback(this);
            // registered is set only after sendRequest returns, so a retry timer firing before
            // then does nothing.
            sendRequest();

            // now that request has been sent, registered is true
            synchronized(this)
            {
                registered = true;
            }
        }
        else
        {
            scheduleRetry();
        }
    }

    private void sendRequest()
    {
        Transaction transaction1;
        synchronized(this)
        {
            // create transaction
            transaction = new Transaction();
            client.prepare(transaction);
            transaction1 = transaction;
        }

        try
        {
            SessionListener listener1;
            TerminalConnection terminalConnection1;
            synchronized(this)
            {
                listener1 = listener;
                terminalConnection1 = session;
            }

            // send the request
            Frame2 frame = terminalConnection1.sendRequest(listener1, null, transaction1,
                Span.atLeastOne(alternate ? RequestType.ALTERNATE : RequestType.PRIMARY));

            // now that request has been sent, keep it so that
            // responses to it can be recognised
            synchronized(this)
            {
                request = frame;
            }
        }
        catch(Exception exception)
        {
            // Any failure in the send leads to a close and a reopen attempt one second later.
            exception.printStackTrace();
            scheduleRetry();
        }
    }

    private void closeSession()
    {
        // only a request that was sent needs to be withdrawn
        boolean active;
        TerminalConnection current;

        // State is read under the lock, and the session calls are made outside it.
        synchronized(this)
        {
            retryTimer.stop();

            registered = false;
            active = request != null;
            current = session;
        }

        if(active)
        {
            try
            {
                TerminalConnection terminalConnection;
                Frame2 frame;
                synchronized(this)
                {
                    terminalConnection = session;
                    frame = request;
                }

                // Exceptions from sending the frame are ignored, so the callback is still removed.
                if(terminalConnection != null)
                {
                    terminalConnection.sendMessage(frame);
                }
            }
            catch(Exception exception) {}
        }

        if(current != null)
        {
            current.removeCallback(this);
        }
    }

    private void scheduleRetry()
    {
        // closeSession stops the retry timer and deregisters before the open timer starts, so only
        // the reopen path stays pending.
        closeSession();

        synchronized(this)
        {
            openTimer.start();
        }
    }

    private void retryOpen()
    {
        boolean open1;

        synchronized(this)
        {
            // If cancel ran after the timer was started, open is false and nothing is reopened.
            open1 = open;
            openTimer.stop();
        }

        // only reopen while the session is still wanted
        if(open1)
        {
            openSession();
        }
    }

    private void resendRequest()
    {
        boolean resend;
        synchronized(this)
        {
            retryTimer.stop();
            // A resend happens only while the session is wanted and registered; after cancel or
            // close, the timer firing is ignored.
            resend = open && registered;
        }

        if(resend)
        {
            sendRequest();
        }
    }

    // called by the connection this manager is registered with
    public final void onStatusChange(ConnectionEvent connectionEvent)
    {
        // Any connection status change closes the session and retries opening one second later.
        scheduleRetry();
    }

    // accessors used by SessionListener

    public static Frame2 getRequest(SessionManager2 manager)
    {
        return manager.request;
    }

    public static StateListener2 getClient(SessionManager2 manager)
    {
        return manager.client;
    }

    public static Timer getRetryTimer(SessionManager2 manager)
    {
        return manager.retryTimer;
    }

    public static void triggerRetry(SessionManager2 manager)
    {
        manager.scheduleRetry();
    }

}
