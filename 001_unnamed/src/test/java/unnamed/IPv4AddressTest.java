/*
 * Checks IPv4Address parsing and its byte round trip, host checks against a gateway and mask, mask
 * validation, addresses derived from a mask, and ordering, with every address built through
 * fromString.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IPv4AddressTest {
	private static IPv4Address ip(String dotString) {
		return IPv4Address.fromString(dotString);
	}

	@Test
	public void parsesOnlyFourOctetsInRange() {
		assertEquals("10.0.200.7", ip("10.0.200.7").toDotString());
		// toBytes and the byte-array constructor give back an equal address.
		assertEquals(ip("192.168.2.200"), new IPv4Address(ip("192.168.2.200").toBytes()));
		// Too few octets, too many, a non-digit, an octet above 255 and empty text each fail
		// isValid.
		String[] bad = { "1.2.3", "1.2.3.4.5", "1.2.x.4", "1.2.3.256", "" };
		for (int i = 0; i < bad.length; i++) {
			assertFalse(bad[i], IPv4Address.isValid(bad[i]));
		}
		try {
			// Null text throws NullPointerException instead of being reported as invalid.
			IPv4Address.fromString(null);
			fail();
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void checksHostAddressesAgainstTheirNetwork() {
		IPv4Address mask = ip("255.255.255.0");
		IPv4Address gateway = ip("192.168.2.1");
		assertTrue(ip("192.168.2.20").isValidForRange(gateway, mask, gateway));
		assertFalse("network address", ip("192.168.2.0").isValidForRange(gateway, mask, gateway));
		assertFalse("broadcast", ip("192.168.2.255").isValidForRange(gateway, mask, gateway));
		assertFalse("other network", ip("192.168.3.20").isValidForRange(gateway, mask, gateway));
		assertFalse("loopback", ip("127.0.0.1").isValidForRange(ip("127.0.0.0"), ip("255.0.0.0"), gateway));
		assertFalse(ip("0.0.0.0").isValidForRange(gateway, mask, ip("0.0.0.0")));
		assertTrue(ip("0.0.0.0").isValidForRange(gateway, mask, gateway));
		assertTrue(ip("192.168.2.20").isUsableAddressIn(mask));
		assertFalse(ip("192.168.2.255").isUsableAddressIn(mask));
		assertTrue(ip("10.1.1.1").isRoutable());
		assertFalse(ip("192.168.255.3").isRoutable());
		assertTrue(ip("10.1.1.1").isSameNetwork(ip("10.1.200.3"), ip("255.255.0.0")));
	}

	@Test
	public void checksSubnetMasks() {
		// The receiver is the mask and the argument is the network, so here both are 0.0.0.0.
		assertTrue("default route", ip("0.0.0.0").isInNetwork(ip("0.0.0.0")));
		assertFalse(ip("255.255.255.0").isInNetwork(ip("0.0.0.0")));
		assertTrue(ip("255.255.0.0").isInNetwork(ip("10.1.0.0")));
		assertFalse("host bits set", ip("255.255.0.0").isInNetwork(ip("10.1.0.5")));
		assertFalse("not a mask", ip("255.0.255.0").isInNetwork(ip("10.0.0.0")));
	}

	@Test
	public void derivesAddressesFromTheMask() {
		IPv4Address host = ip("192.168.2.20");
		assertEquals(ip("192.168.2.1"), host.withLastBitSet(ip("255.255.255.0")));
		assertEquals(ip("192.168.2.254"), host.lastAddressOf(ip("255.255.255.0")));
		// Mask .248 makes blocks of eight; .20 lies in .16 to .23, whose last address is the
		// broadcast, so the answer is .22.
		assertEquals(ip("192.168.2.22"), host.lastAddressOf(ip("255.255.255.248")));
		// The network bits 10.0.0 come from the argument and the host bits .20 from the receiver.
		assertEquals(ip("10.0.0.20"), host.combineWithMask(ip("10.0.0.9"), ip("255.255.255.0")));
		assertTrue(ip("10.0.0.2").compareTo(ip("10.0.0.10")) < 0);
	}
}
