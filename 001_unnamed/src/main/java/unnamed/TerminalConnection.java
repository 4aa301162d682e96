/*
 * Manages one TCP session to a terminal. connect opens the socket inside a ConnectionOpener
 * bracket and starts a reader thread. It then sends a log-on transaction and waits up to 90
 * seconds. Status zero marks the connection up; anything else queries the connected hosts,
 * disconnects and throws. Each request becomes a Frame2 created by the SessionManager and is
 * written to the socket. Every state change is broadcast to the registered ConnectionListeners.
 * disconnect sends a log-off without waiting, closes the socket and forgets all listeners.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TerminalConnection {
  /**
   * Creates a session frame for each request and supplies the status listeners and the idle check
   * used by isReady.
   */
  private final SessionManager sessionManager;
  private Socket socket;
  public final InetAddress address;
  private final int port;
  public NodeStatus state;
  private OutputStream output;
  private ConnectionReader responseReader;
  /**
   * Holds the listeners told of state changes. addCallback keeps it free of null and duplicate
   * entries, and disconnect empties it.
   */
  private final List callbacks;
  /**
   * Incremented by every sendRequest and resend call, including attempts that fail.
   */
  public int requestCount;
  /**
   * Both log-on and log-off send an entry of this record type; only the entry value differs
   * between them.
   */
  public static final IdentifiedRecord logOnOffType =
    new IdentifiedRecord(10000, "log on/off", -1);

  public TerminalConnection(InetAddress address0, int port0)
  {
    sessionManager = new SessionManager();
    socket = null;
    state = NodeStatus.waitingForConnection;
    callbacks = new ArrayList();
    address = address0;
    port = port0;
  }

  public final void connect() throws ConnectionException
  {
    Span requestSpan;
    ConnectionOpener connectionOpener;

    try {
      // The opener is closed in finally, so it is released even when the socket cannot be opened.
      connectionOpener = new ConnectionOpener(address);
      try {
        connectionOpener.open();
        // open tcp connection
        openSocket();
      } finally {
        connectionOpener.close();
      }
      setState(NodeStatus.waitingForConnection);

      // send log on request
      Transaction request, response;
      IntegerDataObject entry;
      request = new Transaction();
      entry = new IntegerDataObject(PortContext.ENABLED,
                                    logOnOffType,
                                    new Address());
      entry.value = 111111;
      request.addEntry(entry);
      requestSpan = Span.single(RequestType.LOG_ON);
      // On a timeout sendAndWait returns null, and reading its status throws inside this try. That
      // lands in the catch below, giving communicationFailed.
      response = sendAndWait(request, requestSpan, 90000);
      // A non-zero status leaves the try without returning and falls through to the
      // too-many-connections path.
      if (response.status == 0) {
        setState(NodeStatus.connectionUp);
        return;
      }
    }
    catch (Exception ex) {
      setState(NodeStatus.communicationFailed);
      throw new ConnectionException();
    }

    ClientInfoReader clientInfoReader;
    // The client list is read over the still-open connection, so this must run before disconnect.
    clientInfoReader = new ClientInfoReader(this);
    String clientInfo;
    clientInfo = clientInfoReader.getClientSummary();
    // The socket is closed before the exception is thrown, so a refused log-on leaves no open
    // connection behind.
    disconnect();
    throw new ConnectionException("Too many connections", "The maximum number of connections to the terminal has been exceeded.\nTry closing other connections to the terminal.\n\nThe terminal is currently connected to the following hosts:" + clientInfo + "\n");
  }

  public final void disconnect()
  {
    // Without a connected socket, no log-off is sent and only the listeners are cleared.
    if (isSocketConnected()) {
      final Transaction request;
      IntegerDataObject entry;
      Span stopSpan;

      // send log out request
      request = new Transaction();
      entry = new IntegerDataObject(PortContext.ENABLED,
                                    logOnOffType,
                                    new Address());
      entry.value = 222222;
      request.addEntry(entry);
      stopSpan = Span.single(RequestType.LOG_ON);
      try {
        // The log-off is sent without waiting, with a listener that ignores any reply and no
        // callback to register.
        sendRequest(new EventListener2() {
          public final void onResponse(EventInfo message) {}
        }, null, request, stopSpan);
      }
      catch (Exception ex) {
        // sendRequest handles its own IO and send errors, so this catches only whatever else
        // escapes it.
        setState(NodeStatus.communicationsDisrupted);
      }
      closeSocket();
      // Listeners are told connectionDown after the socket is closed and before they are cleared
      // below, so they still receive this final state.
      setState(NodeStatus.connectionDown);
    }
    clearCallbacks();
  }

  private boolean isSocketConnected()
  {
    boolean connected;

    if (socket != null && socket.isConnected())
      connected = true;
    else
      connected = false;
    return connected;
  }

  private void openSocket() throws IOException
  {
    ProtocolInputStream inputStream;

    socket = new Socket(address, port);
    // Nagle's algorithm stays enabled. Reads time out after 90 seconds, the same limit connect
    // waits for the log-on reply.
    socket.setTcpNoDelay(false);
    socket.setSoTimeout(90000);
    inputStream = new ProtocolInputStream(new BufferedInputStream(socket.getInputStream()));
    output = new BufferedOutputStream(socket.getOutputStream(), 1024);
    responseReader = new ConnectionReader(inputStream, sessionManager);
    // A status change reported by the reader both publishes the new state and tears the connection
    // down.
    responseReader.addListener(new ConnectionListener() {
      public final void onStatusChange(ConnectionEvent e) {
        setState(e.state);
        disconnect();
      }
    });
    // The reader starts before the log-on is sent, so the reply has a thread to receive it.
    responseReader.start();
  }

  private void closeSocket()
  {
    responseReader.close();
    Socket old;
    old = socket;
    // The field is cleared first, so isSocketConnected reports false from here on even if closing
    // below fails.
    socket = null;
    try {
      if (!old.isOutputShutdown())
        old.shutdownOutput();
      // The output is half-closed and followed by a 500 ms pause before the streams close. Errors,
      // interrupts and nulls during closing are all swallowed.
      Thread.sleep(500L);
      output.close();
      old.close();
    }
    catch (IOException exception) {}
    catch (InterruptedException ie) {}
    catch (NullPointerException npe) {}
  }

  /**
  Sends the request and registers the callback.
  On failure the connection state is updated.
  */
  public final Frame2 sendRequest(EventListener2 listener,
                              ConnectionListener callback,
                              Transaction request,
                              Span span)
  {
    Frame2 message;

    // The callback is registered before sending. If sendDirect throws SendException, the method
    // returns null with state outOfResources. An IO failure while writing returns the frame with
    // state communicationsDisrupted.
    requestCount++;
    addCallback(callback);
    message = null;
    try {
      message = sendDirect(request, span);
      message.send(listener, socket.getOutputStream());
    }
    catch (SendException ex) {
      setState(NodeStatus.outOfResources);
    }
    catch (IOException ex) {
      setState(NodeStatus.communicationsDisrupted);
    }
    return message;
  }

  /**
  Sends the request and waits up to the timeout for a single response.
  Returns null if no response arrives in time.
  */
  public final Transaction sendAndWait(Transaction request,
                              Span span,
                              int timeout)
  {
    final Object lock;
    final Transaction[] response;
    EventListener2 listener;

    // The lock is held while sending and is released only inside wait. The listener's synchronized
    // notify therefore cannot run before this thread is waiting, even if the reply arrives on
    // another thread at once.
    lock = new Object();
    response = new Transaction[1];
    listener = new EventListener2() {
      public final void onResponse(EventInfo message) {
        response[0] = message.getTransaction();
        synchronized (lock) {
          lock.notifyAll();
        }
      }
    };
    synchronized (lock) {
      sendRequest(listener, null, request, span);
      try {
        // The timeout is in milliseconds. An interrupt is printed and ends the wait early.
        lock.wait(timeout);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    // This is null when no reply arrived before the wait ended.
    return response[0];
  }

  private Frame2 resend(Frame2 message, int attempt, int limit)
    throws IOException
  {
    requestCount++;
    // A resend stamps the attempt and limit on the frame and writes it with no listener.
    message.attempt = attempt;
    message.limit = limit;
    message.send(null, socket.getOutputStream());
    return message;
  }

  public final void sendMessage(Frame2 message)
    throws IOException, SendException
  {
    // A null message is ignored. A prepared frame that is already complete is not sent again; an
    // incomplete one is resent with attempt and limit both zero.
    if (message != null) {
      message.prepare();
      if (!message.isComplete())
        resend(message, 0, 0);
    }
  }

  public final InetAddress getLocalAddress()
  {
    // This requires an open socket, which means connect must have succeeded.
    return socket.getLocalAddress();
  }

  private Frame2 sendDirect(Transaction request,
                              Span span)
    throws SendException
  {
    return sessionManager.createSession(request, span);
  }

  public final void addStatusListener(EnabledListener listener)
  {
    sessionManager.addListener(listener);
  }

  public final void addCallback(ConnectionListener callback)
  {
    // Duplicates are detected with the list's contains, so a listener is called at most once per
    // state change.
    if (callback != null)
      if (!(callbacks.contains(callback)))
        callbacks.add(callback);
  }

  public final void removeCallback(ConnectionListener callback)
  {
    callbacks.remove(callback);
  }

  public final void setState(NodeStatus newState)
  {
    state = newState;
    ConnectionEvent event;
    event = new ConnectionEvent(this, newState);
    // Listeners are called from a copy, so they may add or remove callbacks, or call disconnect,
    // while notification is running.
    List copy = new ArrayList<ConnectionListener>(callbacks);
    Iterator i = copy.iterator();
    while (i.hasNext()) {
      ConnectionListener listener;
      listener = (ConnectionListener)i.next();
      listener.onStatusChange(event);
    }
  }

  private void clearCallbacks()
  {
    callbacks.clear();
  }

  public final String toString()
  {
    return super.toString() + " - ipAddress = " + address;
  }

  public final int getStatusCode()
  {
    // Returns the reader's message count. The reader exists only after openSocket has run.
    return responseReader.messageCount;
  }

  public final boolean isReady()
  {
    // Ready means the session manager reports itself idle.
    return sessionManager.isIdle();
  }
}
