/*
 * Ties one image name to its icon. The constructor loads the name through Icons.load, which caches
 * by name, so the plain accessors, with or without an owner, all return that same cached
 * ImageIcon, while the scaled and greyed forms are new icons built from it on each call.
 */
package unnamed;

import java.awt.image.FilteredImageSource;
import java.awt.Toolkit;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * One named image of the icon set. Every accessor returns the image loaded through Icons.load,
 * either plain, scaled, or as the greyed variant.
 */
public class IconFactory {

	public final String path;
	public final ImageIcon icon;

	public IconFactory(String path) {
		this.path = path;
		// Passing this makes the resource lookup relative to IconFactory's class, and whatever
		// this first load finds is what the shared cache keeps for the name.
		this.icon = Icons.load(this, path);
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public ImageIcon icon() {
		return icon;
	}

	public ImageIcon create() {
		return icon;
	}

	public ImageIcon createIcon() {
		return icon;
	}

	/**
	 * The owner only matters for a name not yet cached, which the constructor has already ruled
	 * out.
	 */
	public ImageIcon getIcon(Object owner) {
		return Icons.load(owner, path);
	}

	public ImageIcon getIconFor(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon iconFor(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon forOwner(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon get(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon getImageIcon(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon create(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon createIcon(Object owner) {
		return getIcon(owner);
	}

	public ImageIcon getIcon(Object owner, float scale) {
		return Icons.scale(scale, getIcon(owner));
	}

	public ImageIcon scaled(Object owner, float scale) {
		return getIcon(owner, scale);
	}

	/**
	 * The variant is the greyed form of the image.
	 */
	public ImageIcon getIconVariantFor(Object owner, boolean variant) {
		ImageIcon plain = getIcon(owner);
		if (!variant)
			return plain;
		// Brightened grey at 50 percent; the description carries over from the plain icon.
		GrayFilter filter = new GrayFilter(true, 50);
		return new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(plain.getImage().getSource(), filter)), plain.getDescription());
	}
}
