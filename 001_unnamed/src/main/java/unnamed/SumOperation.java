package unnamed;

/**
* Operation performing sumation of any numbers of values available from previous
* entities.
*/
public final class SumOperation implements Operation {
    public SumOperation() {
    }

    /**
     * Starts from 0, so no sources give 0; every source value must be a Decimal.
     */
    public final Object compute(ValueHolder[] previous) {
        Decimal sum = new Decimal(0.0);
        for (int i = 0; i < previous.length; i++) {
            Decimal value = (Decimal) previous[i].getValue();
            sum = sum.add2(value);
        }
        return sum;
    }
}
