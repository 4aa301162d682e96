/*
 * Screen command whose execute methods ask a MainFrame to show the inherited target, either with
 * the arguments from getTargetArgs or with none. It keeps its own class-loading helpers to find
 * out whether assertions are enabled for this class.
 */
package unnamed;

import java.awt.Component;

public class PageCommand extends ScreenCommand
{
    /**
     * True when assertions are disabled for this class; the Class object is loaded by name once
     * and cached in cachedClass.
     */
    public static final boolean ASSERTS_ENABLED_OFF = !(PageCommand.cachedClass != null ? PageCommand.cachedClass
                                              : (PageCommand.cachedClass = classForName("unnamed.PageCommand"))).desiredAssertionStatus();
    public static Class cachedClass; // cached class literal

    public PageCommand(
        final String id,
        final VariableContext description,
        final Component instructions,
        final Model2 screenInfo,
        final LogicalComponentModel metaModel,
        final Action2[] actionProvider,
        final ScreenId model)
    {
        super(id, description, instructions, screenInfo, metaModel, actionProvider, model);
    }

    /**
     * The event argument is not used; the null check on frame runs only when assertions are
     * enabled.
     */
    public void execute(final MainFrame frame, final ActionKey event)
    {
        assert (frame != null);
        frame.setContent(target, getTargetArgs());
    }





    public final void execute(final MainFrame frame)
    {
        assert (frame != null);
        // Passes an empty array rather than null when there are no arguments.
        frame.setContent(target, new String[0]);
    }

    /**
     * Wraps a missing class in NoClassDefFoundError and rethrows any failure unchecked through
     * sneakyThrow.
     */
    public static Class classForName(String s)
    {
        try
        {
            try
            {
                return Class.forName(s);
            }
            catch (ClassNotFoundException e)
            {
                NoClassDefFoundError error = new NoClassDefFoundError();
                throw (NoClassDefFoundError)error.initCause(e);
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
    {
        throw (T) t;
    }
}
