package unnamed;

/**
 * Operation turning a raw terminal value into its real size by dividing it by a scale factor, the
 * second value: a raw RSL of -4550 with scale 100 gives -45.5. Either value may be any Number. A
 * zero scale means the value is not scaled.
 */
public final class ScaleFunction implements Operation
{
	public final Object compute(ValueHolder[] previous)
	{
		// The first holder is the raw value and the second the scale; any non-Number fails with
		// ClassCastException.
		assert previous.length == 2;
		double value = ((Number) previous[0].getValue()).doubleValue();
		double scale = ((Number) previous[1].getValue()).doubleValue();
		return new Decimal(scale == 0.0 ? value : value / scale);
	}
}
