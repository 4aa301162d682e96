/*
 * Identifies a value by context, source record, index and depth, plus sticky and strict flags, for
 * use as a hash key. The static factories fill in defaults: none of them sets sticky, only
 * createStrict sets strict, and createAt and createIndexed build identical keys. advance derives a
 * key for the next index, and equals and hashCode cover all six fields, so keys built from the
 * same arguments are interchangeable.
 */
package unnamed;

public class ValueKey
{
    private final IdentifiedRecord source;
    public final int index;
    private final int depth;
    private ContextId context;
    private final boolean sticky;
    /**
     * This flag only decides what getStrictEntry passes to PortContext.of; getEntry always passes
     * true.
     */
    private final boolean strict;

    public static ValueKey create(ContextId context, IdentifiedRecord source, int depth)
    {
        return new ValueKey(context, source, 0, depth, false, false);
    }

    public static ValueKey create(ContextId context, IdentifiedRecord source)
    {
        return ValueKey.createAt(context, source, 0);
    }

    public static ValueKey createAt(ContextId context, IdentifiedRecord source, int index)
    {
        return new ValueKey(context, source, index, 0, false, false);
    }

    public static ValueKey createIndexed(ContextId context, IdentifiedRecord source, int index)
    {
        return new ValueKey(context, source, index, 0, false, false);
    }

    public static ValueKey create(ContextId context, IdentifiedRecord source, int index, int depth)
    {
        return new ValueKey(context, source, index, depth, false, false);
    }

    public static ValueKey createStrict(ContextId context, IdentifiedRecord source)
    {
        return new ValueKey(context, source, 0, 0, false, true);
    }

    private ValueKey(ContextId context, IdentifiedRecord source, int index, int depth, boolean sticky, boolean strict)
    {
        // These are assertions only, so with assertions disabled a null context or source shows up
        // later, in equals, hashCode or toString.
        assert context != null;
        assert source != null;
        this.context = context;
        this.source = source;
        this.index = index;
        this.depth = depth;
        this.sticky = sticky;
        this.strict = strict;
    }

    public final int getIndex()
    {
        return this.index;
    }

    public final IdentifiedRecord getSource()
    {
        return this.source;
    }

    public final ValueKey advance(int index)
    {
        // Example: advance(3) yields index 4 whatever this key's own index is; depth and sticky
        // carry over, but strict is reset to false.
        return new ValueKey(this.context, this.source, index + 1, this.depth, this.sticky, false);
    }

    public final boolean isRoot()
    {
        return this.depth == 0;
    }

    public final int getDepth()
    {
        return this.depth;
    }

    public String toString()
    {
        return "Key:" + this.context + "." + this.source.label +
                "[" + this.index + "]";
    }

    public final PortContext getEntry()
    {
        return PortContext.of(this.context, true);
    }

    public final PortContext getStrictEntry()
    {
        return PortContext.of(this.context, this.strict);
    }

    public final boolean isSticky()
    {
        return this.sticky;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || this.getClass() != o.getClass())
            return false;

        final ValueKey other = (ValueKey) o;

        if (this.index != other.index)
            return false;
        if (this.depth != other.depth)
            return false;
        if (this.sticky != other.sticky)
            return false;
        if (this.strict != other.strict)
            return false;
        if (!this.context.equals(other.context))
            return false;
        if (!this.source.equals(other.source))
            return false;
        return true;
    }

    public int hashCode()
    {
        int result;
        // This uses the same fields as equals, so equal keys get equal hashes; the mixing order
        // differs from the order equals checks them in, which does not affect that.
        result = this.source.hashCode();
        result = 31 * result + this.index;
        result = 31 * result + this.depth;
        result = 31 * result + this.context.hashCode();
        result = 31 * result + (this.sticky ? 1 : 0);
        result = 31 * result + (this.strict ? 1 : 0);
        return result;
    }

}
