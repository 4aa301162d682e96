/*
 * Declares listener registration, enable and active queries, and a start, stop, refresh and
 * dispose lifecycle.
 */
package unnamed;

public interface DateTimeListenable {
    void addListener(ModelListener listener);
    void removeListener(ModelListener listener);

    boolean isEnabled();
    boolean isActive();

    void start();
    void stop();
    void refresh();

    void dispose();
}
