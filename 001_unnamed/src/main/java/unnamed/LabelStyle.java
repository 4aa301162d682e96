package unnamed;

import java.awt.Color;

/**
 * A named colour shown as a legend entry. Each style gets the next index in creation order, which
 * orders the entries of a legend.
 */
public class LabelStyle {

	private static int count = 0;

	public final String label;
	public final Color color;
	public final int index;

	public LabelStyle(String label, Color color) {
		this.label = label;
		this.color = color;
		// count is shared by all instances, hence the class lock. Indices are unique and start at
		// 0.
		synchronized (LabelStyle.class) {
			this.index = count++;
		}
	}
}
