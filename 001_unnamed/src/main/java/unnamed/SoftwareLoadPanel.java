package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Software load panel.
 */
public class SoftwareLoadPanel extends BasePanel2 implements LoadStateListener, CellValueProvider {

  /**
   * Field initializers run before the constructor body, so catalog, details and loader are still
   * null when the factory receives this panel.
   */
  private final DataTableModel table = TableFactory.createTable(this);

  private final PackageSet catalog;

  private final VersionInfoSource details;

  private final FtpLoader loader;

  private final SessionState connection;

  public LoadMode state = LoadMode.LOAD_AND_ACTIVATE;

  // Loaded software pack
  private SoftwareBundle bundle = null;

  private boolean aborted = false; // aborted by user

  /**
   * Two minutes: 2 * 60 * 1000 = 120000 ms.
   */
  private static int timeoutMs = 2 * 60 * 1000;

  /**
   * Maps each PhysicalComponent to its PendingState; emptied by clearState.
   */
  private Map rowStates = new HashMap(); // pending states

  private static final WarningMessage loadWarning = new WarningMessage(
      Branding.getApplicationShortName() + " is loading software to the node.\n"
      + "Closing " + Branding.getApplicationShortName() + " may cause the load to fail.");

  private Thread progressThread;

  public SoftwareLoadPanel(Context context, FtpLoader ftpLoader, PackageSet componentCatalog,
      VersionInfoSource versionCatalog, SessionState session) {

    super(context);

    Preconditions.checkNotNull(new Object[] { ftpLoader, componentCatalog, versionCatalog, session });

    this.catalog = componentCatalog;
    this.details = versionCatalog;
    this.loader = ftpLoader;
    this.connection = session;
    this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Runs before the listeners are registered and before the columns are defined; loadFile still
    // refreshes the view itself.
    loadSavedFile();

    // react to load state changes
    addListener(catalog);
    addListener(details);
    addListener(loader);

    // These casts require the catalog, version source and loader to also be ObservableModel
    // instances, otherwise construction fails with ClassCastException.
    addModelListener((ObservableModel) catalog);
    addModelListener((ObservableModel) details);
    addModelListener((ObservableModel) loader);

    initColumns();

  }

  /**
   * Returns the current software load state.
   */
  public final LoadMode getState() {
    return state;
  }

  /**
   * Sets the software load state and refreshes the view.
   */
  public final void setState(LoadMode state) {
    this.state = state;
    refreshView();
  }

  /**
   * Returns true iff the software pack is loaded.
   * @see #loadFile(File)
   */
  public final boolean isLoaded() {
    return (bundle != null);
  }

  /**
   * Returns the name of the loaded pack file.
   */
  public final String getLoadedName() {
    String name = "(Please select)";
    if (isLoaded()) {
      name = bundle.bdfDescriptor.name;
    }
    return name;
  }
  
  /**
   * Returns the descriptor from the loaded bundle.
   */
  public final BdfDescriptor getLoadedDescriptor() {
    if (bundle == null)
      return null;

    return bundle.bdfDescriptor;
  }

  /**
   * Returns the full path to the loaded file.
   */
  public final File getLoadedFile() {
    File file = null;
    if (bundle != null)
      file = bundle.file;
    return file;
  }

  /**
   * Returns true iff a session is open.
   */
  public final boolean isSessionOpen() {
    return connection.isOpen();
  }

  /**
   * Loads the given software pack file into this panel.
   * @throws MonitorException if load fails
   */
  public final void loadFile(File file) throws MonitorException {
    if (file == null)
      throw new NullPointerException();


    // store preferred file name (and path)
    PortalPrefs.setValue(PreferenceKey.RecentSoftwarePackPath, file.getAbsolutePath());

    try {
      // On failure the previously loaded bundle is dropped too, so isLoaded() reports false; the
      // view is refreshed on both paths.
      bundle = new SoftwareBundle(file);
    } catch (MonitorException exception) {
      bundle = null;
      throw exception;
    } finally {
      refreshView();
    }
  }

  /**
   * Returns true iff the loader is in a state that allows loading of software.
   */
  public final boolean canActivate() {

    if (state == null)
      return false;

    // loading requires a loaded software pack
    if (state == LoadMode.LOAD || state == LoadMode.LOAD_AND_ACTIVATE) {
      if (!isLoaded())
        return false;
    }

    // Modes other than LOAD and LOAD_AND_ACTIVATE need no pack and depend only on the loader.
    return loader.isLoadable(getSelectedSoftware(), state);

  }

