/*
 * Shows one image at its natural size, loaded by name, and a second image obtained from
 * IconFactory for the same name, which is drawn while the panel is disabled. The constructor sets
 * the name, which loads both images and sizes the panel to the enabled image; painting then picks
 * an image by isEnabled. The panel is non-opaque, so its parent shows around the image.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class ImagePanel extends JPanel {
    private String imageName;
    private Image enabledImage;
    private Image disabledImage;

    public ImagePanel(String string) {
        super(new BorderLayout());
        setImageName(string);
        setOpaque(false);
    }

    private void setImageName(String imageName) {
        if (imageName == null) {
            throw new NullPointerException();
        }
        removeAll();
        this.imageName = imageName;
        loadImages();
        // Runs after loadImages, because the preferred size is taken from the enabled image's
        // pixel size.
        setPreferredSize(new Dimension(enabledImage.getWidth(this), enabledImage.getHeight(this)));
        validate();
        super.repaint();
    }

    public final void paintComponent(Graphics graphics) {
        Image image;
        if (isEnabled()) {
            image = enabledImage;
        } else {
            image = disabledImage;
        }
        graphics.drawImage(image, 0, 0, this);
    }

    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void loadImages() {
        ImageIcon enabledIcon = Icons.load(this, imageName);
        ImageIcon disabledIcon = new IconFactory(imageName).getIconVariantFor(this, true);
        enabledImage = enabledIcon.getImage();
        disabledImage = disabledIcon.getImage();
    }
}
