/*
 * Task that reads and writes every item of a BinSet in one protocol transaction. The build methods
 * add one encoded entry per item, in getItems order. onFinish decodes the replies back into the
 * items by position. Decoding runs inside a BinSet transaction, so listeners get one merged change
 * event, and endTransaction runs even if decoding throws. When a transaction ends with both flags
 * true, each item's value is committed.
 */
package unnamed;

public final class EnumerationParameter extends TransactionalTask
{
    private final BinSet manager;
    public static final boolean assertionsDisabled;
    
    public EnumerationParameter(final String s, final Context3 context3, final Config config, final BinSet binSet) {
        super(s, context3, config);
        Preconditions.checkNotNull(binSet);
        this.manager = binSet;
    }
    
    @Override
    public final void buildCommitRequest(final Transaction message) {
        final Parameter[] items = this.manager.getItems();
        for (int i = 0; i < items.length; ++i) {
            // Commit requests encode with the preview key, while read requests encode with the
            // plain key.
            message.addEntry(items[i].encode(this.getPreviewKey()));
        }
    }
    
    @Override
    public final void onFinish(final Object[] array) {
        final Parameter[] items = this.manager.getItems();
        // Replies must match items one for one, because pairing is by index.
        if (!EnumerationParameter.assertionsDisabled && items.length != array.length) {
            throw new AssertionError();
        }
        this.manager.beginTransaction();
        try {
            for (int i = 0; i < items.length; ++i) {
                final Parameter parameter;
                parameter = items[i];
                try {
                    parameter.decode((ProtocolObject)array[i]);
                }
                catch (CodecException ex) {
                    // Decode errors on items with local edits are only printed; errors on unedited
                    // items are added to the task's results.
                    if (parameter.isDirty()) {
                        ex.printStackTrace(System.out);
                    }
                    else {
                        this.addResult(ex.getInfo());
                    }
                }
            }
        }
        finally {
            this.manager.endTransaction();
        }
        this.finish();
    }
    
    @Override
    public final void buildReadRequest(final Transaction message) {
        final Parameter[] items = this.manager.getItems();
        for (int i = 0; i < items.length; ++i) {
            message.addEntry(items[i].encode(this.getKey()));
        }
    }
    
    @Override
    public final void onTransactionEnd(final boolean b, final boolean b2) {
        if (!b || !b2) {
            return;
        }
        final Parameter[] items;
        final int length = (items = this.manager.getItems()).length;
        for (int i = 0; i < length; ++i) {
            items[i].commit();
        }
    }
    
    static {
        assertionsDisabled = !EnumerationParameter.class.desiredAssertionStatus();
    }
}
