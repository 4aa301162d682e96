package wmt.common.framework;

import java.util.Arrays;

/**
 * An event's object identifier, such as 7.3.1.2, relative to the enterprise's event tree.
 */
public final class EventOID {
	private final int[] parts;

	public EventOID(int[] parts) {
		// The clone keeps later changes to the caller's array out of this OID.
		this.parts = (int[]) parts.clone();
	}

	public EventOID(String dotString) {
		// The dot is escaped because split takes a regex; "7..3" gives an empty field, which
		// parseInt rejects.
		String[] fields = dotString.split("\\.");
		parts = new int[fields.length];
		for (int i = 0; i < fields.length; i++) {
			parts[i] = Integer.parseInt(fields[i]);
		}
	}

	public String getDotString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				buffer.append('.');
			}
			buffer.append(parts[i]);
		}
		return buffer.toString();
	}

	public boolean equals(Object other) {
		return other instanceof EventOID && Arrays.equals(parts, ((EventOID) other).parts);
	}

	public int hashCode() {
		return Arrays.hashCode(parts);
	}

	public String toString() {
		return getDotString();
	}
}
