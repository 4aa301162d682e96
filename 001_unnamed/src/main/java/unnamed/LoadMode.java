/*
 * Fixed set of eight load modes with codes 0 to 7, all built in the static block. The constructor
 * is private, so no other instances exist and modes can be compared with ==.
 */
package unnamed;

public final class LoadMode extends LookupEnum
{

  public static final LoadMode CANCEL;

  public static final LoadMode LOAD;

  public static final LoadMode ACTIVATE;

  public static final LoadMode LOAD_AND_ACTIVATE;

  public static final LoadMode ROLLBACK;

  public static final LoadMode FORCE_LOAD;

  public static final LoadMode FORCE_ACTIVATE;

  public static final LoadMode LOAD_IDLE;

  private LoadMode(String s, int i)
  {
    super(s, i);
  }

  /**
   * Only LOAD and LOAD_AND_ACTIVATE count as loading; FORCE_LOAD and LOAD_IDLE return false.
   */
  public final boolean isLoading()
  {
    return this==LOAD || this==LOAD_AND_ACTIVATE;
  }

  static
  {
    CANCEL = new LoadMode("CANCEL", 0);
    LOAD = new LoadMode("LOAD", 1);
    ACTIVATE = new LoadMode("ACTIVATE", 2);
    LOAD_AND_ACTIVATE = new LoadMode("LOAD_AND_ACTIVATE", 3);
    ROLLBACK = new LoadMode("ROLLBACK", 4);
    FORCE_LOAD = new LoadMode("FORCE_LOAD", 5);
    FORCE_ACTIVATE = new LoadMode("FORCE_ACTIVATE", 6);
    LOAD_IDLE = new LoadMode("LOAD_IDLE", 7);
  }
}
