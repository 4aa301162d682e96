/*
 * Callback receiving a single flag that switches the listener between active and inactive.
 */
package unnamed;

public interface EnabledListener {

    public void setActive (boolean isActive);
    
}
