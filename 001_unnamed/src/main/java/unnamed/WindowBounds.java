/*
 * Saves a window's rectangle under one preference key as text such as x100,y50,w800,h600 and reads
 * it back. load shifts the stored x and y by the offset given at construction. It falls back to a
 * centred default when the value is missing or malformed.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.StringTokenizer;

public class WindowBounds {

    private final PreferenceKey key;
    private int offset;

    public WindowBounds(PreferenceKey key, int offsetAmount) {
        offset = offsetAmount;
        assert key != null;
        this.key = key;
    }

    public final Rectangle load() {
        StringTokenizer tokenizer;
        String bounds = PortalPrefs.getValue(key, "");
        tokenizer = new StringTokenizer(bounds,  ",");
        // An empty or partial value yields fewer than four tokens and goes straight to the
        // default.
        if (tokenizer.countTokens() != 4) {
            return defaultBounds();
        }
        try {
            // Only the position is shifted: with offset 20, x100,y50,w800,h600 loads as (120, 70,
            // 800, 600).
            return new Rectangle(parseCoordinate(tokenizer.nextToken()) + offset, 
                    parseCoordinate(tokenizer.nextToken()) + offset, parseCoordinate(tokenizer.nextToken()), 
                    parseCoordinate(tokenizer.nextToken()));
        } catch (Exception e) {
            return defaultBounds();
        }
    }

    private static Rectangle defaultBounds() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        int width = toolkit.getScreenSize().width;
        int height = toolkit.getScreenSize().height;
        // On a 1920 by 1080 screen this gives 880 by 660 at (520, 210); a smaller screen caps the
        // size at the screen itself, at (0, 0).
        int windowWidth = Math.min(width, 880);
        int windowHeight = Math.min(height, 660);
        int x = width / 2 - (windowWidth) / 2;
        int y = height / 2 - (windowHeight) / 2;
        return new Rectangle(x, y, windowWidth, windowHeight);
    }

    // Drops the one-letter prefix (x, y, w or h) before parsing.
    private static int parseCoordinate(String coordinate) {
        coordinate = coordinate.substring(1);
        return Integer.parseInt(coordinate);
    }

    public final void save(Rectangle bounds) {
        if (bounds == null) {
            assert false;
            // A null rectangle writes nothing and leaves the previous value in place.
            return;
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("x");
            buffer.append(bounds.x);
            buffer.append(",y");
            buffer.append(bounds.y);
            buffer.append(",w");
            buffer.append(bounds.width);
            buffer.append(",h");
            buffer.append(bounds.height);
            PortalPrefs.setValue(key, buffer.toString());
        }
    }

}
