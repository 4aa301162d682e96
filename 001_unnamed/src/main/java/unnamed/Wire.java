/*
 * A connection between two named nodes at given positions, whose poles are looked up again through
 * a CircuitList on every call by node name and kind. Because of this, renameNode or a change in
 * the list changes which poles a wire resolves to. Validity checks combine pole lookups with the
 * pole's own tests for isolation, free points and accepted capacity. Pole-relative accessors map a
 * pole to the start or end fields. Equality uses the stored fields, and ordering uses the start
 * pole's direction label.
 */
package unnamed;

import java.math.BigDecimal;

// ============= class Wire ================================================================================

public final class Wire
implements Cloneable, Comparable {
	
	/**
	 * The inverse of the editable constructor argument; clone passes !fixed back in to keep it.
	 */
	public final boolean fixed;
	public boolean commissioned;
	public String label;
	public ConnectionKind kind;
	
	/**
	 * A name, not a pole: getStartPole resolves it through poleFactory each time.
	 */
	public String startNode;
	public int startIndex;
	public String endNode;
	public int endIndex;
	
	/**
	 * Read only by isUnlinked; not part of equals.
	 */
	private final WireStatus status; 
	
	private final CircuitList poleFactory;
	 
	 
	public Wire (String conductorName, boolean editable, ConnectionKind kind, boolean commissioned
	, String startNode, int startIndex, String endNode, int endIndex
	, CircuitList poleFactory
	, WireStatus status) {
		// Only kind and the two node names are checked here.
		Preconditions.requireNonNull(kind, startNode, endNode);
		this.label = conductorName;
		this.fixed = !editable;
		this.kind = kind;
		this.commissioned = commissioned;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.startNode = startNode;
		this.endNode = endNode;
		this.status = status;
		this.poleFactory = poleFactory;
	}


	public final boolean isComplete () {
		return this.hasStartPole() && this.hasEndPole();
	}


	public final Connectable getStartPole () {
		// The lookup may give null for an unknown name, which hasStartPole tests for.
		return this.poleFactory.getPole(this.startNode, this.kind);
	}


	public final Connectable getEndPole () {
		return this.poleFactory.getPole(this.endNode, this.kind);
	}
	
	
	public static int getDefaultCapacity () {
		return 32;
	}


	public final boolean equals (Object anotherObject) {
		if (this == anotherObject)
			return true;
		if (!(anotherObject instanceof Wire))
			return false;
		final Wire wire = (Wire) anotherObject;
		// commissioned, indices, label, nodes and kind are compared; fixed, status and poleFactory
		// are ignored.
		if (this.commissioned != wire.commissioned)
			return false;
		if (this.startIndex != wire.startIndex)
			return false;
		if (this.endIndex != wire.endIndex)
			return false;
		if (!this.label.equals(wire.label))
			return false;
		if (!this.startNode.equals(wire.startNode))
			return false;
		if (!this.endNode.equals(wire.endNode))
			return false;
		if (!this.kind.equals(wire.kind))
			return false;
		return true;
	}
	

	public final Object clone () {
		// The clone shares kind, status and poleFactory with the original.
		return new Wire(this.label, !this.fixed, this.kind, this.commissioned
		, this.startNode, this.startIndex
		, this.endNode, this.endIndex
		, this.poleFactory
		, this.status);
	}


	public final String toString () {
		return super.toString() + " [" + this.status + " " + (this.commissioned ? "" : "un") 
		+ "commisioned " + this.label + " from " + startNode + ":" + this.startIndex + " to " + endNode + ":" + this.endIndex + "]";
	}


	public final Connectable getSamePole (Connectable pole) {
		return this.pickPole(pole, false);
	}


	public final Connectable getOppositePole (Connectable pole) {
		return this.pickPole(pole, true);
	}


	public final int getSamePosition (Connectable pole) {
		return this.pickPosition(pole, false);
	}


	public final int getOppositePosition (Connectable pole) {
		return this.pickPosition(pole, true);
	}


	public final void setSamePosition (Connectable pole, int newPos) {
		this.setPosition(pole, false, newPos);
	}


	/**
	 * Sums both poles' capacities, so 10 and 22 give 32; both poles must resolve.
	 */
	public final BigDecimal getTotal () {
		// Convenience method returns the total capacity of this connection
		return this.getStartPole().getCapacity().add(this.getEndPole().getCapacity());
	}


	/**
	 * False for a null constraint or a missing pole; LINKABLE wires match when both poles'
	 * connections share an endIndex, and others when both poles accept the constraint.
	 */
	private boolean isCompatible (Capacity constraint) {
		if (constraint != null) {
			if (this.hasStartPole() && hasEndPole()) {
				
				if (this.kind == ConnectionKind.LINKABLE) {
					if (this.getStartPole().getConnection().endIndex == this.getEndPole().getConnection().endIndex) {
						return true;
					} else
						return false;

				} else {
					if (this.getStartPole().canAccept(constraint) && this.getEndPole().canAccept(constraint)) {
						return true;
						
					} else
						return false;
				}
			}
		}
		
		return false;
	}


	public final boolean hasCapacity () {
		return this.isUsable(false);
	}
	
	
	/**
	 * With canSplice, each end passes if its pole is target-isolated or has a valid point at its
	 * index; without it, both ends need a valid point. An isolated start with an invalid index
	 * passes only when canSplice is true.
	 */
	public final boolean isUsable (boolean canSplice) {
		if (canSplice) {
			boolean startPoleIsValid = this.startIsActive() || this.startHasRoom();
			boolean endPoleIsValid = this.endIsActive() || this.endHasRoom();
			return startPoleIsValid && endPoleIsValid;
		} else {
			return this.startHasRoom() && this.endHasRoom();
		}
	}
	

	public final boolean isValid (boolean canSplice, Capacity constraint) {
		// LINKABLE wires skip the compatibility part, but all wires must be usable.
		return (this.isCompatible(constraint) || kind.equals(ConnectionKind.LINKABLE)) && this.isUsable(canSplice);
	}

	
	private boolean startIsActive () {
		return this.hasStartPole() && this.getStartPole().isTargetIsolated();
	}


	private boolean endIsActive() {
		return this.hasEndPole() && this.getEndPole().isTargetIsolated();
	}


	private boolean startHasRoom () {
		return this.hasStartPole() && this.getStartPole().isValidPoint(this.startIndex);
	}


	private boolean endHasRoom() {
		return this.hasEndPole() && this.getEndPole().isValidPoint(this.endIndex);
	}


	private boolean hasStartPole () {
		return this.getStartPole() != null;
	}


	private boolean hasEndPole() {
		return this.getEndPole() != null;
	}


	/**
	  * Orders by the start pole's direction label, then by startIndex.
	 */
	public final int compareTo (Object o) {
		if (!(o instanceof Wire)) {
			return -1;
		}
		Wire wire = (Wire) o;
		// With equal labels, start indices 2 and 5 give -1; a non-Wire argument also gives -1.
		int result = this.getStartPole().getDirectionLabel().compareTo(wire.getStartPole().getDirectionLabel());
		if (result != 0) {
			return result;
		}
		if (this.startIndex < wire.startIndex) {
			return -1;
		} else if (this.startIndex > wire.startIndex) {
			return 1;
		}
		return 0;
	}


	private void checkPole (Connectable pole) {
		if (!this.hasPole(pole)) {
			throw new IllegalArgumentException(pole + " is not in this connection");
		}
	}


	/**
	 * @param isOpposite inverts the result
	 * @return true if the pole is the start pole (inverted when isOpposite)
	 */
	private boolean isSamePole (Connectable pole, boolean isOpposite) {
		// If the start and end poles are equal, the start pole is taken.
		if (!assertionsDisabled && (!pole.equals(getStartPole()) && !pole.equals(getEndPole()) ) ) {
			throw new AssertionError ("Invalid pole " + pole + "!");
		}
		// For the end pole with isOpposite true, result is false and becomes true, so pickPole
		// returns the start pole.
		boolean result = pole.equals(getStartPole());
		return isOpposite ? !result : result;
	}


	private Connectable pickPole (Connectable pole, boolean isOpposite) {
		this.checkPole(pole);
		if (isSamePole(pole, isOpposite)) {
			return this.getStartPole();
		} else {
			return this.getEndPole();
		}
	}


	private int pickPosition (Connectable pole, boolean isOpposite) {
		this.checkPole(pole);
		if (isSamePole(pole, isOpposite)) {
			return this.startIndex;
		} else {
			return this.endIndex;
		}
	}


	private void setPosition (Connectable pole, boolean isOpposite, int newPos) {
		this.checkPole(pole);
		if (isSamePole(pole, isOpposite)) {
			this.startIndex = newPos;
		} else {
			this.endIndex = newPos;
		}
	}
	
	
	/**
	 * A loop wire from A to A renamed to B has both ends changed; the method returns true if
	 * either end matched.
	 */
	public final boolean renameNode (String oldName, String newName) {
		Preconditions.requireNonNull(oldName, newName);
		boolean result = false;
		if (oldName.equals(this.startNode)) {
			this.startNode = newName;
			result = true;
		}
		if (oldName.equals(this.endNode)) {
			this.endNode = newName;
			result = true;
		}
		return result;
	}


	public final boolean hasPole (Connectable pole) {
		return this.getStartPole().equals(pole) || this.getEndPole().equals(pole);
	}


	public final boolean isUnlinked() {
		// False only for a LINKABLE wire whose status is LINKED.
		return !(this.kind == ConnectionKind.LINKABLE && this.status == WireStatus.LINKED);
	}


	public final boolean hasFlow() {
		return
		this.getStartPole().isBidirectional() ||
		this.getEndPole().isBidirectional();
	}


	public final boolean isCarrying() {
		return
		this.getStartPole().isTargetIsolated() ||
		this.getEndPole().isTargetIsolated();
	}


	public final boolean isRemovable() {
		// Removable only when editable, both ends have valid points and the wire is not a linked
		// LINKABLE.
		return !this.fixed && this.hasCapacity() && this.isUnlinked();
	}


	private static final boolean assertionsDisabled = !Wire.class.desiredAssertionStatus();
	
	
}

// ============= END class Wire ================================================================================
