package unnamed;

import java.util.EventListener;

/**
 * Told when a control's value or a selected range changes.
 */
public interface RangeListener extends EventListener {

	void onRangeChanged(RangeEvent event);
}
