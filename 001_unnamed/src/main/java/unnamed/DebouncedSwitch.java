package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
* Switch indicator that starts an animation when activated and stops it some time
* after being deactivated.
*/
public final class DebouncedSwitch {
    private final Timer timer;
	private final AnimationPlayer buffer = new AnimationPlayer(80);
	/**
	* Active (as opposed to inactive). 
	*/
	private boolean active;

	public DebouncedSwitch() {
		this.timer = new Timer(250, new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				buffer.stop();
			}
		});
		this.timer.setRepeats(false);
		// At least nine factories are needed: index 0 gives the still image and 1 to 8 the
		// animation frames.
		IconFactory[] icons = Icons.factories.all();
		this.buffer.setStaticImage(icons[0].createIcon(this).getImage());
		for (int i = 0; i < 8; i++) {
			this.buffer.addFrame(icons[i + 1].createIcon(this).getImage());	
		}
	}
	
	public final JComponent getComponent() {
		return this.buffer.label;
	}
	
	/**
	* If current state of switch changed to non-active this method
	* will stop the animation after some time.
	*/
	public final void setActive(final boolean active) {
		// run on the event dispatch thread
		EventQueue.invokeLater(new Runnable() {
			public final void run() {
				// Only a true-to-false change arms the single-shot timer, so the animation stops
				// 250 ms after the first deactivation.
				if (DebouncedSwitch.this.active && !active) { 
					DebouncedSwitch.this.active = false;
					timer.restart();
				} else if (active) {
					// Activating cancels any pending stop before starting the animation.
					DebouncedSwitch.this.active = true;
					timer.stop();
					buffer.start();
				}
			}
		});
	}
}
