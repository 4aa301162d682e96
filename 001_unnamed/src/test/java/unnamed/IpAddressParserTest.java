package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IpAddressParserTest {
	@Test
	public void readsAnIndexOrDottedOctets() {
		// A lone number is read as an index. Missing trailing octets become zero, so 10.1.2 gives
		// 10.1.2.0.
		assertEquals(new Address(5), IpAddressParser.parse("5"));
		assertEquals(new Address(new byte[] { 10, 1, 2, 0 }), IpAddressParser.parse("10.1.2"));
		// A trailing dot, an octet above 255 and a non-number each throw IllegalArgumentException.
		String[] bad = { "10.1.", "10.300.1", "x" };
		for (int i = 0; i < bad.length; i++) {
			try {
				IpAddressParser.parse(bad[i]);
				fail(bad[i]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
