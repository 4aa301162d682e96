package unnamed;

/**
 * A model of diagnostics controls (loopbacks and the like) that other views stand on: the radio
 * card's combined diagnostics, or a tributary port's settings list.
 */
public interface DiagnosticsModel extends ModelListener2
{
}
