package unnamed;

import java.util.EventListener;

/**
 * Marker extending EventListener that declares no methods.
 */
public interface StateListener extends EventListener {}
