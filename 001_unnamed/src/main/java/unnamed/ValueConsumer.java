/*
 * Callback that receives one value at a time through accept.
 */
package unnamed;

public interface ValueConsumer
{
   abstract void accept(Object value);
}
