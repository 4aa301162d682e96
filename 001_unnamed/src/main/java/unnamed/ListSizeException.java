/*
 * Unchecked exception whose message reports the maximum list size that was exceeded.
 */
package unnamed;

public final class ListSizeException
    extends RuntimeException {

    public ListSizeException (final int maxSize) {
        super (("Maximum list size: " + maxSize));
    }

}
