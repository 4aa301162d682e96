/*
 * Assigns keyboard mnemonics to Swing labels, buttons, check boxes and radio buttons so that no
 * two share a key. A set of taken keys, folded to upper case, is first filled from the mnemonics
 * of the main frame's top-level menus. Each allocate method wraps its component in a
 * MnemonicBinding with a setter callback, registers it and has it pick and apply a key through
 * allocate. refresh empties the set, refills it from the menus and reapplies every binding still
 * reachable whose component is showing.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public final class MnemonicAllocator {

    /**
     * Keys already handed out, stored as Integers after normalize, so 'a' and 'A' count as the
     * same key.
     */
    private Set mnemonics = new HashSet();
    /**
     * Component keys are held weakly, and bindings through WeakReference; the strong reference to
     * each binding is the component's client property set in register, so a binding stays
     * reachable only as long as its component.
     */
    private WeakHashMap bindings = new WeakHashMap();

    public MnemonicAllocator() {
        initFromFrame();
    }

    private void initFromFrame() {
        JFrame frame;
        if ((frame = MainFrame.getInstance()) != null) {
            allocateFrame(frame);
        }
    }

    private void reserve(int mnemonic) {
        mnemonics.add(new Integer(normalize(mnemonic)));
    }

    private void release(int mnemonic) {
        mnemonics.remove(new Integer(normalize(mnemonic)));
    }

    /**
     * Only a letter or digit in the 16-bit char range can be free; anything else is reported as
     * taken, including 0 and the -1 "no request" value, because -1 >> 16 is -1, not 0.
     */
    private boolean isTaken(int mnemonic) {
        if (mnemonic >> 16 == 0 && Character.isLetterOrDigit((char) mnemonic)) {
            return mnemonics.contains(new Integer(normalize(mnemonic)));
        }
        else {
            return true;
        }
    }

    /**
     * Folds only ASCII lower-case letters, e.g. 'a' (97) becomes 'A' (65); digits, upper case and
     * non-ASCII letters pass through unchanged.
     */
    private static int normalize(int mnemonic) {
        if (mnemonic >= 'a' && mnemonic <= 'z') {
            return mnemonic - 32;
        }
        else {
            return mnemonic;
        }
    }

    private void allocateFrame(JFrame frame) {
        JMenuBar jMenuBar;
        if ((jMenuBar = frame.getJMenuBar()) != null) {
            allocateMenuBar(jMenuBar);
        }
    }

    private void allocateMenuBar(JMenuBar menuBar) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            allocateMenuItem(menuBar.getMenu(i));
        }
    }

    private void allocateMenuItem(JMenuItem menu) {
        // JMenuBar.getMenu returns null for a child that is not a JMenu, so such slots are
        // skipped.
        if (menu == null) return;
        reserve(menu.getMnemonic());
    }

    public final void allocateLabel(final JLabel label) {
        // -1 asks for no particular key; allocate then takes the first free character of the text.
        allocateLabel(label, -1);
    }

    public final void allocateLabel(final JLabel label, int physicalMnemonic) {
        // Freeing the label's current key first lets a label that is allocated again get its own
        // key back instead of finding it taken.
        release(label.getDisplayedMnemonic());
        register(
                label,
                new MnemonicBinding(this, label, label.getText(), physicalMnemonic, new MnemonicSetter() {
                    public final void setMnemonic(int mnemonic) {
                        label.setDisplayedMnemonic(mnemonic);
                    }
                })
        );
    }

    public final void allocateButton(final JButton button) {
        allocateButton(button, -1);
    }

    public final void allocateButton(final JButton button, int physicalMnemonic) {
        register(
                button,
                new MnemonicBinding(this, button, button.getText(), physicalMnemonic, new MnemonicSetter() {
                    public final void setMnemonic(int mnemonic) {
                        button.setMnemonic(mnemonic);
                    }
                })
        );
    }

    public final void allocateCheckBox(final JCheckBox checkBox) {
        allocateCheckBox(checkBox, -1);
    }

    public final void allocateCheckBox(final JCheckBox checkBox, int physicalMnemonic) {
        register(
                checkBox,
                new MnemonicBinding(this, checkBox, checkBox.getText(), physicalMnemonic, new MnemonicSetter() {
                    public final void setMnemonic(int mnemonic) {
                        checkBox.setMnemonic(mnemonic);
                    }
                })
        );
    }

    public final void allocateRadioButton(final JRadioButton radioButton, int physicalMnemonic) {
        register(
                radioButton,
                new MnemonicBinding(this, radioButton, radioButton.getText(), physicalMnemonic, new MnemonicSetter() {
                    public final void setMnemonic(int mnemonic) {
                        radioButton.setMnemonic(mnemonic);
                    }
                })
        );
    }

    private void register(JComponent component, MnemonicBinding bind) {
        // The client property, keyed by this allocator, is the only strong reference to the
        // binding and keeps it alive for the weak map.
        component.putClientProperty(this, bind);
        bindings.put(component, new WeakReference(bind));
        // Applied at once, so the key is reserved before the next component is allocated and
        // cannot be given out twice.
        bind.applyMnemonic();
    }

    /**
     * A request of 0 means no mnemonic. A free requested key is reserved and returned even if the
     * text lacks it (a warning is printed). Otherwise the text is scanned in order for the first
     * free letter or digit, e.g. "Save" with 'S' taken gives 'A'. If none is free, 0 is returned,
     * and applyMnemonic then leaves the component unchanged.
     */
    private int allocate(String text, int mnemonic) {
        if (mnemonic == 0) {
            return 0;
        }
        int m = normalize(mnemonic);
        if (!isTaken(m)) {
            // The search is on the upper-cased text, because m has already been folded to upper
            // case.
            if (text.toUpperCase().indexOf(m) == -1) {
                System.err.println("Mnemonic Allocator - Mnemonic not displayed: '" + (char) m + "' in '" + text + "'");
            }
            reserve(m);
            return m;
        }
        // requested mnemonic is taken: fall back to the first free character of the text
        for (int i = 0; i < text.length(); i++) {
            int t = text.charAt(i);
            if (!isTaken(t)) {
                reserve(t);
                // A -1 request falls back silently; only an explicit key that was taken is
                // reported.
                if (m != -1 && m != 0) {
                    System.err.println("Mnemonic Allocator - '" + (char) m + "' was already in use. New mnemonic is '" + (char) normalize(t) + "'");
                }
                return normalize(t);
            }
        }
        System.err.println("Mnemonic Allocator - Can't allocate mnemonic: '" + (char) m + "' for '" + text + "'");
        return 0;
    }

    public final void refresh() {
        // The set must be emptied first; otherwise every binding would find its own earlier key
        // taken and move to another one.
        mnemonics.clear();
        initFromFrame();
        for (Iterator it = bindings.values().iterator(); it.hasNext(); ) {
            MnemonicBinding bind;
            if ((bind = (MnemonicBinding) ((WeakReference) it.next()).get()) == null) continue;
            // A hidden component gets no key on this pass, so its earlier key is no longer
            // reserved and may go to a showing component.
            if (!bind.component.isShowing()) continue;
            bind.applyMnemonic();
        }
    }

    /**
     * Gives MnemonicBinding access to the private allocate method.
     */
    public static int allocateFor(MnemonicAllocator allocator, String text, int mnemonic) {
        return allocator.allocate(text, mnemonic);
    }
}