  /**
   * Returns true iff the loader is in a state that allows rollback of software.
   */
  public final boolean canRollback() {
    return hasRollbackTarget();
  }

  /**
   * Returns true iff the loader is in a state that allows installation of software.
   */
  public final boolean canInstall() {
    return hasInstallTarget();
  }

  /**
   * True when the loader is ready but rejects the current selection.
   */
  private boolean hasRollbackTarget() {

    // loader ready, but the selected components are not valid for it
    if (loader.isReady() && !loader.isValid(getSelectedSoftware()))
      return true;
    else
      return false;

  }

  private boolean hasInstallTarget() {

    // loader not ready and the catalog components are not valid for it
    if (!loader.isReady() && !loader.isValid(catalog.getComponents()))
      return true;
    else
      return false;

  }

  /**
   * Initiate software load, activate or rollback using the parameters specified by
   * {@link #setState(LoadMode)} and {@link #loadFile(File)}. Loading is
   * performed on a new thread.
   */
  public final void loadSoftware() {

    // Checked only with assertions enabled; loading modes need a bundle for loader.setHandler.
    assert !state.isLoading() || bundle != null;

    // run on separate thread
    new Thread("Software Loading") {
      // state and bundle are read when the thread runs, not when loadSoftware was called.
      public final void run() {
        // show global warning
        MessageBox.showConfirm(getLoadWarning());
        // Reset on every run so a cancel from an earlier load does not block canApply.
        aborted = false;
        if (state.isLoading()) {
          // set active bundle
          loader.setHandler(bundle);

        }
        loader.load(getSelectedSoftware(), state);
      }
    }.start();

  }

  /**
   * Returns the selected components to apply the operation to
   */
  private PhysicalComponent[] getSelectedSoftware() {
    final List list = new ArrayList(); // <PhysicalComponent>
    final PhysicalComponent[] components = catalog.getComponents();
    // Row i is assumed to be components[i]; rebuildRows creates one row per component in catalog
    // order. NCC rows always read as checked, so NCC components are always included.
    for (int row = 0; row < this.getTableModel().getRowCount(); row++) {
      final Boolean checked = (Boolean) getCellValue(row, 0);
      if (checked.booleanValue())
        list.add(components[row]);
    }
    return (PhysicalComponent[]) list.toArray(new PhysicalComponent[list.size()]);
  }

  /**
   * Returns true iff the given component can be selected.
   */
  public final boolean isSelectable(PhysicalComponent component) {

    // A ready loader locks every row; NCC rows cannot be unchecked because column 0 always shows
    // them as selected.
    if (loader.isReady()
        || catalog.getComponentState(component) == ComponentState.NOT_APPLICABLE
        ||  component.getType() == CardType.NCC)
      return false;

    return true;
  }

  /**
   * Returns the message strings reported by the loader.
   */
  public final String[] getSoftwareNames() {
    return loader.getMessages();
  }

  /**
   * Returns true if it is ok to apply this loader state to the nodes.
   */
  public final boolean canApply() {
    // Requires loader messages and no user cancel since the last loadSoftware.
    return (loader.hasMessages() && !aborted);
  }

  /**
   * Returns true iff an operation is pending on this panel that should block changes in state.
   */
  public final boolean isBusy() {
    return loader.isInProgress();
  }

  /**
   * Marks the load as aborted by the user.
   */
  public final void cancelLoad() {
    aborted = true;
  }

  /**
   * Cancels the loader.
   */
  public final void refreshLoader() {
    loader.cancel();
  }

  public final void stop() {
    stopProgressThread();
    super.stop();
  }

  /**
   * Pending states are cleared before the rows are rebuilt so no stale tracked state outlives the
   * new rows.
   */
  public final void clearState() {
    rowStates.clear();
    rebuildRows();
    table.selectRow(0);
    startProgressThread();
    super.clearState();
  }

