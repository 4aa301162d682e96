/*
 * Represents a connectable at a circuit point whose component is unknown. It has no points, no
 * capacity and no allowed types, and it accepts any capacity constraint. Its labels are fixed at
 * construction from the point's context: a ring, a protection link, or otherwise a numbered slot.
 * Its identity is the circuit point together with its link, and equals and hashCode both use these
 * two fields.
 */
package unnamed;

import java.math.BigDecimal;

public final class UnknownConnectable extends Connectable
{
    public Link mode;
    private CircuitPoint circuitKey;
    private String shortName;
    private String description;
    private String title;
    
    public UnknownConnectable(final CircuitPoint circuitKey, final ConnectionKind connectionKind) {
        this.circuitKey = circuitKey;
        // Any kind other than primary maps to the secondary link.
        this.mode = ((connectionKind == ConnectionKind.primary) ? Link.primary : Link.secondary);
        this.initLabels();
    }
    
    private void initLabels() {
        final ContextId of = ContextId.of(this.circuitKey);
        if (of.isRing()) {
            this.shortName = "RING ?";
            this.title = "Unknown Ring";
            this.description = "Unknown Ring";
        }
        else if (of.isProtection()) {
            this.shortName = "LINK/DATA ?";
            this.title = "Unknown Protection";
            this.description = "Unknown Protection";
        }
        else {
            // Other contexts use the context number; for example, number 3 gives "SLOT 3" and
            // "Unknown Component 3".
            this.shortName = "SLOT " + of.number;
            this.title = "Unknown Component " + of.number;
            this.description = "Unknown Component " + of.number;
        }
    }
    
    @Override
    public final Link getConnection() {
        return this.mode;
    }
    
    @Override
    public final Capacity getRating() {
        return Capacity.none;
    }
    
    @Override
    public final int getPointCount() {
        // There are no points, so isValidPoint rejects every index, although getPointLabel still
        // labels any number it receives.
        return 0;
    }
    
    @Override
    public final String getPointLabel(final int n) {
        return "Unknown Port " + n;
    }
    
    @Override
    public final boolean isValidPoint(final int n) {
        return false;
    }
    
    @Override
    public final NamedIconItem getType() {
        return CardType.NONE;
    }
    
    @Override
    public final String getCapacityDescription() {
        return this.description;
    }
    
    @Override
    public final String getDirectionLabel() {
        return this.shortName;
    }
    
    @Override
    public final String getFullName() {
        return this.title;
    }
    
    @Override
    public final int comparePointCount(final Connectable connectable) {
        // Unknown connectables are ordered by circuit point id. Against any other connectable this
        // one compares as lower (-1).
        return (!(connectable instanceof UnknownConnectable)) ? -1 : this.circuitKey.getId().compareTo(((UnknownConnectable)connectable).circuitKey.getId());
    }
    
    @Override
    public final BigDecimal getCapacity() {
        return BigDecimal.valueOf(0L);
    }
    
    @Override
    public final boolean isTargetIsolated() {
        return false;
    }
    
    @Override
    public final boolean matchesLocation(final String s, final ConnectionKind connectionKind) {
        // Matches only when both the point id and the link's kind agree.
        return this.circuitKey.getId().equals(s) && this.mode.kind == connectionKind;
    }
    
    @Override
    public final boolean canAccept(final Capacity constraint) {
        return true;
    }
    
    @Override
    public final CircuitPoint getPosition() {
        return this.circuitKey;
    }
    
    @Override
    public final String toString() {
        return "UnknownCircuitConnectable " + this.circuitKey;
    }
    
    @Override
    public final boolean isBidirectional() {
        return true;
    }
    
    @Override
    public final NamedIconItem[] getAllowedTypes() {
        return new NamedIconItem[0];
    }
    
    public final boolean equals(final Object o) {
        boolean b = false;
        if (this != o) {
            if (o != null) {
                // Uses exact class equality rather than instanceof.
                if (this.getClass() == o.getClass()) {
                    final UnknownConnectable unknownConnectable = (UnknownConnectable)o;
                    if (this.circuitKey.equals(unknownConnectable.circuitKey)) {
                        if (this.mode.equals(unknownConnectable.mode)) {
                            b = true;
                        }
                    }
                }
            }
        }
        else {
            b = true;
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        // Built from the same two fields as equals, so equal objects get equal hashes.
        return 29 * this.mode.hashCode() + this.circuitKey.hashCode();
    }
    
    @Override
    public final int reversePointIndex(final int n) {
        // Index n maps to itself.
        return n;
    }
    
    @Override
    public final String getTargetId() {
        // The target id and the node id are both the circuit point id.
        return this.circuitKey.getId();
    }
    
    @Override
    public final String getNodeId() {
        return this.circuitKey.getId();
    }
}
