/*
 * Declares three parameterless void notifications for implementers to handle.
 */
package unnamed;

public interface TransactionCallback
{

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onFinish();
}
