package unnamed;

/**
 * The terminal's problem summary as the views that show per-module problems see it: they attach to
 * it and listen to it, and hand it to their menu and row renderers.
 */
public interface Sensor
{
}
