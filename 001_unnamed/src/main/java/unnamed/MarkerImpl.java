/*
 * Subclasses TextCell and implements Cell, adding no members or behavior of its own.
 */
package unnamed;

public class MarkerImpl extends TextCell implements Cell
{}
