/*
 * Shows an animation in one JLabel. While its Swing Timer runs, each tick advances a frame index
 * modulo the frame count and puts that frame's icon on the label. While the timer is stopped, the
 * label shows the static icon instead. updateIcon alone picks the icon, and setStaticImage,
 * addFrame, start and stop each call it so the label changes at once. Frames must be added before
 * start, which refuses an empty list.
 */
package unnamed;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

public final class AnimationPlayer
{
    public final JLabel label;
    private final Timer timer;
    private final List frames;
    /**
     * Null until setStaticImage is called, so a stopped player shows no icon until then.
     */
    private ImageIcon staticIcon;
    private int frameIndex;

    public AnimationPlayer(int delay)
    {
        frames = new ArrayList();
        label = new JLabel();
        label.setName("animationLabel");
        timer = new Timer(delay, new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                // Wraps back to the first frame: with 3 frames, index 2 becomes (2 + 1) % 3 = 0.
                // The list is not empty here, because start refuses to run without frames and
                // frames are never removed.
                int newFrameIndex = (AnimationPlayer.getFrameIndex(AnimationPlayer.this) + 1) % AnimationPlayer.getFrames(AnimationPlayer.this).size();
                setFrameIndex(AnimationPlayer.this, newFrameIndex);
                AnimationPlayer.refreshIcon(AnimationPlayer.this);
            }
        });
        timer.setRepeats(true);
    }

    public final void setStaticImage(Image image)
    {
        staticIcon = new ImageIcon(image);
        updateIcon();
    }

    public final void addFrame(Image image)
    {
        frames.add(new ImageIcon(image));
        updateIcon();
    }

    public final void start()
    {
        if (timer.isRunning())
        {
            return;
        }

        if (frames.isEmpty())
        {
            throw new IllegalStateException("No animation images added");
        }

        timer.start();
        updateIcon();
    }

    public final void stop()
    {
        timer.stop();
        // Reset so the next start begins at the first frame.
        frameIndex = 0;
        updateIcon();
    }

    private void updateIcon()
    {
        if (timer.isRunning() == false)
        {
            label.setIcon(staticIcon);
        }
        else
        {
            label.setIcon((Icon)frames.get(frameIndex));
        }
    }

    public static int setFrameIndex(AnimationPlayer animation, int index)
    {
        return animation.frameIndex = index;
    }

    public static int getFrameIndex(AnimationPlayer animation)
    {
        return animation.frameIndex;
    }

    public static List getFrames(AnimationPlayer animation)
    {
        return animation.frames;
    }

    public static void refreshIcon(AnimationPlayer animation)
    {
        animation.updateIcon();
    }
}
