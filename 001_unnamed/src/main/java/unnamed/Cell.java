package unnamed;

/**
 * Description of how the cells of a table row or column are shown and edited: an editor, a
 * renderer's labels, icons or value range. Tables hand them out per row or column (so each is also
 * the object the row is kept under) and the column configurers pick the editor and renderer by
 * the description's type.
 */
public interface Cell extends KeyedObject, ColumnEditor
{
}
