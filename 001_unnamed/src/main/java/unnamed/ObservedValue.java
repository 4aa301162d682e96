package unnamed;

/**
* Dedicated class to mirror single value of externally holded object.
* 
* Instances of this class must be registered in order to propagate to provided update
* callback.
*/
public class ObservedValue implements VisibilityRegistry {
    private final ListenerList listeners = new ListenerList();
    private Object value;
    private ValueHolder[] sources;
    private ShowCallback callback;
    
    /**
    * This can be used for delayed initialisation.
    * 
    * @see ObservedValue#setSources(ValueHolder[], ShowCallback)
    */
    public ObservedValue() {
    }
    
    public ObservedValue(ValueHolder observedValue, ShowCallback callback) {
        this(new ValueHolder[] {
            observedValue}, callback);
    }

    public ObservedValue(ValueHolder[] observed, ShowCallback callback) {
        this.setSources(observed, callback);
    }
    
    /**
    * Allows to set source of the values later. It's important to note that provided
    * callback will be notified later if this object has at least one listener.
    * 
    */
    public final void setSources(ValueHolder[] observed, ShowCallback newCallback) {
        // Sources move from the old callback to the new one only while someone listens; otherwise
        // attaching waits for the first register.
        if (this.hasListeners()) {
            this.detachSources();
        }
        this.callback = newCallback;
        this.sources = observed;
        if (this.hasListeners()) {
            this.attachSources();
        }
    }

    public final Object getValue() {
        // Without listeners no source is attached, so the cached value may be out of date.
        assert this.hasListeners() : "You must add listeners to be able to get updates";
        return this.value;
    }

    public final boolean hasValue() {
        assert this.hasListeners() : "You must add listeners to be able to get updates";
        return (this.value != null);
    }

    /**
    * Updates value and propagates update to all listeners if new value is different
    * than current cached value.
    * 
    * @return true if new value is different than current cached one
    */
    public final boolean setValue(Object newValue) {
        assert newValue != null;
        // Equal values are ignored, so listeners only see real changes; null is refused, and
        // clear() drops the value instead.
        if (!newValue.equals(this.value)) {
            this.value = newValue;
            this.notifyListeners();
            return true;
        }
        return false;
    }

	/**
	 * Every registered listener is cast to ShowCallback, so listeners must implement it.
	 */
	public final void notifyListeners() {
		this.listeners.forEach(
			new ValueConsumer() {
				public final void accept(Object item) {
					((ShowCallback) item).onUpdate();
				}
			}
	    );
	}
    
    public final void register(UpdateCallback listener) {
        // The first listener attaches the sources; the callback then runs before this listener is
        // added, so it is not told about that initial value.
        if (!this.hasListeners()) {
            this.attachSources();
        }
        this.listeners.add(listener);
    }
    
    private final void attachSources() {
        if (this.sources == null) {
            return;
        }
        for (int i = 0; i < this.sources.length; i++) {
            ValueHolder observed = this.sources[i];
            observed.register(this.callback);
        }
        // Runs the callback once, so the cached value matches the sources right after attaching.
        this.callback.onUpdate();
    }
    
    public final void unregister(UpdateCallback listener) {
        this.listeners.remove(listener);
        // When the last listener leaves, the sources are detached but the cached value is kept.
        if (!this.hasListeners()) {
            this.detachSources();
        }
    }
    
    private final void detachSources() {
        if (this.sources == null) {
            return;
        }
        for (int i = 0; i < this.sources.length; i++) {
            ValueHolder observed = this.sources[i];
            observed.unregister(this.callback);
        }
    }

    public final boolean hasListeners() {
        return (this.listeners.size() != 0);
    }

    /**
    * Clears cached value and notifies listeners if any value was set.
    */
    public final void clear() {
        // Listeners are notified only when a value was actually dropped.
        if (this.value != null) {
            this.value = null;
            this.notifyListeners();
        }
        
    }
}
