/*
 * Gives access to a Container2 panel and a list of items.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    public Container2 getPanel();

    public List getItems();
}
