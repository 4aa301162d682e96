package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>ListenerList</code> is a simple list of listeners without duplicates.
 */
public final class ListenerList {
  private final List items;
  private final ChangeEvent4 event;

  public ListenerList() {
    items = new ArrayList();
    event = null;
  }

  /**
   * A list whose {@link #fire()} sends every handler the same event from <code>source</code>.
   */
  public ListenerList(Object source, String name) {
    items = new ArrayList();
    event = new ChangeEvent4(source, name);
  }

  public void add(Object item) {
    // Duplicates are detected by equals, so adding twice then removing once leaves none.
    if (items.contains(item))
      return;
    else {
      items.add(item);
      return;
    }
  }

  public void remove(Object obj) {
    items.remove(obj);
  }

  /**
   * Pass each item to <code>consumer</code>. Exceptions thrown by the
   * consumer are logged and the remaining items are still visited.
   * @param consumer the <code>ValueConsumer</code> called for each item
   */
  public void forEach(ValueConsumer consumer) {
    // A copy lets consumers add or remove items; items added during the pass are not visited.
    List copy = new ArrayList(items);
    for (int i = 0; i < copy.size(); i++) {
      try {
        consumer.accept(copy.get(i));
      }
      catch (Exception e) {
        // Only Exception is caught; an Error still stops the loop.
        ExceptionPrinter.printException(e);
      }
    }

  }

  public void apply(ValueConsumer consumer) {
    forEach(consumer);
  }

  /**
   * Passes <code>event</code> to every item, each an <code>EventHandler</code>.
   */
  public void fire(final ChangeEvent4 event) {
    forEach(new ValueConsumer() {
      public void accept(Object item) {
        ((EventHandler) item).onEvent(event);
      }
    });
  }

  public void fire() {
    fire(event);
  }

  /**
   *@return the number of items in the list
   */
  public int size() {
    return items.size();
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(this.getClass().getName()).append(": ");
    buffer.append(items.toString());
    return buffer.toString();
  }
}
