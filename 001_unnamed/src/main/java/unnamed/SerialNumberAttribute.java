package unnamed;

/**
 * The status source of a terminal whose units are told apart by their serial numbers; ViewFactory2
 * is built with it in place of the plain status source.
 */
public interface SerialNumberAttribute extends StatusSource
{
}
