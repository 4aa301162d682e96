package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A terminal answered the probe of a {@link WmtFinder}: its address and the key=value fields of
 * its reply.
 */
public class FoundEvent {

	private final IPv4Address address;

	private final Map fields;

	public FoundEvent(IPv4Address address, Map fields) {
		this.address = address;
		// Copied and wrapped: later changes to the caller's map do not show, and getFields cannot
		// be modified. A null map throws.
		this.fields = Collections.unmodifiableMap(new HashMap(fields));
	}

	public final IPv4Address getAddress() {
		return address;
	}

	public final Map getFields() {
		return fields;
	}
}
