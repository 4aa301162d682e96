/*
 * Builds three 84-entry lookup tables that split a 1-based index into positions in a nested 4 by 7
 * by 3 numbering. The tables hold the innermost position, the middle position and the outer group.
 * getIndexText reads one table per segment number. The static getTypeName maps a segment number,
 * path type, tributary type and capacity to a label string.
 */
package unnamed;

public class SdhTypeNames {
  private int[] tributaryNumbers;
  private int[] tugNumbers;
  private int[] groupNumbers;

  public SdhTypeNames()
  {
    tributaryNumbers = new int[84];
    tugNumbers = new int[84];
    groupNumbers = new int[84];
    initTributaryNumbers();
    initTugNumbers();
    initGroupNumbers();
  }

  private void initTributaryNumbers()
  {
    int i, j, k, n;

    n = 0;
    // Entry n equals i*21 + j*3 + k, and this table stores k+1. So indexes 1, 2, 3 give 1, 2, 3,
    // and index 4 starts again at 1.
    for (i = 0; i < 4; i++)
      for (j = 0; j < 7; j++)
        for (k = 0; k < 3; k++) {
          tributaryNumbers[n] = k + 1;
          n++;
        }
  }

  private void initTugNumbers()
  {
    int i, j, k, n;

    n = 0;
    for (i = 0; i < 4; i++)
      for (j = 0; j < 7; j++)
        for (k = 0; k < 3; k++) {
          // This table stores j+1. Indexes 1 to 3 give 1 and indexes 4 to 6 give 2, and the
          // pattern repeats every 21 entries.
          tugNumbers[n] = j + 1;
          n++;
        }
  }

  private void initGroupNumbers()
  {
    int i, j, k, n;

    n = 0;
    // Each group spans 21 entries. Indexes 1 to 21 give 1 and 22 to 42 give 2. For example, index
    // 25 maps to n 24, which is i 1, j 1, k 0, giving tributary 1, tug 2 and group 2.
    for (i = 0; i < 4; i++)
      for (j = 0; j < 21; j++) {
        groupNumbers[n] = i + 1;
        n++;
      }
  }

  public final String getIndexText(int sdhIndex, int segment)
  {
    switch (segment) {
      case 1:
        // sdhIndex is 1-based and must be between 1 and 84; any other value makes the array access
        // throw.
        return String.valueOf(tributaryNumbers[sdhIndex - 1]);
      case 2:
        return String.valueOf(tugNumbers[sdhIndex - 1]);
      case 3:
        return String.valueOf(groupNumbers[sdhIndex - 1]);
    }
    // Reached for any segment other than 1, 2 or 3.
    throw new IllegalArgumentException();
  }

  public static String getTypeName(int segment, PathType type, TributaryType trib, Capacity frameSize)
  {
    // Only the two capacities named here are accepted; any other capacity throws.
    if (frameSize != Capacity.TWO_MB && frameSize != Capacity.ONE_POINT_FIVE_MB)
      throw new IllegalArgumentException();
    if (type == PathType.HIGHER_ORDER)
      switch (segment) {
        case 1:
          if (trib == TributaryType.AU3)
            return "TUG3";
          else if (trib == TributaryType.VC3)
            return "VC3";
        // A higher-order path at segment 1 whose tributary is neither AU3 nor VC3 breaks out of
        // the switch and ends at the throw below.
        break;

        case 2:
          return "TUG2";

        case 3:
          if (frameSize == Capacity.TWO_MB)
            return "TU12";
          else
            return "TU11";
      }
    else {
      // Every type other than HIGHER_ORDER takes this branch; the assertion is checked only when
      // assertions are enabled.
      assert type == PathType.LOWER_ORDER;
      switch (segment) {
        case 1:
          return "SPE";

        case 2:
          return "VT-G";

        case 3:
          if (frameSize == Capacity.TWO_MB)
            return "VT-2";
          else
            return "VT-1.5";
      }
    }
    throw new IllegalArgumentException();
  }
}
