package unnamed;

/**
 * An action of a component screen; the screen binds those that are page components to their
 * models when it is first shown.
 */
public interface ScreenAction extends Action2
{
}