  /**
   * Column indexes follow the order set up in initColumns.
   */
  public final Object getCellValue(int row, int col) {

    PhysicalComponent component = catalog.getComponents()[row];

    Object value;
    switch (col) {
      case 0: // selected - only true if the component state is applicable
        if (catalog.getComponentState(component) == ComponentState.NOT_APPLICABLE)
          value = Boolean.FALSE;
        else if (component.getType() == CardType.NCC)
          value = Boolean.TRUE; // always show ncc as selected
        else // get default value
          value = table.getCellValue(row, col);
        break;
      case 1: // plug-in
        value = new PhysicalLocation[] { component.getLocation() };
        break;
      case 2: // description
        value = component.getName();
        break;
      case 3: // active s/w
        value = getSoftwareInfo(component);
        break;
      case 4: // status icon
        value = getStatusValues(component);
        break;
      case 5: // software state
        value = getStatusDisplay(component);
        break;
      case 6:  // progress
        // The progress cell holds the component's catalog index, boxed.
        value = new Integer(catalog.getIndex(component));
        break;
      default:
        throw new IndexOutOfBoundsException("Column " + col + " unknown!");
    }

    return value;

  }

  /**
   * Active software for column 3; the status texts use getVersionInfo instead.
   */
  private BdfDescriptor getSoftwareInfo(PhysicalComponent component) {
    VersionInfo info = details.getInfo(component);
    return info.descriptor;
  }

  private BdfDescriptor getVersionInfo(PhysicalComponent component) {
    VersionInfo info = details.getVersion(component);
    return info.descriptor;
  }

  /**
   * Only the four listed states get a text with the version; any other state is returned as the
   * raw ComponentState.
   */
  private Object getStatusDisplay(final PhysicalComponent component) {

    ComponentState state = getEffectiveState(component);

    String retTxt;

    if (state == ComponentState.TRANSFERRED)
      retTxt = "Software " + getVersionInfo(component) + " transferred, awaiting activation";
    else if (state == ComponentState.INACTIVE)
      retTxt = "<html>" + state.description + "    <i>Inactive Version: "
          + getVersionInfo(component) + "</i></html>";
    else if (state == ComponentState.ACTIVATING)
      retTxt = "Activating software " + getVersionInfo(component);
    else if (state == ComponentState.ROLLBACK)
      retTxt = "Software Rollback to " + getVersionInfo(component) + " in progress.";
    else
      return state;

    return createStatusLabel(retTxt, state);

  }

  private Object createStatusLabel(final String text, final ComponentState state) {
    return new DescribedValue() {

      public final String getDescription() {
        // The cast holds because ComponentState values are stored in NamedIconItem arrays in
        // getStatusValues.
        return ((NamedIconItem) state).description;
      }

      public final String toString() {
        return text;
      }

    };
  }

  private Object getStatusValues(PhysicalComponent component) {

    // get icon object associated with state for display in table column
    ComponentState state = getEffectiveState(component);

    Object value;
    // A null state yields an empty array, so the cell shows no icon.
    if (state == null)
      value = new NamedIconItem[0];
    else
      value = new NamedIconItem[] { state };

    return value;

  }

  private ComponentState getEffectiveState(PhysicalComponent component) {

    ComponentState state = catalog.getComponentState(component);

    // A PENDING state is shown as the tracked state unless that entry was marked stale.
    if (state == ComponentState.PENDING) {
      PendingState pendingState = (PendingState) rowStates.get(component);
      if (pendingState != null && !pendingState.stale)
        // tracked state of the row
        state = pendingState.state;
    }

    return state;

  }

  public final void onEvent(ChangeEvent4 event) {
    if (event.getSource() == catalog) {
      reloadRows();
    } else if (event.getSource() == details) {
      // version info changed
      clearLoopbackState();
    } else if (event.getSource() == loader) {
      notifyChanged();
    } else if (event.getSource() instanceof PendingState) {
      // pending state changed
      reloadRows();
    }
  }

  public final void setCellValue(final Object value, int row, int col) {

    // column 0 is the selection checkbox
    if (col == 0) {
      table.setCellValue(value, row, col);
      refreshView();
    } else
      assert false;
  }

  public final boolean isCellEditable(int row, int col) {

    if (col == 0) {
      PhysicalComponent component = catalog.getComponents()[row];
      return isSelectable(component);
    }

    return false;
  }

