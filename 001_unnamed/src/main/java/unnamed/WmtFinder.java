/*
 * Looks for a responding peer over UDP. start launches a maintenance thread and binds a socket on
 * the first free port from 26006. It then starts a listener thread that turns "MARGE" replies into
 * key/value maps, and a sender thread. Once a second the sender sends "LISA" to the configured
 * host, or broadcasts "HOMER" when there is no host, in both cases to port 26005. Replies reach
 * registered FinderListeners as FoundEvents. The maintenance loop reports the peer lost after five
 * seconds without a reply, and exits once the sender has ended; stop interrupts and joins the
 * sender and listener, then closes the socket.
 */
package unnamed;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WmtFinder {

    /**
     * A bind failure on this port is printed to standard error; failures on other ports are passed
     * over silently.
     */
    public int reportPort = 26099;
    private final IPv4Address host;
    private DatagramSocket socket;
    private final List listeners = new ArrayList();
    /**
     * Guards the listener list while notifyFound and notifyLost iterate it and while the
     * maintenance loop adds or removes itself.
     */
    private Object lock ;
    private InetAddress remoteAddress;
    private Thread sendThread;
    private Thread listenThread;
    private Thread maintThread;
    private String broadcastAddress ;

    public WmtFinder() {
        lock = new Object();
        broadcastAddress = "255.255.255.255";
        host = null;
    }

    public WmtFinder(IPv4Address host) {
        lock = new Object();
        broadcastAddress = "255.255.255.255";
        Preconditions.checkNotNull(host);
        this.host = host;
    }

    /**
     * Returns true if version.xml can be fetched over HTTP from the address within the 30000 limit
     * passed. It returns false on any exception, and the fetched text is not examined.
     */
    public static boolean checkVersion(IPv4Address addr) {
        try {
            String baseUrl = "http://" + addr + "/";
            (new UrlDownloader()).fetchTextTimed(baseUrl + "version.xml", 30000);
            return true;
        }
        catch(Exception x) {
            return false;
        }
    }

    public final void start() {
        // With assertions enabled, this rejects any call once a sender thread has been created,
        // and stop does not clear that field.
        assert sendThread == null;
        try {
            // The maintenance thread starts before binding. If binding throws, sendThread stays
            // null, so the loop exits after its first one-second check.
            maintThread = new Thread(new WmtFinder.MainLoop(), "WmtFinder maint");
            maintThread.start();
            bindSocket();
            listenThread = new Thread(new WmtFinder.Listener(), "WmtFinder listen");
            listenThread.start();
            sendThread = new Thread(new WmtFinder.Sender(), "WmtFinder send");
            sendThread.start();
        }
        catch(SocketException x) {
            x.printStackTrace();
            notifyLost();
        }
    }

    /**
     * Each thread is joined after its interrupt, so the socket closes only once both loops have
     * stopped. If a join is itself interrupted, the finally block still closes the socket. The
     * maintenance thread is not joined here; it ends once the sender is no longer alive.
     */
    public final void stop() {
        try {
            if(sendThread != null) {
                sendThread.interrupt();
                sendThread.join();
            }
            if(listenThread != null) {
                listenThread.interrupt();
                listenThread.join();
            }
        }
        catch(InterruptedException x) {
            x.printStackTrace();
        }
        finally {
            if(socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    private void sendLisa(InetAddress remoteAddress) throws IOException {
        byte data[] = "LISA".getBytes();
        socket.send(new DatagramPacket(data, data.length, new InetSocketAddress(remoteAddress, 26005)));
    }

    // Binds to the first free port starting at 26006.
    private void bindSocket() throws SocketException {
        int port = 26006;
        do {
            try {
                socket = new DatagramSocket(new InetSocketAddress(port));
                break;
            }
            catch(BindException x) {
                if(port == reportPort)
                    System.err.println("WmtFinder: " + x.getMessage());
                // Example: if 26006 and 26007 are taken, the socket binds 26008. Only a failure at
                // reportPort, 26099 by default, is printed, and the search has no upper limit.
                port++;
            }
        } while(true);
        // The 100 ms receive timeout lets the listener wake regularly to check whether it has been
        // interrupted.
        socket.setSoTimeout(100);
    }

    // Splits a NUL-separated "MARGE" reply into key=value pairs.
    private static Map parseMessage(String packetString) {
        String messageHeader = "MARGE\0";
        // The check ignores case. The header includes a NUL, and text without this header returns
        // null, which the listener ignores.
        if(!packetString.toUpperCase().startsWith(messageHeader))
            return null;
        List fields = new ArrayList();
        StringBuffer fieldBuf = new StringBuffer();
        for(int i = messageHeader.length(); i < packetString.length(); i++) {
            char c = packetString.charAt(i);
            // A NUL ends a field unless the text so far ends with "=". In that case the NUL is
            // dropped and the value continues from the next segment. Example: after the header,
            // "a=\0b\0c=d\0" yields the fields "a=b" and "c=d".
            if(c == 0) {
                if(!fieldBuf.toString().endsWith("=")) {
                    fields.add(fieldBuf.toString());
                    fieldBuf.setLength(0);
                }
            } else {
                fieldBuf.append(c);
            }
        }

        // A last field without a closing NUL is still kept.
        if(fieldBuf.length() != 0)
            fields.add(fieldBuf.toString());
        Map fieldMap = new HashMap();
        String field;
        int idx;
        for(Iterator it = fields.iterator(); it.hasNext(); )
        {
            field = (String)it.next();
            idx = field.indexOf('=');
            // Fields without "=" are dropped. The split is at the first "=", so a value may
            // contain "=" itself, and a repeated key keeps its last value.
            if(idx != -1)
                fieldMap.put(field.substring(0, idx), field.substring(idx + 1));
        }

        return fieldMap;
    }

    /**
     * Listeners run on the calling thread, the listener thread here, while lock is held.
     */
    private void notifyFound(FoundEvent e) {
        synchronized(lock) {
            for(Iterator it = listeners.iterator(); it.hasNext(); ((FinderListener)it.next()).onFound(e));
        }
    }

    private void notifyLost() {
        synchronized(lock) {
            for(Iterator it = listeners.iterator(); it.hasNext(); ((FinderListener)it.next()).onLost());
        }
    }

    public final void addListener(FinderListener listener) {
        listeners.add(listener);
    }

    private void sendHomer() throws IOException {
        byte data[] = "HOMER".getBytes();
        socket.send(new DatagramPacket(data, data.length, new InetSocketAddress(broadcastAddress, 26005)));
    }

    /**
     * Tells listeners lost once no reply has come for 5 s; ends when the sender has ended.
     */
    private final class MainLoop implements Runnable, FinderListener {
        /**
         * Starts at creation. With no replies at all, the first lost notice comes on the first
         * one-second check after five seconds, about six seconds in.
         */
        private volatile long lastReply = System.currentTimeMillis();
        private volatile boolean lost;

        public void run() {
            synchronized(lock) {
                listeners.add(this);
            }
            try {
                do {
                    Thread.sleep(1000);
                    // lost suppresses repeat notices until a reply resets it. Because this loop is
                    // itself a listener, any notifyLost call also sets lost.
                    if(!lost && System.currentTimeMillis() - lastReply > 5000) {
                        lost = true;
                        notifyLost();
                    }
                } while(sendThread != null && sendThread.isAlive());
            }
            catch(InterruptedException x) {
            }
            finally {
                synchronized(lock) {
                    listeners.remove(this);
                }
            }
        }

        /**
         * The loop is registered as a listener, so every found event resets its five-second
         * window.
         */
        public void onFound(FoundEvent e) {
            lastReply = System.currentTimeMillis();
            lost = false;
        }

        public void onLost() {
            lost = true;
        }
    }

    /**
     * Reads the replies and tells listeners of each "MARGE" reply.
     */
    private final class Listener implements Runnable {
        public void run() {
            // One 1500-byte buffer is reused for every packet; longer datagrams are truncated by
            // receive, and each reply is decoded to a String before the next receive.
            byte buf[] = new byte[1500];
            while(!Thread.currentThread().isInterrupted()) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                }
                catch(java.net.SocketTimeoutException x) {
                    // A timeout just loops back to test the interrupt flag. Any other I/O error is
                    // printed and ends the listener.
                    continue;
                }
                catch(IOException x) {
                    x.printStackTrace();
                    return;
                }
                // Decoded with the platform's default charset.
                Map fields = parseMessage(new String(packet.getData(), 0, packet.getLength()));
                if(fields != null)
                    notifyFound(new FoundEvent(new IPv4Address(packet.getAddress()), fields));
            }
        }
    }

    /**
     * Sends "LISA" to the given host once a second, or "HOMER" by broadcast without a host.
     */
    private final class Sender implements Runnable {
        public void run() {
            // The host's address is resolved once per run of the sender.
            if(host != null)
                remoteAddress = host.toInetAddress();
            try {
                // An interrupt, whether caught here or during the sleep, ends the loop quietly.
                while(!Thread.currentThread().isInterrupted()) {
                    if(host == null)
                        sendHomer();
                    else
                        sendLisa(remoteAddress);
                    Thread.sleep(1000);
                }
            }
            catch(InterruptedException x) {
            }
            catch(IOException x) {
                // A send failure ends the sender and is reported to listeners as lost.
                x.printStackTrace();
                notifyLost();
            }
        }
    }

}
