package unnamed;

/**
 * Walks the changed indexes of a tributary lines panel, saving one line per
 * request.
 *
 */
public final class IntArrayCursor extends ModuleBase {
  /** One-based index of the current value. */
  private int index;
  /** Changed indexes being walked. */
  private Integer[] values;
  /**
   * The panel providing the integer indices as part of the
   * {@link TributaryLinesPanel#getChangedIndexes()}.
   */
  private final TributaryLinesPanel sequence;

  /** Creates new instance of the class.
   * @param name of the task.
   * @param context of the task.
   * @param config of the task.
   * @param sequence panel providing the indexes.
   */
  public IntArrayCursor(String name, Context3 context, Config config,
      TributaryLinesPanel sequence) {
    super(name, context, config);
    Preconditions.checkNotNull(sequence);
    this.sequence = sequence;
  }

  /** @return false. */
  public final boolean canRollback() {
    return false;
  }

  /**
   * Points to the first chosen array element for which to proceed with the
   * request.
   * @param message to fill in.
   */
  public final void buildReadRequest(Transaction message) {
    // The indexes are read once here; later changes on the panel show up only on the next read
    // request.
    values = sequence.getChangedIndexes();
    this.index = 1;
    emitCurrent(message);
  }

  /** Points to the next chosen array element for which to proceed with the
   * request. */
  public final void buildWriteRequest(Transaction message) {
    index++;
    emitCurrent(message);
  }

  /** Emits the current active message for the chosen array element for which
   * to proceed with the request. */
  private void emitCurrent(Transaction message) {
    // A null or empty array finishes at once. With {4, 9}, the read saves line 4, the next write
    // saves 9, and the third call has index 3 > 2 and finishes.
    if ((values == null) || (index > values.length)) {
      finish();
    } else {
      // Converts the one-based index to an array position.
      int field = index - 1;
      sequence.saveLine(message, values[field].intValue(),
          getPreviewKey());
    }
  }
}
