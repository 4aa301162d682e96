/*
 * Keeps a list of items: the current selection first, then one placeholder item for each RAC-type
 * component location in the source not already covered by the selection. setSelection and change
 * events from the source rebuild that list. findItem maps a circuit point, or the location found
 * under its name, to the item holding that same location object. The constructor attaches to the
 * source and registers it as a listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class EntityListModel extends BaseModel implements ItemChangeListener
{
    private final Source source;
    private Item[] selected;
    private final List items;

    public EntityListModel(Context context, Source source)
    {
        super(context);
        this.selected = new Item[0];
        this.items = new ArrayList();
        Preconditions.checkNotNull(source);
        this.source = source;
        this.attach(this.source);
        // The cast requires the source to be a ModelListener2 at run time, or it throws
        // ClassCastException.
        this.addListener((ModelListener2)this.source);
    }

    public final int getItemCount()
    {
        return this.items.size();
    }

    public final Item getItem(int index)
    {
        return (Item)this.items.get(index);
    }

    public final Item findItem(CircuitPoint point)
    {
        Preconditions.checkNotNull(point);
        // A point that is not a PhysicalLocation is looked up again by name in the source; if the
        // result still is not one (null included, since instanceof is false for null)
        // IllegalArgumentException is thrown.
        if(!isEntity(point) && !isEntity(point = this.source.findLocation(point.getName())))
        {
            throw new IllegalArgumentException();
        }
        else
        {
            return this.findItemFor((PhysicalLocation)point);
        }
    }

    public final PhysicalLocation findEntity(String name)
    {
        return this.source.findLocation(name);
    }

    public final void setSelection(Item[] newSelection)
    {
        Preconditions.checkElementsNotNull(newSelection, false);
        // Arrays.equals compares element by element, so an equal new array skips the rebuild and
        // change event, while fireUpdated runs either way.
        if(!Arrays.equals(this.selected, newSelection))
        {
            this.selected = newSelection;
            this.rebuild();
            this.fireChanged();
        }

        fireUpdated();
    }

    public void refresh()
    {
        this.fireChanged();
        fireUpdated();
    }

    public void onReset()
    {
    }

    public void onSelect(int index)
    {
    }

    public final void disposeItems()
    {
        release();
    }

    public final void onEvent(ChangeEvent4 event)
    {
        // Any source change rebuilds the items but fires no notification from here.
        this.rebuild();
    }

    private static boolean isEntity(CircuitPoint point)
    {
        return point instanceof PhysicalLocation;
    }

    private Item findItemFor(PhysicalLocation location)
    {
        Preconditions.checkNotNull(location);
        int count = this.getItemCount();

        for(int i = 0; i < count; ++i)
        {
            Item item;
            // Matches by identity, not equals; null is returned when no item holds this location.
            if((item = this.getItem(i)).location == location)
            {
                return item;
            }
        }

        return null;
    }

    private synchronized void rebuild()
    {
        this.items.clear();
        this.items.addAll(Arrays.asList(this.selected));
        List locations = new ArrayList();
        PhysicalComponent[] components = this.source.getComponents();

        int i;
        for(i = 0; i < components.length; ++i)
        {
            PhysicalComponent component;
            if((component = components[i]).getType() == CardType.RAC)
            {
                locations.add(component.getLocation());
            }
        }

        // List.remove(Object) drops only the first equal location, so a location listed twice
        // among RAC components keeps a placeholder after one selected match.
        for(i = 0; i < this.items.size(); ++i)
        {
            locations.remove(((Item)this.items.get(i)).location);
        }

        for(i = 0; i < locations.size(); ++i)
        {
            PhysicalLocation location = (PhysicalLocation)locations.get(i);
            // Placeholders carry only the location and false, with every other argument null.
            this.items.add(new Item(location, false, null, null, null, null));
        }
    }
}
