/*
 * Callback through which a binding writes its chosen key to its component.
 */
package unnamed;

public interface MnemonicSetter {

    public void setMnemonic(int mnemonic);
}
