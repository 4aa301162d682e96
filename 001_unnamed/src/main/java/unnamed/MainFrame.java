package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The single frame is kept in a static field. Nothing stops createInstance from being called
 * again.
 */
public final class MainFrame extends JFrame {

    private final JPanel contentPanel = new JPanel(new BorderLayout());

    private Component currentComponent = null;

    private String subtitle = null;

    private String[] breadcrumbs = new String[0];

    private FrameController controller = null;

    private static MainFrame instance;

    /**
     * Constructs the singleton MainFrame.
     * 
     * @return The created instance.
     */
    public static MainFrame createInstance() {
        // Each call replaces the stored frame. getInstance returns null until this has run.
        MainFrame.instance = new MainFrame();
        return MainFrame.instance;
    }

    /**
     * Constructs the MainFrame.
     */
    private MainFrame() {
        super();
        // Field initializers have already run, so the title starts as only the application name.
        updateTitle();
        this.setName("MainFrame");
        // Closing the window has no default effect. Any close handling must come from a window
        // listener.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setSize(796, 596);
        this.setIconImage(Icons.getIcon(this, Branding.getApplicationIcon()).getImage());
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Creates the controller of the MainFrame and starts it.
     */
    public final void startWith(WindowBounds bounds) {
        // This assertion runs only when assertions are enabled. Without them, a second call
        // replaces the controller.
        assert controller == null;
        controller = new FrameController(this, bounds);
        controller.start();
    }

    /**
     * Adds a tool bar to the main frame.
     */
    public final void addToolBar(JToolBar toolBar) {
        assert toolBar != null;
        this.getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /**
     * Sets a constant GUI component (as a footer) to the main frame.
     */
    public final void addBottomComponent(Component component) {
        assert component != null;
        contentPanel.add(component, BorderLayout.SOUTH);
    }

    /**
     * Sets the new content component and title elements of the MainFrame.
     */
    public final void setContent(Component content, String[] breadcrumbs) {
        assert content != null;
        // The same component skips the relayout, but the breadcrumbs and title are still updated.
        if (content != currentComponent) {
            // Invalidating before the swap and validating after it is needed for BorderLayout to
            // lay out the new center on a visible frame.
            contentPanel.invalidate();
            if (currentComponent != null) {
                contentPanel.remove(currentComponent);
            }
            contentPanel.add(content, BorderLayout.CENTER);
            contentPanel.validate();
            contentPanel.repaint();
            this.requestFocus();
            currentComponent = content;
        }
        assert breadcrumbs != null;
        // The array is kept as given, so later changes by the caller appear at the next title
        // update.
        this.breadcrumbs = breadcrumbs;
        updateTitle();
    }

    /**
     * Removes the center content if the passed component is equal to the content.
     */
    public final void removeContent(Component component) {
        assert component != null;
        // The match is by identity, and the content is removed only if it is the current one. The
        // title stays unchanged.
        if (currentComponent != null && component == currentComponent) {
            contentPanel.remove(currentComponent);
            contentPanel.validate();
            currentComponent = null;
        }
    }

    /**
     * Shows a {@link Window} and restores it if it is a frame.
     * 
     * @param window A {@link Window} to be shown.
     */
    public final void showWindow(Window window) {
        assert window != null;
        DialogUtils.center(window);
        window.setVisible(true);
        // Restores a minimized frame, since setVisible alone does not de-iconify it.
        if (window instanceof Frame) {
            ((Frame)window).setState(Frame.NORMAL);
        }
    }

    /**
     * Hides a {@link Window}.
     * 
     * @param window A {@link Window} to be hidden.
     */
    public final void hideWindow(Window window) {
        assert window != null;
        window.setVisible(false);
    }

    /**
     * Sets a subtitle to the main frame.
     * 
     * @param subtitle A subtitle for the main frame <code>String</code>.
     */
    public final void setSubtitle(String subtitle) {
        assert subtitle != null;
        this.subtitle = subtitle;
        updateTitle();
    }

    /**
     * Returns the main frame of the application.
     * 
     * @return The application's main <code>JFrame</code>.
     */
    public static JFrame getInstance() {
        return MainFrame.instance;
    }

    /**
     * The format is "subtitle  -  application name > crumb1 > crumb2". The subtitle part is left
     * out while it is null.
     */
    private void updateTitle() {
        // Specific part of the frame title
        StringBuffer title = new StringBuffer();
        if (subtitle != null) {
            title.append(subtitle);
            title.append("  -  ");
        }
        // General frame title
        title.append(Branding.getApplicationName());
        // Context path
        for (int i = 0; i < breadcrumbs.length; i++) {
            title.append(" > ");
            title.append(breadcrumbs[i]);
        }
        this.setTitle(title.toString());
    }

}
