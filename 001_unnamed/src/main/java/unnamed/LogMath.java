/*
 * Gives the integer part of base-10 logarithms for doubles and longs.
 */
package unnamed;

public final class LogMath {
  // logarithm of 10
  public static final double LN_10 = Math.log(10.0);

  public static double floorLog10(double d) {
    return Math.floor(Math.log(d) / LN_10);
  }

  /**
   * Counts divisions by ten, so 12345 gives 4. Any n below 10, including zero and negative values,
   * gives 0.
   */
  public static int floorLog10(long n) {
    int L = 0;
    while (n >= 10L) {
      n /= 10L;
      L++;
    }
    return L;
  }
}
