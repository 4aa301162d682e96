package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The class names that the decompiled code looks up by string must name the classes it means,
 * or the lookups below fail with NoClassDefFoundError.
 */
public class ClassNameLookupTest {
	/**
	 * Each code or index must give the very constant named. 7 and 14 give two different ring
	 * protection constants.
	 */
	@Test
	public void codeLookupsFindTheirOwnConstants() {
		assertSame(ProtectionType.ringProtection, ProtectionType.fromCode(7));
		assertSame(ProtectionType.ringProtectionAlt, ProtectionType.fromCode(14));
		assertSame(OduPresenceStatus.OK, OduPresenceStatus.fromIndex(2));
		assertSame(ModemCapacity.SIXTEEN_E1, ModemCapacity.getByIndex(2));
	}

	/**
	 * Checked by identity, so each category must carry exactly that class, not a subclass.
	 */
	@Test
	public void categoriesCarryTheClassOfTheirData() {
		assertSame(CompositeList.class, Category.eventDetected.type);
		assertSame(PairedListFilter.class, Category.configurationChanges.type);
		assertSame(Metrics.class, Category.g826Performance.type);
		assertSame(PeriodRslData.class, Category.receivedSignalLevel.type);
		assertSame(RangeValue.class, Category.bitErrorRatio.type);
		assertSame(StatsEntry.class, Category.ethernetPerformance.type);
	}
}
