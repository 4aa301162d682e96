package unnamed;

/**
 * The device that the models of a plug-in module belong to: the terminal's root model, which also
 * gives the identity of the terminal and the location of the module in its chassis.
 */
public interface SharedContext extends RootModel
{
}
