/*
 * Defines a fixed set of six named categories, each pairing the text shown to users with the Class
 * of the data it covers. The constructor is private, so these constants are the only instances.
 * toString returns the description, so a category displays as its text.
 */
package unnamed;

public final class Category {

  private final String description;
  public final Class type;

  private Category(String description, Class type) {
    Preconditions.checkNotNull(description, type);
    this.description = description;
    this.type = type;
  }

  public final String toString() {
    return description;
  }

  /**
   * Each constant resolves its Class once through classForName and caches it in the matching
   * static field below.
   */
  public static final Category eventDetected = new Category("Event Detected", Category.compositeListClass == null ? (Category.compositeListClass = classForName("unnamed.CompositeList")) : Category.compositeListClass);
  public static final Category configurationChanges = new Category("Configuration Changes", Category.pairedListFilterClass == null ? (Category.pairedListFilterClass = classForName("unnamed.PairedListFilter")) : Category.pairedListFilterClass);
  public static final Category g826Performance = new Category("G826 Performance Data", Category.metricsClass == null ? (Category.metricsClass = classForName("unnamed.Metrics")) : Category.metricsClass);
  public static final Category receivedSignalLevel = new Category("Received Signal Level (RSL)", Category.periodRslDataClass == null ? (Category.periodRslDataClass = classForName("unnamed.PeriodRslData")) : Category.periodRslDataClass);
  public static final Category bitErrorRatio = new Category("Bit Error Ratio (BER)", Category.rangeValueClass == null ? (Category.rangeValueClass = classForName("unnamed.RangeValue")) : Category.rangeValueClass);
  public static final Category ethernetPerformance = new Category("Ethernet Performance Data", Category.statsEntryClass == null ? (Category.statsEntryClass = classForName("unnamed.StatsEntry")) : Category.statsEntryClass);

  /**
   * These fields are set while the constants above are initialized, because static fields
   * initialize in source order. They have no initializer of their own; adding one such as = null
   * would run later and wipe the cached value.
   */
  public static Class compositeListClass;
  public static Class pairedListFilterClass;
  public static Class metricsClass;
  public static Class periodRslDataClass;
  public static Class rangeValueClass;
  public static Class statsEntryClass;

	private static Class classForName(String className) {
	  try
	  {
	    return Class.forName(className);
	  }
	  catch (ClassNotFoundException e)
	  {
	    // A missing class is rethrown as a NoClassDefFoundError with the cause attached.
	    throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
	  }
	}
}
