/*
 * Feeds a table from a ManagedEnumerationGroup through a RadioSession. setRowSource marks every
 * item dirty. addRequest encodes each item into a transaction using the session's current status.
 * load decodes the replies back into the same items by position and then notifies listeners.
 * setRowSource must run before addRequest or load, because both read the group without a null
 * check. startDriver and stopDriver keep the running flag in step with the session, and the
 * remaining setters write straight through to session fields.
 */
package unnamed;

public class ConfigTable extends ConfigTableBase implements RowDataSource {
  private final RadioSession driver;
  private ManagedEnumerationGroup rowSource;

  public ConfigTable(Context dom, ConfigNode parent, ConfigLink container) {
    super(dom);
    driver = new RadioSession(this, sessionContext, parent, container);
    setPeriod(4000);
  }

  /**
   * Each item of the new group is flagged dirty; an empty group is stored with nothing flagged.
   */
  public final void setRowSource(ManagedEnumerationGroup rowsData) {
    this.rowSource = rowsData;
    ManagedValue[] items = rowSource.getItems();
    for (int i = 0; i < items.length; i++) {
      ManagedValue valuePair = items[i];
      valuePair.setDirty(true);
    }
  }

  public final void addRequest(Transaction transaction) {
    assert rowSource != null;
    ManagedValue[] items = rowSource.getItems();
    for (int i = 0; i < items.length; i++) {
      ManagedValue valuePair = items[i];
      // One entry per item, in item order. load relies on this order to pair each reply with its
      // item.
      transaction.addEntry(valuePair.encode(driver.getStatus()));
    }
  }

  /**
   * Responses match items by position, in the order addRequest added them. A LoadException skips
   * only that item. endTransaction runs in finally so the group is always closed, and listeners
   * are notified afterwards.
   */
  public final void load(final Object[] responses) {
    ManagedValue[] items = rowSource.getItems();
    assert items.length == responses.length;
    rowSource.beginTransaction();
    try {
      for (int i = 0; i < items.length; i++) {
        ManagedValue pl = items[i];
        try {
          pl.decode((ProtocolObject) responses[i]);
        } catch (LoadException ignored) {
        }
      }
    } finally {
      rowSource.endTransaction();
    }
    fireUpdated();
  }

  public final void startDriver() {
    running = true;
    driver.startSession();
  }

  public final void stopDriver() {
    running = false;
    driver.stopSession();
  }

  public final void setPollInterval(final int pollInterval) {
    driver.setTimeout(pollInterval);
  }

  public final void onIdle() {
    
  }

  public final void setReadOnly(final boolean readOnly) {
    driver.fixedMode = readOnly;
  }

  public final void setAutoRefresh(final boolean autoRefresh) {
    driver.alternateMode = autoRefresh;
  }
}
