package unnamed;

import java.util.EventListener;

/**
 * Told when the selected range of a chart changes. A change is passed on to onSelect and from
 * there to onTab, so a listener overrides the one it needs.
 */
public interface TabListener extends EventListener {

	/**
	 * Overriding onRangeChanged or onSelect cuts off the calls below it.
	 */
	default void onRangeChanged(TabEvent range) {
		onSelect(range);
	}

	default void onSelect(TabEvent range) {
		onTab(range);
	}

	default void onTab(TabEvent range) {
	}
}
