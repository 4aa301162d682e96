/*
 * Checks Transaction's status checks over its entries, and that write followed by read restores an
 * entry's value and instance, while a transaction holding a different number of entries refuses
 * the same data with InvalidLengthException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class TransactionTest {
	private static final IdentifiedRecord RECORD = new IdentifiedRecord(30001, "test", 2);

	/**
	 * Builds an integer entry in the enabled context at instance 3, with the given value and
	 * flags.
	 */
	private static IntegerDataObject entry(int value, int flags) {
		IntegerDataObject entry = new IntegerDataObject(PortContext.ENABLED, RECORD, new Address(3));
		entry.value = value;
		entry.setFlags(flags);
		return entry;
	}

	@Test
	public void checksStatusesOfItsEntries() {
		Transaction transaction = new Transaction(entry(1, 0));
		transaction.addEntry(entry(2, 7));
		assertTrue(transaction.allStatusesIn(new int[] { 7 }));
		assertFalse(transaction.allStatusesIn(new int[] { 8 }));
		transaction.status = 5;
		assertTrue(transaction.isActive());
		// Only the low 16 bits are compared, so 0x10005 matches status 5.
		assertTrue("low 16 bits", transaction.hasStatus(0x10005));
	}

	@Test
	public void readsBackWhatItWroteAndRefusesAnotherCount() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Transaction(entry(-300, 0)).write(new DataOutputStream(bytes), true);
		// read fills the entries that the transaction already holds, so the transaction is built
		// with one IntegerDataObject to receive the value.
		Transaction read = new Transaction(entry(0, 0));
		read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), true);
		// A negative value comes back with its sign.
		assertEquals(-300, ((IntegerDataObject) read.getFirstEntry()).value);
		assertEquals(new Address(3), read.getFirstEntry().instanceId);
		Transaction two = new Transaction(entry(0, 0));
		two.addEntry(entry(0, 0));
		try {
			two.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), true);
			fail();
		} catch (InvalidLengthException expected) {
		}
	}
}
