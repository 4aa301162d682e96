package unnamed;

/**
 * Decodes an integer protocol object into the LookupEnum of one class that carries its code. An
 * unknown code fails with a DecodeFailure naming the value.
 */
public final class EnumDecoder {

	private final String name;

	private final Class type;

	public EnumDecoder(final String name, final Class type) {
		this.name = name;
		this.type = type;
	}

	public final LookupEnum decode(final IntegerDataObject data) throws DecodeFailure {
		try {
			return LookupEnum.fromCode(this.type, data.value);
		} catch (final IllegalArgumentException e) {
			// The failure names this decoder and shows the raw code, e.g. "Unknown (7)".
			throw new DecodeFailure("Decode error", DecodeInfo.create(this.name, "Unknown (" + data.value + ")", "None"));
		}
	}
}
