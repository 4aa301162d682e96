/*
 * Keeps numbered indicator sets, each a ListenerRegistry that pairs an icon item with the
 * condition deciding whether it is active. updateIndicators refreshes every set and fires one
 * change notification if any set changed. start runs initialize once, before the first refresh,
 * then continues with the base start.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class IndicatorSetHolder extends BasePanel2 implements DataSource {
    /**
     * Keyed by Integer set number; addIndicator creates each set on first use.
     */
    public final Map indicatorSets = new HashMap();

    private boolean initialized = false;

    public IndicatorSetHolder(Context context) {
        super(context);
    }

    public final NamedIconItem[] getIndicatorStates(int setNum) {
        return getIndicatorSet(setNum).getKeys();
    }

    public final NamedIconItem[] getIndicators(int setNum) {
        return getIndicatorSet(setNum).activeKeys;
    }

    private ListenerRegistry getIndicatorSet(int setNum) {
        Integer key = new Integer(setNum);
        // An unknown set number fails instead of returning null.
        if (!indicatorSets.containsKey(key)) throw new IllegalArgumentException(this + " Indicator set " + setNum + " is not known.");
        return (ListenerRegistry) indicatorSets.get(key);
    }

    /**
     * Subclass hook, run at most once from start.
     */
    public void initialize() {}

    public final void addIndicator(int setNum, NamedIconItem indicator, ChangeListener2 condition) {
        Integer key = new Integer(setNum);
        ListenerRegistry conditions;
        if (!indicatorSets.containsKey(key)) {
            conditions = new ListenerRegistry();
            indicatorSets.put(key, conditions);
        } else {
            conditions = (ListenerRegistry) indicatorSets.get(key);
        }
        conditions.addListener(indicator, condition);
    }

    public final void updateIndicators() {
        boolean changed = false;
        for (Iterator i = indicatorSets.values().iterator(); i.hasNext();) {
            ListenerRegistry al = (ListenerRegistry) i.next();
            // The non-short-circuit |= refreshes every set even after one has already reported a
            // change.
            changed |= al.refreshActive();
        }

        if (changed) fireChanged();
    }

    public final void start() {
        // Initialising before the refresh means indicators added in initialize are evaluated in
        // the first update.
        if (!initialized) {
            initialize();
            initialized = true;
        }

        updateIndicators();
        super.start();
    }
}
