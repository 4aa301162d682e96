package unnamed;

/**
* Generic interface for operations producing result based on input values.
*/
public interface Operation {

    /**
    * Performs computation on provided values. 
    */
    Object compute(ValueHolder[] previous);

}
