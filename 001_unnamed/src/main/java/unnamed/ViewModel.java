package unnamed;

/**
 * Maps the items of a selection panel's axis to pixels. The visible range of items fills the
 * pixel width of the track, so an item is pixelsPerUnit wide and item positions are measured from
 * the start of the range; positions before it are negative.
 */
public final class ViewModel
{
    /**
     * Starts empty, so the model is not ready until a range is set.
     */
    private TabEvent range = TabEvent.EMPTY;

    private int itemCount;

    private int pixelWidth;

    public final void setPixelWidth(int width)
    {
        this.pixelWidth = width;
    }

    public final void setItemCount(int count)
    {
        this.itemCount = count;
    }

    public final int itemCount()
    {
        return itemCount;
    }

    public final int totalUnits()
    {
        return itemCount;
    }

    /**
     * True once the track has a width and the range holds at least one item.
     */
    public final boolean isReady()
    {
        return pixelWidth > 0 && range.length() > 0;
    }

    public final TabEvent getRange()
    {
        return range;
    }

    public final void setRange(TabEvent range)
    {
        this.range = range;
    }

    public final int getStart()
    {
        return range.start;
    }

    /**
     * Replaces the range object, so a range returned by getRange earlier is left unchanged.
     */
    public final void setStart(int start)
    {
        this.range = new TabEvent(start, range.end);
    }

    public final int getEnd()
    {
        return range.end;
    }

    public final void setEnd(int end)
    {
        this.range = new TabEvent(range.start, end);
    }

    /**
     * Width of one item in pixels; 0 while the range is empty.
     */
    public final float pixelsPerUnit()
    {
        int length = range.length();
        return length > 0 ? (float) pixelWidth / length : 0.0F;
    }

    public final float getScale()
    {
        return pixelsPerUnit();
    }

    public final float sampleWidth()
    {
        return pixelsPerUnit();
    }

    /**
     * Pixel position of a point on the item axis; item i spans units i to i + 1.
     */
    public final float xFor(float unit)
    {
        return (unit - range.start) * pixelsPerUnit();
    }

    public final float xForIndex(int index)
    {
        return xFor((float) index);
    }

    public final int toPixel(float unit)
    {
        return Math.round(xFor(unit));
    }

    public final int pixelAt(float unit)
    {
        return toPixel(unit);
    }

    /**
     * The item under a pixel position; positions outside the range give indexes outside it.
     */
    public final int indexAt(int pixel)
    {
        float perUnit = pixelsPerUnit();
        if (perUnit <= 0.0F)
        {
            return range.start;
        }
        return range.start + (int) Math.floor(pixel / perUnit);
    }
}
