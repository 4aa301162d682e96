package unnamed;

/**
 * Subscribes its request through the owner's dispatcher; run() is called again to resubscribe
 * after a marked failure.
 */
public abstract class BaseRequest implements Runnable {
	public final ValueKey request;
	private boolean cancelled;
	private final RequestHub owner;
	private Frame2 subscription;

	public BaseRequest(RequestHub owner, ValueKey request) {
		this.owner = owner;
		this.request = request;
	}

	/**
	 * Register this object to be notified of incoming requested events.
	 */
	@Override
	public final void run() {
		// Build the request transaction
		Transaction transaction = new Transaction();
		transaction.addEntry(EventFactory.createEntry(this.request.getSource(), this.request.getIndex(), this.request.getEntry()));

		// Create a subscription listener
		EventListener2 eventListener = new EventListener2() {
			public void onResponse(EventInfo eventInfo) {
				Transaction rxTransaction = eventInfo.getTransaction();
				short status;
				// Status 0 or a blocked status counts as a reply, and only the first entry is
				// passed on.
				if ((status = rxTransaction.status) == 0 || isBlocked(status)) {
					Object outputObject = rxTransaction.toEntryArray()[0];
					if (handleEvent((ProtocolObject)outputObject)) {
						RequestHub.requestHandled(owner, BaseRequest.this);
					}
				}
				else {
					// On any other status: a space key ends the subscription; a marked request
					// runs again; otherwise it is cancelled and finished.
					if (isSpaceKey(status)) {
						unsubscribe();
						RequestHub.getFinishedRequests(owner).add(BaseRequest.this);
						return;
					}
					if (BaseRequest.this.cancelled) {
						// The flag is cleared first, so a second failure finishes the request
						// unless it is marked again.
						BaseRequest.this.cancelled = false;
						unsubscribe();
						BaseRequest.this.run();
					}
					else {
						BaseRequest.this.cancelRequest();
						RequestHub.getFinishedRequests(owner).add(BaseRequest.this);
					}
				}
			}
		};
		this.subscription = RequestHub.getDispatcher(this.owner).subscribe(eventListener, transaction, buildResult());
	}

	public boolean isSpaceKey(short status) {
		return false;
	}

	private void unsubscribe() {
		// Null until run() has subscribed.
		if (this.subscription != null) {
			RequestHub.getDispatcher(this.owner).unsubscribe(this.subscription);
		}
	}

	/**
	 * Handle a received event.
	 *
	 * @return True to report the request as handled to the owner.
	 */
	public abstract boolean handleEvent(ProtocolObject outputObject);

	public boolean isBlocked(short statusCode) {
		return false;
	}

	/**
	 * Cancel this request.
	 */
	public abstract void cancelRequest();

	public abstract Span buildResult();

	/**
	 * Mark this request to be run again on its next failed reply.
	 */
	public final void markCancelled() {
		cancelled = true;
	}
}
