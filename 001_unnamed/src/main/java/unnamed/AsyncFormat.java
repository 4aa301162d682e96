/*
 * Parses text off the event thread and keeps only the latest submission. A worker thread takes the
 * pending text, parses it with the subclass's parseObject and hands the value, or the parse
 * failure, back to the guard on the AWT event queue. Texts submitted while a parse is under way
 * overwrite one another, so the intermediate ones are never parsed.
 */
package unnamed;

import java.awt.EventQueue;
import java.text.Format;
import java.text.ParseException;

public abstract class AsyncFormat extends Format
{
    private String pending;

    public abstract boolean accept(String text);

    public final void submit(final String text, final TextFieldGuard guard)
    {
        boolean start;
        synchronized (this)
        {
            // Only a submit that finds nothing pending starts a thread; any other submit just
            // replaces the waiting text.
            start = this.pending == null;
            this.pending = text;
        }
        if (start)
        {
            final Thread thread = new Thread(new Runnable()
            {
                public final void run()
                {
                    drain(guard);
                }
            });
            thread.start();
        }
    }

    // Parses the most recently submitted text until nothing is pending any more
    private void drain(final TextFieldGuard guard)
    {
        for (; ; )
        {
            final String current;
            synchronized (this)
            {
                if (this.pending == null)
                {
                    return;
                }
                current = this.pending;
                this.pending = null;
            }
            try
            {
                final Object value = this.parseObject(current);
                // Both callbacks carry the exact text they came from and run on the event thread,
                // where Swing components may be touched.
                EventQueue.invokeLater(new Runnable()
                {
                    public final void run()
                    {
                        guard.setValueFor(current, value);
                    }
                });
            }
            catch (ParseException ex)
            {
                EventQueue.invokeLater(new Runnable()
                {
                    public final void run()
                    {
                        guard.activateFor(current);
                    }
                });
            }
        }
    }

}
