/*
 * Holds one fixed value and wraps an int in a Decimal. It always reports itself enabled and never
 * notifies listeners, because setValue throws and the value cannot change.
 */
package unnamed;

/**
* Value holder that always provides the same value.   
*/
public final class ConstantValue implements ValueHolder {
    private final Object value;

    public ConstantValue(Object number) {
        this.value = number;
    }
    
    public ConstantValue(int number) {
        this.value = new Decimal(number);
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean isEnabled() {
        return true;        
    }
    
    public final void setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }

    public final void register(UpdateCallback listener) {
        // no runtime callbacks
    }

    public final void unregister(UpdateCallback listener) {
        // no runtime callbacks
    }

    public final boolean isReady() {
        return false;
    }

}
