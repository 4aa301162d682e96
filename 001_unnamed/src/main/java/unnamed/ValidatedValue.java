package unnamed;

import javax.swing.Icon;

/**
 * A choice shown with the result of checking it: its text (toString), an icon, an optional
 * detail line, and the check result.
 */
public interface ValidatedValue
{
	Icon getIcon();

	/**
	 * When false the renderer does not ask for getDetail.
	 */
	boolean hasDetail();

	String getDetail();

	ValidityCheckResult getCheckResult();
}
