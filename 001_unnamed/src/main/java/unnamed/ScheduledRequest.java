/*
 * Subscribes for a ValueKey through BaseRequest and passes each received value to a
 * ValueListener2, after converting it with EventFactory against the key's source. Status 32 ends
 * the request without calling complete, while other failed replies that are not marked for rerun
 * call complete on the handler.
 */
package unnamed;

/**
 * Request that forwards each received event to a handler.
 */
public final class ScheduledRequest extends BaseRequest {
	private final ValueListener2 handler;

	public ScheduledRequest(RequestHub owner, ValueKey key, ValueListener2 handler) {
		super(owner, key);
		this.handler = handler;
	}

	/**
	 * Forward the event to the handler.
	 */
	@Override
	public boolean handleEvent(ProtocolObject protocolObject) {
		this.handler.accept(EventFactory.toValue(protocolObject, super.request.getSource()));
		// Only a root key reports the request as handled to the hub after each event.
		return super.request.isRoot();
	}

	@Override
	public void cancelRequest() {
		handler.complete();
	}

	@Override
	public boolean isSpaceKey(short status) {
		if (status == 32) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public Span buildResult() {
		// A root key uses a single default span; other keys span from their depth, with the STICKY
		// type for sticky keys.
		if (super.request.isRoot()) {
			return Span.single(RequestType.DEFAULT);
		}
		if (super.request.isSticky()) {
			return Span.fromIndex(RequestType.STICKY, super.request.getDepth());
		}
		return Span.fromIndex(RequestType.DEFAULT, super.request.getDepth());
	}

	public final boolean equals(Object o) {
		boolean result;
		if (o == null) {
			result = false;
		}
		else if (o.getClass() != getClass()) {
			result = false;
		}
		else if (this == o) {
			result = true;
		}
		else {
			ScheduledRequest other = (ScheduledRequest)o;
			BaseRequest base = other;
			// Handlers must be the same object, while keys are compared with equals.
			if (other.handler != this.handler) {
				result = false;
			}
			else {
				result = super.request.equals(base.request);
			}
		}
		return result;
	}
}
