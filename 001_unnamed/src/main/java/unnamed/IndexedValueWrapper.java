/*
 * Presents a numeric source value as the enumeration item at that index, and writes an item back
 * to the source as its code. The held value is rebuilt by refresh, which runs from the callback
 * given to the ObservedValue built over the source. Readiness comes straight from the source.
 */
package unnamed;

/**
 * Makes raw numbers look like EnumerationValueHolders.
 */
public final class IndexedValueWrapper implements ValueHolder {


    private final ObservedValue valueHolder;
    private final ValueHolder source;
    private final EnumLookup lookup;

    public IndexedValueWrapper(final ValueHolder source, EnumLookup lookup) {
        this.source = source;
        this.lookup = lookup;
        this.valueHolder = new ObservedValue(this.source, new ShowCallback() {
            public final void onUpdate() {
                refresh();
            }
        });
    }

    /**
     * Any failure clears the value instead of throwing, such as a value that is not a Number, a
     * null, or an index the lookup rejects. A value of 2.7 truncates to index 2.
     */
    private void refresh() {
        if (!source.isEnabled()) {
            valueHolder.clear();
            return;
        }
        try {
            Number number = (Number) source.getValue();
            int index = number.intValue();
            final LookupEnum item = lookup.get(index);
            valueHolder.setValue(item);
        } catch (Exception e) {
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
        source.setValue(new Decimal(((LookupEnum) object).code));
    }

    public final void register(UpdateCallback callback) {
        valueHolder.register(callback);
    }

    public final void unregister(UpdateCallback callback) {
        valueHolder.unregister(callback);
    }

    public final boolean isReady() {
        return source.isReady();
    }

}
