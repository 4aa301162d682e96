/*
 * A callback that receives a CircuitPoint and reports whether it is enabled.
 */
package unnamed;

public interface PortEventHandler {

    public abstract void handle(CircuitPoint pn);

    public abstract boolean isEnabled();
}
