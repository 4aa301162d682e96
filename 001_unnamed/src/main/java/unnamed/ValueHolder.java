/*
 * Value that can be read and replaced, reporting whether it is enabled and ready.
 */
package unnamed;

public interface ValueHolder extends VisibilityRegistry
{
   abstract Object getValue();
   abstract void setValue(Object obj);
   abstract boolean isEnabled();
   abstract boolean isReady();
}
