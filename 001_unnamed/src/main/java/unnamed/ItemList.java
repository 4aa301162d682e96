/*
 * Collects NamedIconItem entries in insertion order in a linked list and returns them as a typed
 * array.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class ItemList {
  private final List items;

  public ItemList()
  {
    items = new LinkedList();
  }

  public final void add(NamedIconItem item)
  {
    items.add(item);
  }

  public final void addAll(NamedIconItem[] array)
  {
    for (int i = 0; i < array.length; i++)
      add(array[i]);
  }

  public final NamedIconItem[] toArray()
  {
    // The array is pre-sized to the list, so it is filled in place. An empty list yields a
    // zero-length array.
    return (NamedIconItem[])items.toArray(new NamedIconItem[items.size()]);
  }
}
