/*
 * Produces a text listing of connected clients, one line per distinct host. fetchClients polls the
 * connection row by row for client addresses. resolveHostNames turns each address into a host name
 * at the same index. The names are sorted, and formatClientList collapses runs of equal names into
 * one line with a connection count. The only shared state is the connection given to the
 * constructor.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a sorted list of connected clients by host name, grouping repeated hosts.
 */
public final class ClientInfoReader {

    private TerminalConnection context;

    public ClientInfoReader(TerminalConnection portContext) {
        context = portContext;
    }

    public final String getClientSummary() {

        final IPv4Address[] clients = fetchClients();
        final String[] hosts = resolveHostNames(clients);
        // Sorting puts equal names next to each other; formatClientList counts only adjacent
        // duplicates, so without this step one host could appear on several lines.
        Arrays.sort(hosts);
        final String s = formatClientList(hosts);

        return s;
    }

    private static String formatClientList(final String[] hosts) {

        final StringBuffer result = new StringBuffer();
        int start = 0;
        String host;
        int hostCount;

        // start jumps past the whole run just counted. Example: sorted {a, a, b} gives hostCount 2
        // at start 0, then start 2 gives b with count 1, producing lines "a - 2 connections" and
        // "b". Each line starts with a newline and eight spaces, and an empty array yields an
        // empty string.
        for (;start < hosts.length; start += hostCount) {

            hostCount = 1;
            host = hosts[start];

            while (	(start + hostCount) < hosts.length &&
                    host.equals(hosts[start + hostCount]))
                hostCount ++;

            result.append("\n        ").append(host);

            if (hostCount > 1)
                result.append(" - ").
                        append(hostCount).
                        append(" connections");
        }

        return result.toString();
    }


    private static String[] resolveHostNames(final IPv4Address[] clients) {
        final String[] result = new String[clients.length];

        for (int i = 0; i < clients.length; i ++) {
            final IPv4Address ip = clients[i];

            try {
                // On UnknownHostException the dotted address text is used instead, so every client
                // still gets an entry.
                final InetAddress addr = InetAddress.getByName(ip.toString());
                final String hostname = addr.getHostName();

                result[i] = hostname;
            }
            catch (UnknownHostException e) {
                // fall back to the plain address
                result[i] = ip.toString();
                e.printStackTrace();
            }
        }

        return result;
    }


    private IPv4Address[] fetchClients() {
        
        final List ips = new ArrayList();

        int retries = 0;
        // Rows are requested from 1 upward with no fixed limit; the loop ends on a done status or
        // after repeated errors.
        for (int row = 1;;row++) {
            Transaction request = new Transaction();
            request.addEntry(
                new OctetStringValue(
                    PortContext.ENABLED,
                    CapabilityCode.clientAddress,
                    row
                ));

            Transaction request2 = context.sendAndWait(request, Span.single(RequestType.GGET), 90000);


            // Status 33 marks the end of the table. It is tested before isError because isError
            // treats a reply with that status as no error.
            if (isDone(request2))
                break;

            // row-- followed by continue re-requests the same row. retries is reset after any good
            // reply, so the count reaching 3 means three consecutive failures, and the addresses
            // gathered so far are returned.
            if (isError(request2)) {
                // A row that fails three times in a row ends the list.
                if (++retries > 2)
                    break;
                System.out.println("Error while receiving client information: "
                        + (request2 == null ? null : request2.status) + ". Retrying.");
                row--;
                continue;
            }
            retries = 0;

            final ProtocolObject[] pls = request2.toEntryArray();
            final ProtocolObject protocolObject = pls[0];
            final IPv4Address ip = IPv4Address.fromBytes(((OctetStringValue) protocolObject).data);
            // Rows holding the all-zero address are skipped and never reach the list.
            if (!ip.toString().equals("0.0.0.0"))
                ips.add(ip);
        }

        return (IPv4Address[]) ips.toArray(new IPv4Address[ips.size()]);
    }


    /**
     * A missing reply counts as an error, as does one still active without status 33.
     */
    private static boolean isError(final Transaction request) {
        return (request == null) ||
                (
                        request.isActive() &&
                                !request.hasStatus(33)
                );
    }

    private static boolean isDone(final Transaction request2) {

        return ((request2 != null) && request2.hasStatus(33));
    }
}
