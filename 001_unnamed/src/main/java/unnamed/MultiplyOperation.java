/*
 * Multiplies the Decimal values of exactly two source holders, the first times the second.
 */
package unnamed;

/**
* Operation multiplying two input values.
*/
public class MultiplyOperation implements Operation {
	
	public final Object compute(ValueHolder[] previous) {
		assert previous.length == 2;
		return ((Decimal) previous[0].getValue()).multiply2((Decimal) previous[1].getValue());
	}

}
