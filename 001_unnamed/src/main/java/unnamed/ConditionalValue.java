/*
 * Mirrors a value read from a data source for as long as a source model reports itself available,
 * and holds nothing otherwise. A listener on the model re-reads on every event, and the
 * constructor reads once so the state is right before any event arrives. Callers get a read-only
 * holder: writes throw and isReady is false.
 */
package unnamed;

/**
 * Holds the value of a data source while the source model is available.
 */
public final class ConditionalValue implements ValueHolder {
    private ObservedValue valueHolder = new ObservedValue();
    private final ModelListener2 source;
    private final ValueReader dataSource;

    public ConditionalValue(ModelListener2 source, ValueReader dataSource) {
        this.source = source;
        this.dataSource = dataSource;
        this.source.addListener(new EventHandler() {
            public final void onEvent(ChangeEvent4 eventData) {
                refresh();
            }
        });
        refresh();
    }

    /**
     * Reads the source only while available; clearing otherwise makes isEnabled false.
     */
    private void refresh() {
        if (this.source.isAvailable()) {
            valueHolder.setValue(dataSource.read());
        } else {
            valueHolder.clear();
        }
    }

    public final Object getValue() {
        return valueHolder.getValue();
    }

    public final boolean isEnabled() {
        return valueHolder.hasValue();
    }

    public final void setValue(Object object) {
        throw new UnsupportedOperationException();
    }

    public final boolean isReady() {
        return false;
    }

    public final void register(UpdateCallback callback) {
        valueHolder.register(callback);
    }

    public final void unregister(UpdateCallback callback) {
        valueHolder.unregister(callback);
    }

}
