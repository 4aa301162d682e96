/*
 * Combines the values of several source holders through an Operation and caches the result for
 * listeners. The ObservedValue subscribes to every source once the first listener registers here.
 * Any source update then triggers recompute, which stores the operation's result while every
 * source is enabled and clears it otherwise. Listeners hear of a new result only when it differs
 * from the cached one by equals, and writes are rejected.
 */
package unnamed;

/**
* Represents value holder having as source another value holder and assigned operation.
*/
public final class OperationValue implements ValueHolder {
    private final ValueHolder[] sources;
    private final Operation operation;
    private final ObservedValue value;
    
    public OperationValue(ValueHolder source1, Operation oper, ValueHolder source2) {
        // Source order is kept, so the operation sees source1 at index 0; MultiplyOperation
        // multiplies it by source2.
        this(new ValueHolder[] {source1, source2}, oper);
    }
    
    private OperationValue(ValueHolder[] observed, Operation oper) {
        new ShowCallback() {
            public final void onUpdate() {
                recompute();
            }
        };
        this.sources = observed;
        this.operation = oper;
        this.value = new ObservedValue(observed, new ShowCallback() {
            public final void onUpdate() {
                OperationValue.this.recompute();
            }
        });
    }

    private final void recompute() {
        if (this.allSourcesValid()) {
            this.value.setValue(this.operation.compute(this.sources));
        } else {
            this.value.clear();
        }
    }
    
    private final boolean allSourcesValid() {
        for (int i = 0; i < this.sources.length; i++) {
            ValueHolder observed = this.sources[i];
            if (!observed.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    public final Object getValue() {
        return this.value.getValue();
    }

    public final boolean isEnabled() {
        return this.value.hasValue();
    }

    public final void setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }

    public final void register(UpdateCallback listener) {
        this.value.register(listener);
    }

    public final boolean isReady() {
        return false;
    }

    public final void unregister(UpdateCallback listener) {
        this.value.unregister(listener);
    }
}
