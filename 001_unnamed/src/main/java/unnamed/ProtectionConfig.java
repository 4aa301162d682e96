package unnamed;

import java.awt.Component;

/**
 * A timed diagnostics control of a radio card that needs its ODU: the component the user sets
 * it with, and whether it is idle (not running).
 */
public interface ProtectionConfig extends ModelListener2
{
	Component getComponent();

	boolean isIdle();
}
