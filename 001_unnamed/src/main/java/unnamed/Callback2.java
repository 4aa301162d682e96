/*
 * Declares a callback with no arguments and no result, run through call.
 */
package unnamed;

public interface Callback2
{
    public abstract void call();
}
