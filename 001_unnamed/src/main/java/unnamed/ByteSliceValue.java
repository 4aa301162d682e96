/*
 * Exposes an unsigned number read from a fixed byte range of another holder's byte-array value,
 * and recomputes it whenever that holder reports an update. The ObservedValue subscribes to the
 * source only after a listener registers here. It then calls refresh, which decodes the slice into
 * a Decimal, or clears the cached number while the source is disabled. Writes are rejected, so the
 * number changes only through the source.
 */
package unnamed;

/**
* Represents an unsigned number decoded from a slice of an octet string value.
*/
public class ByteSliceValue implements ValueHolder {
	private final int offset;
	private final int length;
	private final ObservedValue valueHolder;
	private final ValueHolder source;

    /**
    * @param observed Value to decode from. This value must be an octet string.
    */
	public ByteSliceValue(ValueHolder observed, int offset, int length) {
		this.source = observed;
		this.offset = offset;
		this.length = length;
		this.valueHolder = new ObservedValue(observed,
			new ShowCallback() {
				public final void onUpdate() {
					ByteSliceValue.this.refresh();
				}
			}
		);
	}

	private final void refresh() {
        if (this.source.isEnabled()) {
            byte[] bytes = (byte[]) this.source.getValue();
            this.valueHolder.setValue(this.decode(bytes));
        } else {
             this.valueHolder.clear();
        }
	}

	public final Object getValue() {
		return this.valueHolder.getValue();
	}

	private final Object decode(byte[] octets) {
		// Requires offset + length to fit in the array; with offset 2 and length 2, a 4-byte array
		// passes and its bytes 2 and 3 are copied into the slice.
		assert octets.length >= (this.offset + this.length) : (octets.length + " < " + (this.offset + this.length));
		byte[] slice = new byte[this.length];
		System.arraycopy(octets, this.offset, slice, 0, this.length);
		return new Decimal(SnmpCodec.bytesToUnsignedLong(slice));
	}

	public final boolean isEnabled() {
		// True only while a decoded number is cached, so a disabled source makes this holder
		// disabled too.
		return this.valueHolder.hasValue();
	}

	public final void setValue(Object value) {
        throw new UnsupportedOperationException();
	}

	public final void register(UpdateCallback listener) {
        this.valueHolder.register(listener);
	}

	public final void unregister(UpdateCallback listener) {
        this.valueHolder.unregister(listener);
	}

    public final boolean isReady() {
        return this.source.isReady();
    }

}
