/*
 * Acts on a text only while it still matches the text field reached through the target's outer
 * notifier, so a request for text that has since changed is dropped without effect. setValueFor
 * then applies the given value, and activateFor commits the change.
 */
package unnamed;

public final class TextFieldGuard
{
    private final TextCommitAction target;

    public TextFieldGuard(TextCommitAction target)
    {
        this.target = target;
    }

    public final void setValueFor(String text, Object oValue)
    {
        if (text.equals(ObserverNotifier.textFieldOf(TextCommitAction.getOuter(target)).getText()) == false)
        {
            return;
        }

        ObserverNotifier.applyValue(TextCommitAction.getOuter(target), oValue);
    }

    public final void activateFor(String text)
    {
        if (text.equals(ObserverNotifier.textFieldOf(TextCommitAction.getOuter(target)).getText()) == false)
        {
            return;
        }

        ObserverNotifier.commitChange(TextCommitAction.getOuter(target));
    }
}
