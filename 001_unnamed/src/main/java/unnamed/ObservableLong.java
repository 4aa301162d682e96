/*
 * Holds a named long value that notifies its listeners whenever it is set to a different value,
 * and renders it as text through a replaceable Format. Listeners are called in the order they were
 * added, each with a new ChangeEvent2 for this object.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObservableLong
    implements FormattedValue {
    
    public ObservableLong (String name) {
        this (name, 0L);
    }
    
    private ObservableLong (final String name, final long v) {
        this.name  = name;
        this.value = v;
    }
    
    public final void setNumericValue (final long input) {
        // Setting the value it already holds fires nothing.
        if (input != this.value) {
            this.value = input;
            notifyListeners ();
        }
    }
    
    private void notifyListeners () {
        ChangeEvent2 event = new ChangeEvent2 (this, true);
        // A listener that adds or removes listeners during this loop makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (Iterator it = this.listeners.iterator () ; it.hasNext () ;) {
            ChangeListener3 listener;
            (listener = (ChangeListener3) it.next ()).onChange (event);
        }
    }
    
    public final long getNumericValue () {
        return (this.value);
    }
    
    public final void addListener (final ChangeListener3 listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        this.listeners.add (listener);
    }
    
    public final void removeListener (final ChangeListener3 l) {
        this.listeners.remove (l);
    }
    
    public final String getDisplayString () {
        // With the default DecimalFormat, grouping follows the default locale; in a US locale,
        // 1234567 gives "1,234,567".
        return (this.format.format (boxedValue ()));
    }
    
    private Number boxedValue () { return (new Long (this.value)); }
    
    public final void setValueObject (final Object vo) {
        // Requires a Long: other types throw ClassCastException, and null throws
        // NullPointerException.
        setNumericValue (((Long) vo).longValue ());
    }
    
    public final String getName () { return (this.name); }
    
    public final Object getValue () { return (boxedValue ()); }
    
    /**
     * Writing this public field directly skips the listeners.
     */
    public long value;
    private String name;
    
    public final void setFormat (final Format format) { this.format = format; }
    public final Format getFormat () { return (this.format); }
    
    public Format format = new DecimalFormat ();
    
    private List listeners = new ArrayList ();
}
