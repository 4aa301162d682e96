/*
 * Runs one read or write exchange with a terminal over the current connection session and reports
 * how it ended. commit() and rollback() call execute(), which resets the run's state, takes the
 * session from ConnectionManager, registers this task as its listener and sends the first request.
 * Response handlers built with this task use the static accessors to feed results back and send
 * follow-up steps through sendTransaction. Subclasses supply requests through prepare and the
 * build methods, whose defaults end the run. finish() unregisters, cancels any pending request,
 * picks a callback from the collected errors and messages, and notifies the source and reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TransactionalTask extends NamedBase implements ConnectionListener {
    /**
     * The request in flight; cancelPending hands it to the session's sendMessage, and execute
     * clears it at the start of each run.
     */
    private Frame2 pendingOp = null;
    /**
     * Each handler is created once with this task and reused for every run.
     */
    private CommitResponseHandler commitHandler = new CommitResponseHandler(this, null);
    private WriteResponseHandler writeHandler = new WriteResponseHandler(this, null);
    private ReadResponseHandler readHandler = new ReadResponseHandler(this, null);
    private TerminalConnection transaction = null;
    private List messages = new ArrayList();
    private List errors = new ArrayList();
    /**
     * Which step sendTransaction is on: true builds the read or commit part, false the write or
     * revert part.
     */
    public boolean committing = true;
    /**
     * true for a commit run, false for a rollback run; it selects builders, handler and request
     * type, and whether finish loads the reader.
     */
    private boolean transactional = true;
    private boolean finished = false;
    private int[] selectedIndexes = new int[0];
    /**
     * Only 0, 1 or 2 via setMode; it chooses the request type for rollback-run sends.
     */
    private int mode = 0;
    private final ConfigLink terminal;
    private boolean notResponding;
    /**
     * Used only as the count of the mode-2 EXTENDED span.
     */
    public int timeout = Integer.MAX_VALUE;
    /** Told when a run ends: the codec source of models that read through this task, or null. */
    StatefulModel.CodecSource source;
    /** A model that reads through this task and is loaded when a read (rollback) ends, or null. */
    BaseModel reader;


    public TransactionalTask(String stateKey, ConfigNode system, ConfigLink terminal) {
        super(stateKey);
        // system is checked but not kept; either argument null throws NullPointerException.
        if(system != null && terminal != null) {
            this.terminal = terminal;
        } else {
            throw new NullPointerException();
        }
    }

    public final void rollback() {
        if(this.canRollback()) {
            this.execute(false);
        } else {
            // No request is sent, yet finish still reports; messages from an earlier run are not
            // cleared on this path.
            this.finish();
        }

    }

    public final void commit() {
        if(this.canCommit()) {
            this.execute(true);
        } else {
            this.finish();
        }

    }

    private void execute(boolean transactional) {
        // Per-run reset: finished, pendingOp, both message lists and the not-responding flag.
        this.finished = false;
        this.transactional = transactional;
        // The kind that heads a run's errors: 2 a read (rollback), 0 a commit.
        super.type = transactional ? 0 : 2;
        this.committing = true;
        this.pendingOp = null;
        this.clearMessages();
        this.transaction = null;
        this.transaction = ConnectionManager.getInstance().getCurrentSession();
        // Without a session, no request is sent: the error is recorded and finish reports failure.
        if(this.transaction == null) {
            this.reportNoConnection();
            this.finish();
        } else {
            // Registered before sending so status changes during the first request reach
            // onStatusChange; finish removes the registration.
            this.attachTransaction();
            this.selectedIndexes = new int[0];
            if(!this.transactional) {
                this.dispatchRequest();
            } else {
                this.sendTransaction(true);
            }

        }
    }

    private void attachTransaction() {
        if(this.transaction != null) {
            this.transaction.addCallback(this);
        }

    }

    private void detachTransaction() {
        if(this.transaction != null) {
            this.transaction.removeCallback(this);
        }

    }

    private void dispatchRequest() {
        if(this.transaction != null) {
            Transaction request = new Transaction();
            this.prepare(request);
            // An empty prepared request skips the commit-handler step and goes straight to
            // sendTransaction(true).
            if(request.toEntryArray().length > 0) {
                try {
                    this.pendingOp = this.transaction.sendRequest(this.commitHandler, null, request, Span.single(RequestType.STANDARD));
                } catch (Exception e) {
                    this.reportError(NodeStatus.communicationsDisrupted);
                    this.finish();
                }
            } else {
                this.sendTransaction(true);
            }

        }
    }

    private void sendTransaction(boolean committing) {
        this.committing = committing;
        if(this.transaction != null) {
            Transaction request = new Transaction();
            if(this.transactional) {
                if(this.committing) {
                    this.buildReadRequest(request);
                } else {
                    this.buildWriteRequest(request);
                }

                // The default build methods call finish(), so finished is true here unless a
                // subclass overrode them; the run then stops without sending.
                if(this.finished) {
                    return;
                }

                try {
                    this.pendingOp = this.transaction.sendRequest(this.readHandler, null, request, Span.single(RequestType.QUERY));
                } catch (Exception e) {
                    this.reportError(NodeStatus.communicationsDisrupted);
                    this.finish();
                }
            } else {
                try {
                    // Commit entries are added only on the committing step; in modes 0 and 1
                    // revert entries are added on the other step instead.
                    if(this.committing) {
                        this.buildCommitRequest(request);
                    }

                    // Mode picks the request: 0 sends STANDARD, 1 sends EXTENDED, 2 sends an
                    // EXTENDED span counted by timeout, and only on the committing step; mode 2
                    // with committing false sends nothing and does not finish here.
                    switch(this.mode) {
                        case 0:
                            if(!this.committing) {
                                this.buildRevertRequest(request);
                            }

                            if(request.size() == 0) {
                                System.out.println(this + " I am trying to make an empty transation!");
                            }

                            this.pendingOp = this.transaction.sendRequest(this.writeHandler, null, request, Span.single(RequestType.STANDARD));
                            return;
                        case 1:
                            if(!this.committing) {
                                this.buildRevertRequest(request);
                            }

                            if(request.size() == 0) {
                                System.out.println(this + " I am trying to make an empty transation!");
                            }

                            this.pendingOp = this.transaction.sendRequest(this.writeHandler, null, request, Span.single(RequestType.EXTENDED));
                            return;
                        case 2:
                            if(this.committing) {
                                if(request.size() == 0) {
                                    System.out.println(this + " I am trying to make an empty transation!");
                                }

                                this.pendingOp = this.transaction.sendRequest(this.writeHandler, null, request, Span.counted(RequestType.EXTENDED, this.timeout));
                                return;
                            }
                            break;
                        default:
                            this.reportError(NodeStatus.communicationsDisrupted);
                            this.finish();
                    }
                } catch (Exception e) {
                    // Only this catch also prints the stack trace before reporting.
                    e.printStackTrace();
                    this.reportError(NodeStatus.communicationsDisrupted);
                    this.finish();
                }
            }
        }
    }

    public final void cancel() {
        this.cancelPending();
    }

    private void cancelPending() {
        if(this.transaction != null && this.pendingOp != null) {
            try {
                this.transaction.sendMessage(this.pendingOp);
            } catch (Exception e) {
                ;
            }

            // Cleared even when sendMessage throws.
            this.pendingOp = null;
        }

    }

    public void prepare(Transaction request) {
    }

    /**
     * Each default build method ends the run; a subclass fills the request by overriding it.
     */
    public void buildReadRequest(Transaction request) {
        this.finish();
    }

    public void buildCommitRequest(Transaction request) {
        this.finish();
    }

    public void buildWriteRequest(Transaction request) {
        this.finish();
    }

    public void buildRevertRequest(Transaction request) {
        this.finish();
    }

    public boolean canRollback() {
        return true;
    }

    public boolean canCommit() {
        return true;
    }

    public final void finish() {
        this.detachTransaction();
        this.cancelPending();
        // Precedence: no answer, then errors, then messages; only the last branch reports success
        // to onTransactionEnd. Example: one error and no timeout calls onStart with the formatted
        // errors, then onTransactionEnd(transactional, false).
        if(this.notResponding) {
            this.addError("Module is not responding.");
            this.onNotResponding(this.buildMessages());
            this.onTransactionEnd(this.transactional, false);
        } else if(this.hasErrors()) {
            this.onStart(this.buildMessages());
            this.onTransactionEnd(this.transactional, false);
        } else {
            if(this.hasMessages()) {
                this.onFinish(this.buildMessages());
            } else {
                this.onNoChanges();
            }

            this.onTransactionEnd(this.transactional, true);
        }

        // Set after the callbacks, so isFinished is still false while they run.
        this.finished = true;
        if(this.source != null) {
            // Success means neither no answer nor errors; the text is the formatted errors or
            // messages, or null when both lists are empty.
            this.source.ended(!this.notResponding && !this.hasErrors(), this.hasMessages()?this.buildMessages():null);
        }
        // The reader is loaded only after a rollback run, where transactional is false.
        if(this.reader != null && !this.transactional) {
            this.reader.loadFinished();
        }
    }

    public final void addMessage(String message) {
        assert message != null;

        this.messages.add(message);
    }

    private void appendMessage(StringBuffer buffer) {
        this.addMessage(buffer.toString());
    }

    public final void addError(String error) {
        assert error != null;

        this.errors.add(error);
    }

    public final void addErrors(String[] errors) {
        assert errors != null;

        this.errors.addAll(Arrays.asList(errors));
    }

    public final void addResult(Message result) {
        if(result.failed) {
            this.addErrors(result.getErrors());
        } else {
            this.addMessage(result.toString());
        }

    }

    public final PortContext getPreviewKey() {
        return PortContext.fromName(this.getTerminalRef().getName(), true);
    }

    public final PortContext getKey() {
        return PortContext.fromName(this.getTerminalRef().getName(), false);
    }

    private boolean hasMessages() {
        // Errors count too, so a run with only errors still yields text for the source.
        return !this.messages.isEmpty() || !this.errors.isEmpty();
    }

    private boolean hasErrors() {
        return !this.errors.isEmpty();
    }

    private void clearMessages() {
        this.errors.clear();
        this.messages.clear();
        // The flag is reset with the lists, so it covers one run only.
        this.notResponding = false;
    }

    private String[] buildMessages() {
        // With any error only the errors are formatted and plain messages are dropped; the flag is
        // false only for rollback runs, whose type is 2.
        return this.hasErrors()?Message.formatErrors(super.type != 2, this.getTerminalRef().toString(), this.errors):Message.formatMessages(this.getTerminalRef(), this.messages);
    }

    public void onStart(Object[] errors) {
    }

    public void onFinish(Object[] messages) {
    }

    public void onCancel() {
    }

    public final String truncate(String field, String oldValue, int length) {
        assert field != null;

        assert oldValue != null;

        assert length > 0;

        // length must not exceed oldValue's length, or substring throws. Example: ("Name",
        // "ABCDEF", 3) returns "ABC" and logs Changed 'Name' from 'ABCDEF' to 'ABC'.
        String newValue = oldValue.substring(0, length);
        this.logChange(field, oldValue, newValue);
        return newValue;
    }

    public final void logChange(String field, String oldValue, String newValue) {
        Preconditions.checkNotNull(field, oldValue, newValue);
        StringBuffer buffer = new StringBuffer();
        buffer.append("Changed '");
        buffer.append(field);
        buffer.append("' from '");
        buffer.append(oldValue);
        buffer.append("' to '");
        buffer.append(newValue);
        buffer.append("'");
        this.appendMessage(buffer);
    }

    public final CircuitPoint getTerminalRef() {
        return this.terminal.getTarget();
    }

    public final void setSelectedIndexes(int[] selectedIndexes) {
        assert selectedIndexes != null;

        this.selectedIndexes = selectedIndexes;
    }

    public final void setMode(int mode) {
        // Any other value falls back to 0.
        switch(mode) {
            case 0:
            case 1:
            case 2:
                this.mode = mode;
                return;
            default:
                this.mode = 0;
        }
    }

    public final void onStatusChange(ConnectionEvent event) {
        // Only connectionUp is ignored; any other status adds its description as an error and ends
        // the run.
        if(event.status == NodeStatus.connectionUp) {
            return;
        }

        this.reportError(event.status);
        this.finish();
    }

    // Status 71 and 13 mean the module gave no answer
    private void handleInput(Transaction response) {
        // Other statuses become formatted errors; for these two only the flag is set, and finish
        // adds its own not-responding error.
        if(response.status != 71 && response.status != 13) {
            this.addError(MessageFormatter.format(response));
        } else {
            this.notResponding = true;
        }
    }

    private void reportCorruption() {
        this.addError("Corrupted data is coming from the terminal.");
    }

    private void reportNoConnection() {
        this.addError("Cannot connect to the terminal.");
    }

    private void reportError(NodeStatus status) {
        this.addError(status.description);
    }

    public void onTransactionEnd(boolean transactional, boolean succeeded) {
    }

    // Accessors used by the response handlers
    public static int[] getSelectedIndexes(TransactionalTask task) {
        return task.selectedIndexes;
    }

    public static void deliverInput(TransactionalTask task, Transaction response) {
        task.handleInput(response);
    }

    public static boolean isFinished(TransactionalTask task) {
        return task.finished;
    }

    public static void continueTransaction(TransactionalTask task, boolean committing) {
        task.sendTransaction(committing);
    }

    public static void signalCorruption(TransactionalTask task) {
        task.reportCorruption();
    }

    public static int getMode(TransactionalTask task) {
        return task.mode;
    }
}
