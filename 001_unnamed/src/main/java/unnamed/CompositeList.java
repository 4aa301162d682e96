/*
 * Holds a list of items as a quantity that can be merged with others of its kind. merge joins the
 * item lists of all given quantities into a new one. getItems hands out a fresh copy, so changing
 * it leaves the held list alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CompositeList
    implements Quantity, Validatable
{
    private ArrayList items;

    public CompositeList(List list)
    {
        items = null;
        Preconditions.checkNotNull(list);
        items = new ArrayList(list);
    }

    public final boolean isValid()
    {
        return true;
    }

    /**
     * Zero inputs give null and one input is returned as is. With two or more, each element is
     * cast to CompositeList, so any other Quantity type throws ClassCastException.
     */
    public final Quantity merge(Quantity quants[])
    {
        int length = quants.length;
        if(length < 1)
            return null;
        if(length < 2)
        {
            return quants[0];
        } else
        {
            ArrayList clist = new ArrayList();
            for(int pos = 0; pos < length; pos++)
                clist.addAll(((CompositeList)quants[pos]).items);

            return new CompositeList(clist);
        }
    }

    public final boolean isValidFor(PerformanceMetric side)
    {
        // The metric is not consulted: any holder with at least one item counts as valid.
        return items.size() > 0;
    }

    public final List getItems()
    {
        ArrayList clone = new ArrayList();
        clone.addAll(items);
        return clone;
    }

    public final void setItems(List list)
    {
        // The list is refilled in place after the clear, so a null argument leaves it empty.
        items.clear();
        items.addAll(list);
    }
}
