package unnamed;

/**
 * The change callback that panels give a protection controller to redraw when its state changes.
 */
public interface Callback3 extends ChangeCallback
{
}
