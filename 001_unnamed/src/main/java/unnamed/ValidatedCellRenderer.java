package unnamed;

/**
 * The list cell renderer of combo boxes whose items are ValidatedValues: it shows each item with
 * the icon installed for its check result (defaultIcon when valid), as ValidatedListCellRenderer does.
 */
public class ValidatedCellRenderer extends ValidatedListCellRenderer
{
}
