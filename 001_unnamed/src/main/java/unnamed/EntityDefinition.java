/*
 * Holds one entry's definition: its event type, location, name, a cloned date object and its
 * ordering fields, plus a mutable state and label. The constructor picks the initial state from
 * the type's severity and the active flag. It then derives a fixed numeric kind from that state
 * and the type id. activate() later moves ACTIVE to INACTIVE, but kind keeps the value computed at
 * construction.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class EntityDefinition {
    private static final EventOID rootEventId = new EventOID("2.1");
    private final EventDefinition type;
    public final PhysicalLocation entity;
    public final String name;
    public final ZonedDate properties;
    public String label;
    public final int order;
    public final int parentIndex;
    public final int kind;
    public EntityState state = EntityState.UNSPECIFIED;
    public final String description;
    public final int priority;

    public EntityDefinition(EventDefinition type, PhysicalLocation entity, String name, boolean active, String caption, ZonedDate properties, int order, int parentIndex, String label, String description, int priority) {
        Preconditions.checkAllNotNull(new Object[]{type, entity, name, caption, properties});
        // Since && binds tighter than ||, this reads order < 0 || (parentIndex < 0 && parentIndex
        // != -1): order must be zero or more, and parentIndex must be zero or more or exactly -1.
        if (order < 0 || parentIndex < 0 && parentIndex != -1) {
            throw new IllegalArgumentException();
        } else {
            this.type = type;
            this.entity = entity;
            this.description = description;
            this.name = name;
            // Keeps a clone rather than the caller's object.
            this.properties = (ZonedDate)properties.clone();
            this.order = order;
            this.parentIndex = parentIndex;
            this.label = nonEmptyOrNull(label);
            this.priority = priority;
            EntityDefinition target;
            EntityState newState;
            // Initial state: DEFAULT severity gives UNSPECIFIED, an active entry starts ACTIVE
            // until activate() clears it, and anything else is ABSENT.
            if (this.type.severity == Severity.DEFAULT) {
                target = this;
                newState = EntityState.UNSPECIFIED;
            } else if (active) {
                target = this;
                newState = EntityState.ACTIVE;
            } else {
                target = this;
                newState = EntityState.ABSENT;
            }

            target.state = newState;
            // Computed once from the initial state; a later activate() does not change kind.
            this.kind = computeKind(type, this.state);
        }
    }

    public final EventOID getTypeId() {
        return this.type.typeId;
    }

    public final String getName() {
        return this.type.name;
    }

    public final Severity getKind() {
        // An ABSENT entry reports HIDDEN whatever severity its type has.
        return this.state == EntityState.ABSENT ? Severity.HIDDEN : this.type.severity;
    }

    public final boolean hasLabel() {
        return this.label == null || this.label.equals("") ? false : true;
    }

    public final String getLabel() {
        return !this.hasLabel() ? null : this.label;
    }

    /**
     * Only ACTIVE may become INACTIVE (its alarm cleared), so a second call throws.
     */
    public final void activate() {
        if (this.state == EntityState.ACTIVE) {
            this.state = EntityState.INACTIVE;
        } else {
            throw new IllegalStateException();
        }
    }

    public final String toString() {
        return this.getName();
    }

    private static int computeKind(EventDefinition definition, EntityState entityState) {
        // ABSENT gives 1; otherwise a type id equal to rootEventId gives 3, a registered card-type
        // event id gives 2, and any other gives 0. Example: a non-ABSENT entry whose type id is
        // rootEventId gets 3.
        return entityState == EntityState.ABSENT ? 1 : (definition.typeId.equals(rootEventId) ? 3 : (CardType.isRegisteredEventOid(definition.typeId) ? 2 : 0));
    }

    private static String nonEmptyOrNull(String text) {
        // Both null and "" become null, so hasLabel and getLabel treat them alike.
        return text != null && text.length() >= 1 ? text : null;
    }
}
