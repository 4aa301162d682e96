/*
 * Holds one component's text and requested key for the allocator that created it. applyMnemonic
 * asks that allocator for a key and passes any nonzero result to the setter; a result of 0 keeps
 * the current mnemonic.
 */
package unnamed;

import javax.swing.JComponent;

public final class MnemonicBinding {

    public JComponent component;
    private String text;
    /**
     * Requested key code, or -1 for none, as passed by MnemonicAllocator.
     */
    private int mnemonicIndex;
    private MnemonicSetter setter;
    private final MnemonicAllocator owner;

    public MnemonicBinding(MnemonicAllocator owner, JComponent component, String text, int mnemonicIndex, MnemonicSetter setter) {
        this.owner = owner;
        this.component = component;
        this.text = text;
        this.mnemonicIndex = mnemonicIndex;
        this.setter = setter;
    }

    public final void applyMnemonic() {
        int mnemonic;
        if ((mnemonic = MnemonicAllocator.allocateFor(owner, text, mnemonicIndex)) != 0) {
            setter.setMnemonic(mnemonic);
        }
    }
}
