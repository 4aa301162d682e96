/*
 * Keeps a linked transmit frequency, receive frequency and transmit offset within band-specific
 * limits, and lists the channel frequencies for the selected band. Three BoundedDecimal ranges are
 * tied together by change listeners, so editing tx or the offset recomputes rx, and editing rx
 * recomputes tx. Limits and step are loaded lazily through ensureCalculated, from FrequencyRules
 * and from the input source's channel spacing. The channel list is rebuilt lazily by
 * recomputeFrequencies, and each of the two caches has its own stale flag. prepareForUse must run
 * first: it decides whether the panel is active, loads the bands common to the rules and the
 * channel plan, and primes the step.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BandFrequencyPanel extends StatefulModel implements  FrequencyProvider, BandProvider {

  private final ChannelPlan channelSource;
  private final FrequencyRules frequencyRules;
  private final Configuration configuration;
  private final BusNode inputSource;
  private final BandSelector bandSelector;

  private final BoundedDecimal txRange ;
  private final BoundedDecimal rxRange ;
  private final BoundedDecimal txOffsetRange ;

  private BoundedDecimal txLimits;
  private BoundedDecimal rxLimits;
  private BoundedDecimal txOffsetLimits;

  /**
   * Empty until recomputeFrequencies runs; the shown code only replaces it as a whole.
   */
  private BigDecimal[] frequencies = new BigDecimal[0];
  /**
   * Decimal places kept when channel values are truncated; it stays 0 until setFrequencyScale is
   * called, so 1234.567 would be listed as 1234.
   */
  private int frequencyScale = 0;
  /**
   * Set only by updateActive from the configuration; it gates isActive2, refreshIfDirty and
   * canStart.
   */
  private boolean active = false;
  /**
   * Half of the input source's channel spacing, set by updateStep.
   */
  private BigDecimal step = new BigDecimal("0");
  private final static BigDecimal TWO = new BigDecimal( "2");

  /**
   * Cleared whenever the limits must be re-read from the rules, and set by ensureCalculated once
   * calculate returns.
   */
  private boolean valuesCached = false;
  private boolean frequenciesCached = false;
  static final private BigDecimal STEP = new BigDecimal(".001");
  static final private BigDecimal MAX_FREQUENCY =
    new BigDecimal("999999.999");
  static final private BigDecimal ZERO_FREQUENCY =
    new BigDecimal("0.000");
  final static private BigDecimal MAX_LIMIT =
      new BigDecimal("999999.999");
  final static private BigDecimal MIN_LIMIT =
      new BigDecimal("-999999.999");

  /**
   * Sorted intersection of the bands offered by the rules and by the channel plan, filled by
   * loadBands; null before prepareForUse.
   */
  private Band[] bands;

  public BandFrequencyPanel( Context ctx, ChannelPlan s, Configuration conf,
      BusNode is, FrequencyRules fq, BandSelector b ) {
    super(ctx);

    final BigDecimal one  = new BigDecimal( "1");
    Preconditions.checkAllNotNull(new Object[] { s, conf, is, fq, b});
    channelSource = s;
    configuration = conf;
    inputSource = is;
    frequencyRules = fq;
    bandSelector = b;

    // All five collaborators are required. The channel plan and the rules are cast to ChildNode
    // here, so they must also implement it.
    addChild((ChildNode)channelSource);
    addChild(configuration);
    addChild(inputSource);
    addChild((ChildNode)frequencyRules);
    addChild(bandSelector);
    // The input source is cast to ModelListener2, so it must implement it; handleEvent reacts only
    // to events whose source is this input source.
    addModelListener((ModelListener2)inputSource);

    // Receive edits derive transmit as rx minus offset: rx 105.000 with offset 5.000 gives tx
    // 100.000. Validity is then rechecked.
    ChangeListener3 rxChangedListener = new ChangeListener3() {
      public final void onChange(ChangeEvent2 ce) {
        txRangeOf(BandFrequencyPanel.this).setValue(rxRangeOf(BandFrequencyPanel.this).value.subtract(txOffsetRangeOf(BandFrequencyPanel.this).value));
        revalidate(BandFrequencyPanel.this); }
    };

    // Starts at 0.000 to 999999.999 in 0.001 steps at scale 3; calculate later narrows the bounds
    // for each band.
    rxRange = new BandFrequencyPanel$FrequencyValue(ZERO_FREQUENCY, MAX_FREQUENCY, STEP, 3, true);
    rxRange.addChangeListener(rxChangedListener);
    // Shared by the tx range and the offset range. Either change sets rx to tx plus offset, so tx
    // 100.000 with offset -3.500 gives rx 96.500.
    ChangeListener3 txChangedListener = new ChangeListener3() {
      public final void onChange(ChangeEvent2 ce) {
        rxRangeOf(BandFrequencyPanel.this).setValue(txRangeOf(BandFrequencyPanel.this).value.add(txOffsetRangeOf(BandFrequencyPanel.this).value));
        revalidate(BandFrequencyPanel.this); }
    };

    txRange = new BandFrequencyPanel$FrequencyValue(ZERO_FREQUENCY, MAX_FREQUENCY, STEP, 3, true);
    txRange.addChangeListener(txChangedListener);
    // The offset may be negative, so its range spans -999999.999 to 999999.999.
    txOffsetRange = new BandFrequencyPanel$FrequencyValue(MIN_LIMIT, MAX_LIMIT, STEP, 3, true);
    txOffsetRange.addChangeListener(txChangedListener);
    // A band or settings change drops both caches and redraws, so the next read recomputes limits
    // and channels for the new band.
    bandSelector.getSettings().addListener(new ChangeListener3() {
      public final void onChange(ChangeEvent2 ce) {
        markStale(BandFrequencyPanel.this);
        clearValid(BandFrequencyPanel.this);
        fireChanged(BandFrequencyPanel.this);
      }
    });
  }

  /**
   * All four conditions must hold: being active in the configuration is not enough while the band
   * is invalid or either source is unavailable.
   */
  public final boolean isActive2() {
    return ( active && bandSelector.isValid() && channelSource.isAvailable() &&
        frequencyRules.isAvailable());
  }

  /**
   * Setting tx fires the tx listener, which also rewrites rx.
   */
  public final void setTxFrequency( BigDecimal freq ) {
    txRange.setValue(freq);
  }

  /**
   * checkAccess only asserts activity, so with assertions off this still returns the cached or
   * freshly calculated value.
   */
  public final BigDecimal getTxFrequency() {
    checkAccess();
    ensureCalculated();
    return txRange.value;
  }

  public final BigDecimal getTxMinimum() {
    checkAccess();
    ensureCalculated();
    return txRange.minimum;
  }

  public final BigDecimal getRxMinimum() {
    checkAccess();
    ensureCalculated();
    return rxRange.minimum;
  }

  public final void setRxFrequency( BigDecimal freq ) {
    rxRange.setValue(freq);
  }

  public final BigDecimal getRxFrequency() {
    checkAccess();
    ensureCalculated();
    return rxRange.value;
  }

  public final void setTxOffset( BigDecimal offset ) {
    txOffsetRange.setValue(offset);
  }

  /**
   * All three ranges must be valid. Any invalid range discards pending edits before the data
   * reload is told the result.
   */
  private void updateValidity() {
    boolean valid = isTxValid() && isTxOffsetValid() && isRxValid();
    if (!valid) clearPending();
    reloadData(valid);
  }

  /**
   * Unlike the tx and rx getters, this skips ensureCalculated and returns the stored value as it
   * is.
   */
  public final BigDecimal getTxOffset() {
    checkAccess();
    return txOffsetRange.value;
  }

  /**
   * Returns the cached array itself, rebuilt first if it is stale.
   */
  public final BigDecimal[] getFrequencies() {
    recomputeFrequencies();
    return frequencies;
  }

  public final boolean isTxValid() {
    ensureCalculated();
    return txRange.isValid();
  }

  public final boolean isTxOffsetValid() {
    ensureCalculated();
    return txOffsetRange.isValid();
  }

  public final boolean isRxValid() {
    ensureCalculated();
    return rxRange.isValid();
  }

  public final void setFrequencyScale( BigDecimal offset, int scale ) {
    frequencyScale = scale;
    markFrequenciesStale();
  }

  /**
   * Refreshes both caches before reporting, but only while the panel is active.
   */
  public final boolean isEnabled() {
    refreshIfDirty();
    return super.isEnabled();
  }

  private void refreshIfDirty() {
    if (active) {
      try {
        recomputeFrequencies();
        ensureCalculated();
      } catch( Exception e) {
        // failures are left for the next refresh
      }
    }
  }

  public final boolean canStart() {
    return active;
  }

  /**
   * Order matters here. active is decided before loadBands, whose checks read isActive2, and the
   * step is primed before both caches are marked stale so the first read recalculates.
   */
  public final void prepareForUse() {
    updateActive();
    loadBands();
    updateStep();
    markValuesStale();
    markFrequenciesStale();
    super.prepareForUse();
  }

  /**
   * Only input-source events are expected; any other source trips the assertion. A new channel
   * spacing changes the step, so the limits are recalculated and the reload is marked not valid.
   */
  public final void handleEvent(ChangeEvent4 ce) {
    if (ce.getSource() == inputSource) {
      updateStep();
      markValuesStale();
      reloadData(false);
    } else {
      assert false;
    }
  }

  private void updateActive() {
    active = configuration.isLoaded() && configuration.isActive();
  }

  /**
   * Halves the spacing at the spacing's own scale, rounding up: a spacing of 0.025 gives 0.013,
   * and a spacing of 7 gives 4.
   */
  private void updateStep() {
    assert inputSource.isLoaded();
    BigDecimal newStep = inputSource.getChannelSetting().spacing;
    try {
      step = newStep.divide(BandFrequencyPanel.TWO, BigDecimal.ROUND_UP);
    } catch( Exception e ) {
      assert false;
    }
    markValuesStale();
    markFrequenciesStale();
  }

  private void markFrequenciesStale() {
    frequenciesCached = false;
  }

  /**
   * Takes the current band's channels and truncates each to frequencyScale places, so 123.4567 at
   * scale 2 becomes 123.45. It keeps the values within txOffsetRange's bounds and sorts them in
   * ascending order. Limits are calculated first so those bounds match the band; with no channel
   * plan available the list is empty.
   */
  private void recomputeFrequencies() {
    if (!frequenciesCached) {
      BigDecimal[] newFrequencies = null;
      if (channelSource.isAvailable()) {
        ensureCalculated();
        BigDecimal[] oldFrequencies = null;
        try {
          // A failure here trips the assertion when assertions are enabled, and otherwise yields
          // no channels.
          oldFrequencies  = channelSource.getChannels( getCurrentBand());
        } catch (Exception e) {
          assert false;
          oldFrequencies = new BigDecimal[0];
        }
        List tmp = new ArrayList();
        for( int i = 0; i < oldFrequencies.length; i++) {
          final BigDecimal c = oldFrequencies[i].setScale(frequencyScale, BigDecimal.ROUND_DOWN);
          if (c.compareTo(txOffsetRange.minimum) >= 0 &&
              c.compareTo(txOffsetRange.maximum) <= 0) {
            tmp.add(c);
          }
        }
        Collections.sort(tmp);
        newFrequencies = (BigDecimal[]) tmp.toArray( new BigDecimal[tmp.size()]);
      } else {
        newFrequencies = new BigDecimal[0];
      }
      frequencies = newFrequencies;
      frequenciesCached = true;
    }
  }

  private void markValuesStale() {
    valuesCached = false;
  }

  /**
   * Synchronized on the panel, so only one thread at a time runs calculate through this path.
   */
  private synchronized void ensureCalculated() {
    if (!valuesCached) {
      calculate();
      valuesCached = true; // only raised on successful calculation
    }
  }

  /**
   * Builds fresh limit objects from the rules, gives them the step, then copies their bounds into
   * the live ranges. applyStep needs the objects that computeLimits has just created.
   */
  private void calculate() {
    assert step != null;
    computeLimits();
    applyStep();
    applyLimits();
  }

  /**
   * All six bounds are queried for the band that is current at call time.
   */
  private void computeLimits() {
    txOffsetLimits = createRange(frequencyRules.getTxOffsetMinimum(getCurrentBand()), frequencyRules.getTxOffsetMaximum(getCurrentBand()));
    txLimits = createRange(frequencyRules.getTxMinimum(getCurrentBand()), frequencyRules.getTxMaximum(getCurrentBand()));
    rxLimits = createRange(frequencyRules.getRxMinimum(getCurrentBand()), frequencyRules.getRxMaximum(getCurrentBand()));
  }


  private void applyLimits() {
    txRange.setMinimum(txLimits.minimum);
    txRange.setMaximum(txLimits.maximum);
    rxRange.setMinimum(rxLimits.minimum);
    rxRange.setMaximum(rxLimits.maximum);
    txOffsetRange.setMinimum(txOffsetLimits.minimum);
    txOffsetRange.setMaximum(txOffsetLimits.maximum);
  }

  private void applyStep() {
    txLimits.setStep(step);
    rxLimits.setStep(step);
  }

  /**
   * Limit holders start with the fixed 0.001 step and scale 3; applyStep then changes the step for
   * tx and rx.
   */
  private static BoundedDecimal createRange(BigDecimal min, BigDecimal max) {
    return new BoundedDecimal(min, max, STEP, 3, true);
  }

  /**
   * Checked only when assertions are enabled; otherwise callers carry on regardless.
   */
  private void checkAccess() {
    assert isActive2();
  }

  /**
   * Returns null when all three ranges are consistent, otherwise one newline-terminated line for
   * each failing range.
   */
  public final String validateRanges() {
    ensureCalculated();
    String result = "";
    if (!txRange.isRangeValid()) {
      result += "Tx Frequency ranges are not valid - minimum: " +
          txRange.minimum + " maximum: " + txRange.maximum + "\n";
    }
    if (!rxRange.isRangeValid()) {
      result += "Rx Frequency ranges are not valid - minimum: " +
          rxRange.minimum + " maximum: " + rxRange.maximum + "\n";
    }
    if (!txOffsetRange.isRangeValid()) {
      result += "Tx Frequency ranges are not valid - minimum: " +
          txOffsetRange.minimum + " maximum: " + txOffsetRange.maximum + "\n";
    }
    if (result.equals("")) {
      result = null;
    }
    return result;
  }

  public final BigDecimal getTxOffsetMinimum() {
    ensureCalculated();
    return txOffsetRange.minimum;
  }

  public final boolean isSourceReady() {
    return channelSource.isReady();
  }

  public final BoundedDecimal getRxRange() {
    return rxRange;
  }

  public final BoundedDecimal getTxRange() {
    return txRange;
  }

  public final BoundedDecimal getTxOffsetRange() {
    return txOffsetRange;
  }

  /**
   * Two-line text such as "0.000 to" followed by "999999.999"; it reads the current bounds without
   * recalculating.
   */
  public final String describeTxRange() {
    BigDecimal min = txRange.minimum;
    BigDecimal max = txRange.maximum;
    return "" + min + " to\n" + max;
  }

  public final Band getCurrentBand() {
    return bandSelector.getBand();
  }
  
  public final InputSettings getInputSettings() {
    return bandSelector.getSettings();
  }

  /**
   * True only when there are two or more common bands.
   */
  public final boolean hasMultipleBands() {
    checkAccess();
    return getBands().length > 1;
  }

  public final Band[] getBands() {
    checkAccess();
    return bands;
  }

  /**
   * Band must be comparable for Arrays.sort. A band offered by only one of the two sources is
   * dropped.
   */
  private void loadBands() {
    Set inters = new HashSet(Arrays.asList(frequencyRules.getBands()));
    inters.retainAll(new HashSet(Arrays.asList(channelSource.getBands())));
    bands = (Band[])inters.toArray(new Band[0]);
    Arrays.sort(bands);
    validateBands();
    selectFirstBandIfInvalid();
  }

  /**
   * An active panel with no common bands reports an error; inactive panels skip the check.
   */
  private void validateBands() {
    if (!isActive2()) {
      return;
    }
    assert bands.length > 0 : "There are no valid band options!";
    if (bands.length <= 0) {
      reportErrors(new String[]{"No Tx Band options were found for this ODU"});
    }
  }

  /**
   * Falls back to the lowest sorted band when the selected band is not among the common bands.
   */
  private void selectFirstBandIfInvalid() {
    if (!isActive2()) {
      return;
    }
    if (!Arrays.asList(bands).contains(getCurrentBand())
        && bands.length > 0) {
      // If the current band is no longer valid...
      selectBand(bands[0]);
    }
  }

  /**
   * The change is made with adjusting set. Caches are dropped and the view refreshed only when
   * setBand reports a change.
   */
  private void selectBand(Band newBand) {
    setAdjusting(true);
    boolean changed = bandSelector.setBand(newBand);
    if (changed) {
      markFrequenciesStale();
      markValuesStale();
      refreshView();
    }
    setAdjusting(false);
  }

  /**
   * These static accessors let the anonymous listeners reach the panel's ranges and private steps.
   */
  public static BoundedDecimal txOffsetRangeOf(BandFrequencyPanel panel) {
    return panel.txOffsetRange;
  }

  public static BoundedDecimal rxRangeOf(BandFrequencyPanel panel) {
    return panel.rxRange;
  }

  public static BoundedDecimal txRangeOf(BandFrequencyPanel panel) {
    return panel.txRange;
  }

  /**
   * Plain subclass used for the three live ranges; it adds no behaviour to BoundedDecimal.
   */
  private static final class BandFrequencyPanel$FrequencyValue extends BoundedDecimal {
    BandFrequencyPanel$FrequencyValue(BigDecimal min, BigDecimal max, BigDecimal step, int scale, boolean rounding) { super(min, max, step, scale, rounding); }
  }

  public static void revalidate(BandFrequencyPanel panel) {
    panel.updateValidity();
  }

  public static void markStale(BandFrequencyPanel panel) {
    panel.markFrequenciesStale();
  }

  public static void clearValid(BandFrequencyPanel panel) {
    panel.markValuesStale();
  }

  public static void fireChanged(BandFrequencyPanel panel) {
    panel.refreshView();
  }

}
