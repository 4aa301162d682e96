/*
 * Finds the two tributary connectables at B slot 1 and B slot 2 and rewrites their wiring in the
 * circuit list. Point i of the second circuit is joined to point i (optionally shifted) of the
 * first, and any wire whose position falls outside the allowed range is disconnected. check picks
 * the plain or the hot-standby rule, and both go through correctPair, which corrects the range
 * before cleaning up protection on each side. A non-null message comes back only when something
 * changed or, in hot-standby mode, when neither circuit has any wire yet.
 */
package unnamed;

public class CircuitConfigChecker {
	private final CircuitList circuitList;
	/**
	 * Returned when no correction was made, so a null result means the circuits were already
	 * consistent.
	 */
	private static final String noChangeMessage = null;

	public CircuitConfigChecker(CircuitList circuitList) {
		this.circuitList = circuitList;
	}

	public final String check(ProtectionType protection, PathKind activePath) {
		Connectable circuit1 = findCircuit(PhysicalLocation.B_SLOT_1, ConnectionKind.TRIBUTARY);
		Connectable circuit2 = findCircuit(PhysicalLocation.B_SLOT_2, ConnectionKind.TRIBUTARY);
		// Every protection other than hotStandbyNonProtectedTributary uses a one-to-one mapping
		// with end connections; only the hot-standby case splits the first circuit's points
		// between two paths.
		if (protection != ProtectionType.hotStandbyNonProtectedTributary)
			return correctCircuits(circuit1, circuit2);
		else
			return correctWithMode(circuit1, circuit2, activePath);
	}

	private String correctCircuits(Connectable circuit1, Connectable circuit2) {
		// Points 1..min(count1, count2) are paired with no offset and must be end connections;
		// counts 8 and 6 pair points 1 to 6.
		boolean changed = correctPair(circuit1, circuit2, Math.min(circuit1.getPointCount(), circuit2.getPointCount()), 0, circuit1.getConnection(),
				true);
		if (changed)
			return "Portal has corrected an invalid circuit configuration.";
		else
			return noChangeMessage;
	}

	private String correctWithMode(Connectable circuit1, Connectable circuit2, PathKind activePath) {
		// Two empty wire lists are taken as data not read yet, and nothing is corrected.
		if (circuitList.getWires(circuit1).length == 0 && circuitList.getWires(circuit2).length == 0)
			return "Portal cannot read the MHSB circuits at this time. Please wait a moment and refresh Portal.";
		// The first circuit's points form two halves, one per path: with 8 points and 4 on the
		// second circuit, availablePath is 4, and a non-primary path uses offset 4, joining
		// first-circuit points 5-8 to second-circuit points 1-4.
		int availablePath = Math.min(circuit1.getPointCount() / 2, circuit2.getPointCount());
		boolean changed = correctPair(circuit1, circuit2, availablePath, activePath.equals(PathKind.primary) ? 0 : availablePath, circuit1.getConnection(),
				false);
		if (changed)
			return "Portal has corrected an invalid circuit configuration.";
		else
			return noChangeMessage;
	}

	private boolean correctPair(Connectable circuit1, Connectable circuit2, int maxCircuits, int rightOffset, Link newConnection, boolean end) {
		boolean changed;
		// An isolated target leaves both circuits untouched and reports no change.
		if (circuit1.isTargetIsolated())
			changed = false;
		else {
			boolean correctCircuitRange = correctCircuitRange(maxCircuits, circuit1, rightOffset, circuit2, newConnection, end);
			boolean correctedProtection = correctProtection(circuit1, rightOffset, maxCircuits);
			// Both corrections have already run before being combined, so protection cleanup
			// happens even when the range pass changed something.
			changed = correctCircuitRange | correctedProtection;
			// The second circuit gets no offset, so its allowed positions are 1..maxCircuits.
			correctedProtection = correctProtection(circuit2, 0, maxCircuits);
			changed |= correctedProtection;
		}
		return changed;
	}

	private boolean correctCircuitRange(int maxCircuits, Connectable circuit1, int rightOffset, Connectable circuit2, Link newConnection,
			boolean end) {
		boolean changed = false;
		for (int i = 1; i <= maxCircuits; i++) {
			int leftCircuit = i + rightOffset;
			int rightCircuit = i;
			// A pair is rewritten when it is missing or its end flag differs from the requested
			// one; the second side keeps its own connection.
			if (!circuitList.isConnected(circuit1, leftCircuit, circuit2, rightCircuit)
					|| circuitList.isEndConnection(circuit1, leftCircuit, circuit2, rightCircuit) != end) {
				circuitList.connect(circuit1, newConnection, i + rightOffset, circuit2, circuit2.getConnection(), i, end);
				changed = true;
			}
		}
		return changed;
	}

	private boolean correctProtection(Connectable circuit, int minProtect, int maxProtect) {
		boolean changed = false;
		Wire circuits[] = circuitList.getWires(circuit);
		for (int i = 0; i < circuits.length; i++) {
			int protectionPathIndex;
			// Positions in (minProtect, minProtect + maxProtect] are kept: with minProtect 4 and
			// maxProtect 4, positions 5-8 stay and all others, including 0-4, are disconnected.
			if ((protectionPathIndex = circuits[i].getSamePosition(circuit)) <= minProtect || protectionPathIndex > minProtect + maxProtect) {
				circuitList.disconnect(circuit, circuit.getConnection(), protectionPathIndex);
				changed = true;
			}
		}
		return changed;
	}

	private Connectable findCircuit(final PhysicalLocation position, final ConnectionKind type) {
		Connectable circuits[] = circuitList.getConnectables(type);
		for (int i = 0; i < circuits.length; i++)
			if (circuits[i].getPosition() == position)
				return circuits[i];
		// With no match the assertion fails only when assertions are enabled; otherwise null is
		// returned.
		assert false;
		return null;
	}
}
