/*
 * Saves a component's bounds after it is moved, resized or gains focus, and restores them on
 * request from a WindowBounds store. The constructor registers one listener for component and
 * focus events, and every relevant event goes through scheduleSave. scheduleSave starts a 500 ms
 * Swing timer only when it is not already running, which folds bursts of events into one timer
 * cycle. The timer's action is a BoundsSaveAction built with this instance, and the static
 * accessors expose the timer, component, bounds and move counter to other code.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Timer;

public final class BoundsSaver {
    private Component component;
    private WindowBounds bounds;
    private final Timer timer = new Timer(500, new BoundsSaveAction(this, null));
    private final BoundsListener listener = new BoundsListener();
    private int moveCount = 0;
    public static Class selfClass;
    
    /**
     * Listeners are registered at construction, so saving is wired up as soon as the object
     * exists.
     */
    public BoundsSaver(Component component, WindowBounds k) {
        Preconditions.checkAllNotNull(component, k);
        this.component = component;
        bounds = k;
        register();
    }
    /**
     * Applies the stored rectangle directly; this makes no check of whether the rectangle fits the
     * screen.
     */
    public final void restoreBounds() {
        Rectangle dimensions = bounds.load();
        component.setBounds(dimensions);
    }
    private void register() {
        component.addComponentListener(listener);
        component.addFocusListener(listener);
    }

    /**
     * For example, twenty move events within 500 ms start the timer only once; events that arrive
     * while it runs are dropped.
     */
    private void scheduleSave() {
        if(timer.isRunning())
            return;
        timer.restart();
    }

    private final class BoundsListener extends FocusAdapter implements ComponentListener {

        public final void componentResized(ComponentEvent componentevent) {
            scheduleSave();
        }

        public final void componentMoved(ComponentEvent componentevent) {
            scheduleSave();
        }

        public final void componentShown(ComponentEvent componentevent) {}

        public final void componentHidden(ComponentEvent componentevent) {}

        public final void focusGained(FocusEvent focusevent) {            
            scheduleSave();
        }

        public BoundsListener() {            
            super();
        }
    }


    public static Timer timerOf(BoundsSaver e) {
        return e.timer;
    }

    public static Component componentOf(BoundsSaver e) {
        return e.component;
    }

    public static WindowBounds boundsOf(BoundsSaver e) {
        return e.bounds;
    }

    /**
     * The post-increment returns the count before the increase, so the first call returns 0.
     */
    public static int nextMoveCount(BoundsSaver e) {
        return e.moveCount++;
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException
     * attached as its cause.
     */
    public static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    public static void scheduleSaveOf(BoundsSaver e) {
        e.scheduleSave();
    }

}
