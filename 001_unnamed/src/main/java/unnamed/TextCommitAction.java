package unnamed;

import java.awt.Color;

public final class TextCommitAction extends DocumentChangeListener
{
    private final AsyncFormat asyncFormat;
    private final ObserverNotifier notifier;

    /**
     * @param formatter asynchronous formatter object
     * @param observerNotifier outer instance
     */
    public TextCommitAction(ObserverNotifier observerNotifier, AsyncFormat formatter)
    {
        notifier = observerNotifier;
        asyncFormat = formatter;
    }

    /**
     * Called when the document has been changed.
     * Either hands the text to the asynchronous formatter,
     * or parses it directly and stores the result; on failure the input is marked invalid.
     */
    public final void onDocumentChanged()
    {
        try
        {
            final String textInput;

            textInput = ObserverNotifier.getTextField(notifier).getText();

            // Text the asynchronous formatter handles is not parsed here. The value becomes the
            // pending marker and the text turns grey until the formatter reports back through
            // TextFieldGuard.
            if (asyncFormat.accept(textInput))
            {
                ObserverNotifier.assignValue(notifier, ObserverNotifier.getPendingMarker(notifier));
                ObserverNotifier.getTextField(notifier).setForeground(Color.GRAY);
                asyncFormat.submit(textInput, new TextFieldGuard(this));
            }
            else
            {
                ObserverNotifier.commitValue(notifier, ObserverNotifier.getFormat(notifier).parseObject(textInput));
            }
        }
        catch (final Throwable throwup)
        {
            ObserverNotifier.markInvalid(notifier);
        }
    }

    /**
     * Static accessor that gives the guard access to the notifier.
     */
    public static ObserverNotifier getOuter(TextCommitAction action)
    {
        return action.notifier;
    }

}
