package unnamed;

/**
* Provides the difference between the current value of a monotonically increasing
* source and a reference value.
*/
public final class StaleAwareValue implements ValueHolder {
	private final ObservedValue listeners = new ObservedValue();
	private ShowCallback callback = new ShowCallback() {
		public final void onUpdate() {
			StaleAwareValue.this.update();
		}
	};
	private ValueHolder source;
	/**
	* Reference value.
	*/
	private Decimal cached;
	/**
	* Set on recompute; cleared when the reference value had to be reset because the
	* source value decreased.
	*/
	public boolean stale = true;
	private boolean active;
	
	public final void setSource(ValueHolder observed) {
		this.source = observed;
		this.listeners.setSources(new ValueHolder[] {this.source}, this.callback);
	}
	
	/**
	 * Ignored while inactive. The first enabled source value becomes the reference, so the first
	 * difference is zero.
	 */
	private final void update() {
		if (!this.active) {
			return;
		}
		if (!this.source.isEnabled()) {
			this.listeners.clear();
			return;
		}
		if (this.cached == null) {
			this.cached = (Decimal) this.source.getValue();
		}
		this.updateValue();
	}

	/**
	* Takes the current source value as reference value and recomputes the difference.
	*/
	public final void recompute() {
		// wereStale is true when a reset has cleared the flag since the last recompute; listeners
		// are then told even if the difference is unchanged.
		boolean wereStale = !this.stale;
		this.stale = true;
		if (this.active) {
			this.cached = (Decimal) this.source.getValue();
			boolean updated = this.updateValue();
			if (wereStale && !updated) {
				this.listeners.notifyListeners();
			}
		} else {
			// While inactive the reference is dropped, so the next update takes a fresh one.
			this.cached = null;
			this.listeners.clear();
		}
	}
	
	private final boolean updateValue() {
		Decimal difference = ((Decimal) this.source.getValue()).subtract2(this.cached);
		// If the source falls below the reference, say 5 against 100, the source becomes the new
		// reference and the difference is 0.
		if (difference.compareTo(Decimal.ZERO) < 0) {
			// source value decreased, so update reference value too
			this.cached = (Decimal) this.source.getValue();
			difference = ((Decimal) this.source.getValue()).subtract2(this.cached);
			this.stale = false;
		}
		return this.listeners.setValue(difference);
	}
	
	public final Object getValue() {
		return this.listeners.getValue();
	}

	public final boolean isEnabled() {
		return this.listeners.hasValue();
	}

	public final void setValue(Object value) {
        throw new UnsupportedOperationException();
	}

	public final void register(UpdateCallback listener) {
		this.listeners.register(listener);
	}

    public final boolean isReady() {
        throw new UnsupportedOperationException();
    }

	public final void unregister(UpdateCallback listener) {
		this.listeners.unregister(listener);
	}

	public final void deactivate() {
		this.active = false;
	}

	/**
	 * Computes at once, so a value exists without waiting for a source change.
	 */
	public final void activate() {
		this.active = true;
		this.update();
	}

}
