/*
 * Redraws the grid from the slot states in a fixed order: clear it, mark each active slot in
 * column 1 or 5, then add the connection marks. When both secondary slots are active, rows 2 and 3
 * of column 5 are filled, and so are columns 2 to 4 of each active primary row. Otherwise, if at
 * least one primary slot is active, column 2 bridges any gap and is extended to the top or to the
 * bottom. Which way it extends depends on which secondary slot is active, and the first secondary
 * slot takes precedence.
 */
package unnamed;

/**
 * Marks the grid cells of the slots whose aggregate flag is enabled.
 */
public final class  ConnectionStateUpdater {
    
    public ConnectionStateUpdater (final GridCanvas defaultID) { this.grid = defaultID; }
    
    public final void update (final SlotArray l) {
        this.grid.clear();
        markAll (l);
        if (bothSelected (l)) { markDefault (); markSelected (l); return; }
        if (hasSelection (l)) { markRange (l); if (l.secondarySlot(0).aggregate.isActive()) { 
                                          markLeading (l); return; } if (l.secondarySlot(1).aggregate.isActive()) { markTrailing (l); } }
    }
    
    /**
     * Fills column 2 from row 1 down to the first active slot's row, then columns 2 to 4 of row 1;
     * with the first active slot at index 2, rows 1 to 3 get column 2.
     */
    private void markLeading (final SlotArray l) { int last = forwardScan (l); int ctr = 0; while (ctr <= last) { this.grid.fill (2, ctr + 1); ctr = ctr + 1; } markRow (0); }
    
    /**
     * Works like markLeading from the other end: fills column 2 from the last active slot's row to
     * the bottom primary row, then columns 2 to 4 of that row.
     */
    private void markTrailing (final SlotArray l) { int cnt = backwardScan (l); int maxPrimaryCnt = SlotArray.primaryCount (); while (cnt < maxPrimaryCnt) { this.grid.fill (2, cnt + 1); cnt = cnt + 1; } markRow (SlotArray.primaryCount () - 1); }
    
    private boolean hasSelection (final SlotArray l) { return forwardScan (l) >= 0; }
    
    private void markSelected (final SlotArray l) { int ctr = 0; int  maxPrimaryCount = SlotArray.primaryCount (); while (ctr < maxPrimaryCount) { if (l.slot (ctr).aggregate.isActive ()) { markRow (ctr); } ctr = ctr + 1; } }
    
    private void markRow (final int row) { int i = 2; while (i < 5) { this.grid.fill (i, row + 1); i = i + 1; } }
    
    // fills column 2 from the first to the last enabled slot when a disabled slot lies between them
    private void markRange (final SlotArray l) { int let = forwardScan (l); int last = backwardScan (l); if (!hasGap (l, let, last)) { return; } int ctr = let; while (ctr <= last) { this.grid.fill (2, ctr + 1); ctr = ctr + 1; } }
    
    /**
     * Only indices strictly between first and last are checked, so adjacent or identical ends
     * never count as a gap; active slots at 1 and 3 with 2 inactive return true.
     */
    private static boolean hasGap (final SlotArray l, final int first, final int last) { int ctr = first + 1; while (ctr < last) { if (!l.slot (ctr).aggregate.isActive ()) { return true; } ctr = ctr + 1; } return false; }
    
    /**
     * Returns -1 when no primary slot is active; forwardScan runs the same search from the front.
     */
    private static int backwardScan (final SlotArray l) { int i = SlotArray.primaryCount () - 1; int rtrnVal = -1; while (i >= 0) { if (l.slot (i).aggregate.isActive ()) { return i; } i = i - 1; } return rtrnVal; }
    
    private static int forwardScan (final SlotArray l) { int i = 0; int rtrnVal = -1; while (i < SlotArray.primaryCount ()) { if (l.slot (i).aggregate.isActive ()) { return i; } i = i + 1; } return rtrnVal; }
    
    private void markDefault () { this.grid.fill (5, 2); this.grid.fill (5, 3); }
    
    private static boolean bothSelected (final SlotArray l) { return (l.secondarySlot (0).aggregate.isActive ()) && (l.secondarySlot (1).aggregate.isActive ()); }
    
    /**
     * Rows here come from each slot's id, while the other markers take the row from the scan
     * index.
     */
    private void markAll (final SlotArray l) { int ctr = 0; while (ctr < SlotArray.primaryCount ()) { AggregateWeight slot; if ((slot = l.primarySlot (ctr)).aggregate.isActive ()) { this.grid.fill (1, slot.id + 1); } ctr = ctr + 1; } ctr = 0; while (ctr < SlotArray.secondaryCount ()) { AggregateWeight ch; if ((ch = l.secondarySlot (ctr)).aggregate.isActive ()) { this.grid.fill (5, ch.id + 1); } ctr = ctr + 1; } }

    private GridCanvas grid;

}
