/*
 * Keeps one request to the radio open over the current terminal connection and retries after
 * failures. startSession marks the session running and connects; connect registers this object as
 * connection callback and sends a Transaction whose replies reach eventListener, which either
 * reports status or loads entries into the data source. A missing connection, a send error, a
 * corrupted reply or a status change calls reconnect, which drops the request and starts a five
 * second timer that connects again only while running. Shared fields are handled under the
 * session's monitor, while calls into the connector happen outside it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class RadioSession extends StatusReporter implements ConnectionListener {
    
    private Frame2 handle = null;
    
    private Transaction request = null;
    
    private TerminalConnection connector = null;

    private EventListener2 eventListener = new EventListener2() {
        
        public final void onResponse(EventInfo e) {
            Transaction message;
            if (e.code != 0) {
                System.out.println(this + ": corrupted data is coming from the radio.");
                RadioSession.this.reconnect();
            } else {
                // Inside this anonymous class this is the listener, so the block locks the
                // listener rather than the session, and the log line above prints the listener.
                synchronized (this) {
                    message = e.getMessage();
                }
                if (message.isActive()) {
                    RadioSession.this.report(new Message(true, message.describeStatuses()));
                } else {
                    Object[] entries = message.toEntryArray();
                    radio.load(entries);
                }
            }
        }
        
    };

    private RowDataSource radio = null;
    
    private int timeout = 0;
    
    private boolean running = false;
    
    private Timer retryTimer = null;
    
    public boolean fixedMode = false;
    
    public boolean alternateMode = false;
    
    public RadioSession(RowDataSource radio, Context context, ConfigNode node, ConfigLink link) {
        super(node, link, context);
        Preconditions.checkNotNull(radio, context);
        this.radio = radio;
        // A Swing timer fires on the event dispatch thread; reconnectIfRunning stops it on each
        // firing, so each reconnect yields one retry.
        this.retryTimer = new Timer(5000, new ActionListener() {
            
            public final void actionPerformed(ActionEvent e) {
                reconnectIfRunning();
            }
            
        });
    }
    
    public final synchronized void setTimeout(int timeout) {
        Preconditions.check(timeout >= 0);
        this.timeout =  timeout;
    }
    
    public final void startSession() {
        synchronized (this) {
            running = true;
        }
        connect();
    }
    
    public final void stopSession() {
        synchronized (this) {
            // Clearing running and stopping the timer together keeps a pending retry from
            // connecting again after the stop.
            running = false;
            retryTimer.stop();
        }
        disconnect();
    }

    private void connect() {
        TerminalConnection connection = ConnectionManager.getInstance().getCurrentSession();
        synchronized (this) {
            connector = connection;
        }
        if (connection != null) {
            // Removing before adding keeps the session from being registered twice when connect
            // runs again on the same connection.
            connection.removeCallback(this);
            connection.addCallback(this);
            sendRequest();
            synchronized (this) {
            }
        } else {
            reconnect();
        }
    }
    
    private void sendRequest() {
        Transaction pd;
        synchronized (this) {
            request = new Transaction();
            radio.addRequest(request);
            pd = request;
        }
        try {
            EventListener2 eventListener;
            TerminalConnection connector;
            synchronized (this) {
                eventListener = this.eventListener;
                connector = this.connector;
            }
            Frame2 handle;
            // Fixed mode always asks for a single primary span and ignores both timeout and
            // alternateMode.
            if (fixedMode) {
                handle = connector.sendRequest(eventListener, null,
                        pd, Span.single(RequestType.PRIMARY));
            } else {
                handle = connector.sendRequest(eventListener, null, pd,
                        Span.fromIndex(alternateMode? RequestType.ALTERNATE : RequestType.PRIMARY, timeout));
            }
            synchronized (this) {
                // The handle is kept for disconnect, which passes it to the connector's
                // sendMessage.
                this.handle = handle;
            }
        } catch (Exception e) {
            // Any exception from sending schedules a retry instead of propagating to the caller.
            reconnect();
        }
    }
    
    private void disconnect() {
        boolean hasHandle;
        synchronized (this) {
            hasHandle = (this.handle != null);
        }
        // Only a session that has stored a handle contacts the connector; the fields are copied
        // under the lock and used outside it.
        if (hasHandle) {
            try {
                TerminalConnection connector;
                Frame2 handle;
                synchronized (this) {
                    connector = this.connector;
                    handle = this.handle;
                }
                if (connector != null) {
                    connector.sendMessage(handle);
                    connector.removeCallback(this);
                }
            } catch (Exception e) {
                 // Ignored.
            }
        }
    }
    
    public final void reconnect() {
        disconnect();
        synchronized (this) {
            retryTimer.start();
        }
    }
    
    private void reconnectIfRunning() {
        boolean running;
        synchronized (this) {
            retryTimer.stop();
            running = this.running;
        }
        if (running) {
            connect();
        }
    }
    
    public final void onStatusChange(ConnectionEvent e) {
        Preconditions.checkEvent(e);
        reconnect();
    }

}
