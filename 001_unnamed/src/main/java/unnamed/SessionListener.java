/*
 * Handles responses to the request that SessionManager2 sent, and decides whether to deliver data,
 * report an error, resend or reopen. A response is acted on only when it comes from the manager's
 * current request frame and has status 0. Anything else makes the manager close the session and
 * schedule a reopen.
 */
package unnamed;

public final class SessionListener implements EventListener2
{
    private int errorCount;
    private final SessionManager2 manager;

    public SessionListener(SessionManager2 sessionManager)
    {
        manager = sessionManager;
        errorCount = 0;
    }

    public final void onResponse(EventInfo eventInfo)
    {
        SessionListener listener;
        Frame2 frame;
        synchronized(this)
        {
            frame = SessionManager2.getRequest(manager);
        }

        if(frame == null || !frame.equals(eventInfo.getSource()))
            listener = this;

        else if(eventInfo.status != 0)
            listener = this;

        else
        {
            Transaction transaction = frame.getTransaction();
            // For this transaction status, the client is told the request is pending. The retry
            // timer then resends on the same session, unless the manager is stopping or alternate
            // is set; the reopen path is skipped either way.
            if(transaction.hasStatus(0x21))
            {
                SessionManager2.getClient(manager).onPending();
                if(canRetry())
                {
                    synchronized(this)
                    {
                        SessionManager2.getRetryTimer(manager).start();
                    }
                }
                return;
            }
            // An active transaction is reported as an error message and is not retried.
            if(transaction.isActive())
            {
                logError(transaction);
                manager.report(new Message(true, transaction.describeStatuses()));
                return;
            }
            Object entries[] = transaction.toEntryArray();
            SessionManager2.getClient(manager).onData(entries);
            return;
        }
        SessionManager2.triggerRetry(listener.manager);
    }

    private boolean canRetry()
    {
        return !(manager.stopping || manager.alternate);
    }

    private void logError(Transaction transaction)
    {
        ProtocolObject entry = (ProtocolObject)transaction.toEntryArray()[0];
        if (entry.flags != 0)
        {
            (new StringBuffer()).append(HtmlUtil.pad((new StringBuffer()).append(
                    errorCount++).toString(), 9, '.')).append(" Transaction error: [").append(
                    entry.getId()).append("] ").append(entry.flags).toString();
        }
    }
}