  private void reloadRows() {

    // The warning is shown on every catalog change while an install target exists.
    if (hasInstallTarget()) {
      MessageBox.showWarning(loadWarning);
    }

    syncRowStates();
    table.applyChanges();
    refreshView();
  }

  private void syncRowStates() {
    PhysicalComponent[] components = catalog.getComponents();
    PhysicalComponent component;
    ComponentState state;
    for (int i = 0; i < components.length; i++) {
      component = components[i];
      state = catalog.getComponentState(component);
      // A real state refreshes the tracked entry; PENDING marks it stale so getEffectiveState
      // falls back to PENDING.
      if (state != ComponentState.PENDING) { // update actual state
        setRowState(component, state);
      } else {
        // mark the tracked state as stale
        resetRowState(component);
      }
    }
  }

  private void resetRowState(PhysicalComponent component) {
    PendingState pendingState;
    pendingState = (PendingState) rowStates.get(component);
    if (pendingState != null)
      pendingState.markStale();
  }

  private void setRowState(PhysicalComponent component, ComponentState state) {
    PendingState pendingState;
    pendingState = (PendingState) rowStates.get(component);
    if (pendingState == null) {
      // Events whose source is a PendingState are handled by onEvent with a row reload.
      pendingState = new PendingState(this, state);
      rowStates.put(component, pendingState);
    } else {
      pendingState.update(state);
    }

  }

  private void clearLoopbackState() {
    table.applyChanges();
    refreshView();
  }

  public final void notifyChanged() {
    refreshView();
  }

  /**
   * Despite addRow, these define the seven columns in the order the getCellValue switch expects;
   * index 4 has a blank header for the icon.
   */
  private void initColumns() {
    table.addRow("Select", true, new BooleanLabels(
        "Check to apply operation to the component",
        "Uncheck to exclude the component from the operation"));
    table.addRow("Plug-in", false, null);
    table.addRow("Description", false, null);
    table.addRow("Active s/w", false, null);
    table.addRow("", false, new StatusIconItem(ComponentState.INACTIVE.getIcon(), 1));
    table.addRow("Software State", false, null);
    table.addRow("Progress", false, null);
  }

  private void rebuildRows() {
    table.clearRows();
    PhysicalComponent[] components = catalog.getComponents();
    for (int i = 0; i < components.length; i++) {
      // one row per component, selected by default
      table.setRows(new Object[] {
        Boolean.TRUE, null, null, null, null, null, null });
    }
    table.applyChanges();
  }

  /**
   * Loads the software pack file that was last stored in the preferences, if it still exists.
   */
  private void loadSavedFile() {

    String preferredName = PortalPrefs.getValue(PreferenceKey.RecentSoftwarePackPath);
    if (preferredName != null) {
      File preferredFile = new File(preferredName);
      // A missing file is skipped and a failed load leaves no bundle.
      if (preferredFile.exists()) {
        // ignore failure
        try {
          loadFile(preferredFile);
        } catch (MonitorException exception) {
          // ignore
        }
      }
    }

  }

  public final TableModel getTableModel() {
    return table.getTableModel();
  }

  public final ListSelectionModel getSelectionModel() {
    return table.getSelectionModel();
  }

  /**
   * Returns true iff the given row is selectable in the table.
   */
  public final boolean isRowSelected(int row) {
    return table.isRowSelectable(row);
  }

  /**
   * Returns the table row object at the given index.
   */
  public final KeyedObject getRowComponent(int row) {
    return table.getRow(row);
  }

  private void startProgressThread() {
    progressThread = new Thread("Software Loading Progress") {
      public final void run() {
        try {
          while (!isInterrupted()) {
            // Sleeps until the next 250 ms boundary of the clock, e.g. at 1130 ms: 1130 % 250 =
            // 130, so it sleeps 120 ms.
            Thread.sleep(250 - System.currentTimeMillis() % 250); // 250ms interval
            // update the progress column
            table.removeRow(6);
          }
        } catch (InterruptedException error) {
          // interrupted by stopProgressThread
        }
      }
    };
    progressThread.start();
  }

  private void stopProgressThread() {
    if (progressThread == null)
      return;
    progressThread.interrupt();
    // Clearing the reference makes a second stop a no-op.
    progressThread = null;
  }

  public static WarningMessage getLoadWarning() {
    return loadWarning;
  }

  public static int getTimeoutMs() {
    return timeoutMs;
  }

}
