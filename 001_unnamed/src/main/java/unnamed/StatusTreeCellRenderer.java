/*
 * Draws alarm tree rows. For an AlarmTreeNode it sets the display name, an icon chosen by whether
 * the alarm is active, whether it changed since the last history reset, whether the row is a leaf
 * and the alarm's severity, a tooltip naming the node and its state, and an accessible
 * description. All icons are loaded once in the constructor; rows of any other type keep what the
 * default renderer set.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class StatusTreeCellRenderer extends DefaultTreeCellRenderer {

	private Icon inactiveIcon;
	private Icon changedInactiveIcon;

	/**
	 * Both maps are keyed by Severity and hold only CRITICAL, MAJOR, MINOR and WARNING.
	 */
	private Map changedIcons;
	private Map icons;

	private Icon changedDefaultIcon;
	private Icon defaultIcon;

	private Icon changedFallbackIcon;
	private Icon fallbackIcon;

	public StatusTreeCellRenderer() {
		initIcons();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass sets selection colours, text and icon first; the code below overrides
		// text, icon and tooltip only for alarm nodes, and the same component is returned for
		// every row.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof AlarmTreeNode) {
			AlarmTreeNode node = (AlarmTreeNode)value;
			AlarmState state = node.state;


			setText(node.getDisplayName());

			String label = node.getName();


			// A changed active MAJOR leaf shows Icons.ACTIVE_CHANGED_MAJOR and an unchanged one
			// Icons.ACTIVE_MAJOR; branch rows get Icons.ACTIVE_BRANCH_CHANGED and
			// Icons.ACTIVE_BRANCH respectively.
			if (state.hasChangedSinceReset()) {
				if (state.isActive()) {
					setIcon(iconFor(leaf, state.getSeverity()));
					setToolTipText(label + " is active (and has changed state since last history reset)");

				} else {
					setIcon(changedInactiveIcon);
					setToolTipText(label + " is inactive (and has changed state since last history reset)");
				}
			} else {
				if (state.isActive()) {
					setIcon(changedIconFor(leaf, state.getSeverity()));
					setToolTipText(label + " is active");

				} else {
					setIcon(inactiveIcon);
					setToolTipText(label + " is inactive");
				}
			}


			getAccessibleContext().setAccessibleDescription(formatState(state));
		}

		return this;
	}

	// Encodes the state as "active:changed:value" for accessibility tools
	private static String formatState(AlarmState state) {
		// An active alarm that has not changed, with value 3, gives "1:0:3".
		StringBuffer sb = new StringBuffer();


		if (state.isActive()) {
			sb.append("1");

		} else {
			sb.append("0");
		}

		sb.append(":");


		if (state.hasChangedSinceReset()) {
			sb.append("1");

		} else {
			sb.append("0");
		}

		sb.append(":");


		sb.append(state.getValue());


		return sb.toString();
	}

	private void initIcons() {
		inactiveIcon = Icons.INACTIVE.getIcon(this);
		changedInactiveIcon = Icons.INACTIVE_CHANGED.getIcon(this);

		changedDefaultIcon = Icons.ACTIVE.getIcon(this);
		defaultIcon = Icons.ACTIVE_CHANGED.getIcon(this);

		changedFallbackIcon = Icons.ACTIVE_BRANCH.getIcon(this);
		fallbackIcon = Icons.ACTIVE_BRANCH_CHANGED.getIcon(this);

		changedIcons = new HashMap();
		changedIcons.put(Severity.CRITICAL, Icons.ACTIVE_CRITICAL.getIcon(this));
		changedIcons.put(Severity.MAJOR, Icons.ACTIVE_MAJOR.getIcon(this));
		changedIcons.put(Severity.MINOR, Icons.ACTIVE_MINOR.getIcon(this));
		changedIcons.put(Severity.WARNING, Icons.ACTIVE_WARNING.getIcon(this));

		icons = new HashMap();
		icons.put(Severity.CRITICAL, Icons.ACTIVE_CHANGED_CRITICAL.getIcon(this));
		icons.put(Severity.MAJOR, Icons.ACTIVE_CHANGED_MAJOR.getIcon(this));
		icons.put(Severity.MINOR, Icons.ACTIVE_CHANGED_MINOR.getIcon(this));
		icons.put(Severity.WARNING, Icons.ACTIVE_CHANGED_WARNING.getIcon(this));
	}

	private Icon changedIconFor(boolean leaf, Severity severity) {
		return selectIcon(leaf, severity, changedIcons, changedDefaultIcon, changedFallbackIcon);
	}

	private Icon iconFor(boolean leaf, Severity severity) {
		return selectIcon(leaf, severity, icons, defaultIcon, fallbackIcon);
	}

	// Leaves get a severity-specific icon; inner nodes always use the fallback icon
	private static Icon selectIcon(boolean leaf, Severity severity, Map icons, Icon defaultIcon, Icon fallbackIcon) {
		if (!leaf) {
			// With assertions on, a branch row whose severity has a leaf icon fails here, so
			// branch rows may only carry severities absent from the map.
			assert !icons.containsKey(severity) : severity;

			return fallbackIcon;
		}

		Icon icon = (Icon)icons.get(severity);
		// A leaf severity missing from the map, such as NONE or INFO, fails the assertion when
		// assertions are on and otherwise shows the default icon.
		if (icon == null) {
			assert false : severity;
			return defaultIcon;
		}

		return icon;
	}
}
