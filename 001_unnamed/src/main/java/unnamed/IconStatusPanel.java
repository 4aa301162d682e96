/*
 * Shows one icon chosen by the combined current values of a list of items. setItems gives each
 * item a slot in currentKeys and a tracker whose callback rewrites that slot. After every update,
 * the whole key list is looked up in a cache filled by putIcon. A hit shows that icon enabled; a
 * miss shows the default icon disabled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;

public final class IconStatusPanel {
    public final ToggleablePanel panel;
    private final JLabel iconLabel = new JLabel();
    private Icon defaultIcon;
    /**
     * Placeholder key for an item that is disabled or has not reported yet; callers can use it
     * inside putIcon key arrays.
     */
    public static final Object emptyKey = new Object();
    private final ArrayList currentKeys = new ArrayList();
    /**
     * Keys are lists made by Arrays.asList. They match the live ArrayList because List equality
     * and hashing compare elements in order. For example, putIcon({A, emptyKey}, icon) is found
     * when currentKeys is [A, emptyKey].
     */
    private final Map iconCache = new HashMap();

    public IconStatusPanel(Icon defaultIcon) {
        panel = new ToggleablePanel(new BorderLayout());
        panel.add(iconLabel, BorderLayout.CENTER);
        setDefaultIcon(defaultIcon);
    }

    public final void setItems(final IndexedValueWrapper items[]) {
    	currentKeys.clear();
    	currentKeys.ensureCapacity(items.length);
        
    	// Listen to all the items
    	for (int i = 0; i < items.length; i++) {
    		// Each slot starts empty, so the cache is consulted only once an item updates.
    		currentKeys.add(emptyKey);
    		// The final copy lets the anonymous callback capture this item's index.
    		final int i_1 = i;
    		
    		VisibilityTracker tracker = new VisibilityTracker();
    		tracker.track(items[i_1], panel, new UpdateCallback() {
				public final void onUpdate() {
		           IconStatusPanel.refreshItem(IconStatusPanel.this, i_1, items[i_1]);
		       }
			});
    	}
    }

    private void updateItem(int index, IndexedValueWrapper item) {
    	// A disabled item's slot reverts to emptyKey, whatever its value.
    	currentKeys.set(index, item.isEnabled()? item.getValue(): IconStatusPanel.emptyKey);
        Icon icon;
    	if ((icon = (Icon) iconCache.get(currentKeys)) != null) {
        	iconLabel.setIcon(icon);
        	panel.setComponentEnabled(iconLabel, true);
        } else {
        	iconLabel.setIcon(defaultIcon);
        	panel.setComponentEnabled(iconLabel, false);
        }
    }

    /**
     * Until a matching key combination appears, the default icon is shown in its disabled state.
     */
    private void setDefaultIcon(Icon defaultIcon1) {
        defaultIcon = defaultIcon1;
        iconLabel.setIcon(defaultIcon);
        panel.setComponentEnabled(iconLabel, false);
    }

    public final void putIcon(Object keys[], Icon icon) {
        iconCache.put(Arrays.asList(keys), icon);
    }

    public static void refreshItem(IconStatusPanel js, int i, IndexedValueWrapper valueWrapper) {
        js.updateItem(i, valueWrapper);
    }

}
