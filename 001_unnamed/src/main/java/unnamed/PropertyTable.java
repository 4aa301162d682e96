/*
 * Moves table rows through a TransactionalTask. Each onFinish call decodes one returned row into a
 * fresh entry from the source and appends it to the shared rows list. buildReadRequest creates
 * rowIterator over that list, and each buildWriteRequest call encodes one row, calling finish when
 * no rows remain. So buildReadRequest must come before buildWriteRequest. After an error-free,
 * successful transaction, onTransactionEnd commits every field of every row.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class PropertyTable extends TransactionalTask {
	
	
	private final Container2 source;
	private final List rows;
	
	private Iterator rowIterator;

	public PropertyTable(final String name, final ConfigNode treeNode, final ConfigLink entityRange, final ItemSource tableSource) {
		super(name, treeNode, entityRange);
		Preconditions.checkNotNull(tableSource);
		this.source = tableSource.getPanel();
		this.rows = tableSource.getItems();
		setMode(2);
	}


	/* ======================TransactionalTask realization==================== */

	
	public final void buildCommitRequest(final Transaction transaction) {
		// Clearing here means rows only holds entries read in this pass. The request encodes the
		// fields of a template entry at address 0 with the preview key.
		rows.clear();
		
		final Item2 entry = source.createEntry(new Address(0));
        final ManagedEnumerationGroup fields;
        final ManagedValue[] terminalObjects = (fields = entry.getFields()).getItems();
        for (int i = 0; i < terminalObjects.length; i ++) {
        	transaction.addEntry(terminalObjects[i].encode(getPreviewKey()));
        }
	}

	public final void onFinish(final Object[] objects) {
		
		// The row address comes from the returned objects, and objects[idx] is decoded into field
		// idx, so the reply must list values in field order.
		final int index = RowIndex.fromObjects(objects);
		final Item2 entry = source.createEntry(new Address(index));
		final ManagedEnumerationGroup fields;
		
		final ManagedValue[] terminalObjects = (fields = entry.getFields()).getItems();
		
		assert terminalObjects.length == objects.length;
		
		fields.beginTransaction();
		try {
			for (int idx = 0; idx < terminalObjects.length; idx ++) {
				final ManagedValue object = terminalObjects[idx];
				try {
					object.decode((ProtocolObject) objects[idx]);
				} 
				catch (LoadException ex) {
					// A failing field does not stop the others. A dirty field only prints the
					// trace, while a clean one adds its failure message to the task.
					if (object.isDirty())
						ex.printStackTrace();
					else
						addMessage(ex.getFailureMessage());
				}
			}
		} 
		finally {
			// endTransaction runs in finally, so the group is closed even if decoding throws
			// something other than LoadException.
			fields.endTransaction();
		}
		
		rows.add(entry);
	}
	
	public final void buildReadRequest(final Transaction transaction) {
		rowIterator = rows.iterator();
		// Encodes the first row straight away; later buildWriteRequest calls continue from the
		// iterator.
		buildWriteRequest(transaction);
	}
	

	public final void buildWriteRequest(final Transaction transaction) {

		// Once the rows are used up, the iterator is dropped and finish ends the task.
		if (!rowIterator.hasNext()) {
			rowIterator = null;
			finish();
			return;
		}

		final Item2 entry = (Item2) rowIterator.next();
        final ManagedEnumerationGroup fields;
        final ManagedValue[] terminalObjects = (fields = entry.getFields()).getItems();
        for (int i = 0; i < terminalObjects.length; i ++) {
        	final ManagedValue object = terminalObjects[i];
        	final PortContext absoluteAddress = getKey();
        	transaction.addEntry(object.encode(absoluteAddress));
        }

	}

	/**
	 * On failure or errors nothing is committed; otherwise every field of every stored row is
	 * committed.
	 */
	public final void onTransactionEnd(boolean succeeded, boolean errorFree) {
		if (!succeeded || !errorFree) 
			return ;
			
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			final Item2 entry = (Item2) iterator.next();
	        final ManagedEnumerationGroup fields;

	        final ManagedValue[] terminalObjects = (fields = entry.getFields()).getItems();
	        for (int idx = 0; idx < terminalObjects.length; idx ++) {
				final ManagedValue object = terminalObjects[idx];
				object.commit();
	        }
		}
	}

}
