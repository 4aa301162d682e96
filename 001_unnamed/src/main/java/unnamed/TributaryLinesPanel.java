/*
 * Builds one row of loopback controls per tributary on the given data source and remembers which
 * rows were changed. Each row has radio-facing and line-facing controllers sharing one
 * LoopbackController, plus a Transmit AIS controller when the panel is not line side; the per-row
 * lists are indexed by row, with row i serving port i + 1. A callback on every controller adds its
 * row to changedIndexes, and saveLine later writes one changed row into a transaction and removes
 * it from that set. releaseListeners resets every controller, and disposeLoops commits them before
 * releasing the source.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class TributaryLinesPanel extends StatefulModel implements LineSaveable {
  private final boolean lineSide;
  private final LineDataSource source;
  /**
   * Read only by buildRows, which runs from the constructor, so changing it afterwards does not
   * add or remove rows.
   */
  public int tributaryCount; // How many rows to display.
  private final List panels = new ArrayList(); // of ToggleablePanel.
  private final List radioFacingLoops = new ArrayList(); // per-row radio line loopback controllers.
  private final List lineFacingLoops = new ArrayList(); // per-row line side loopback controllers.
  /**
   * Stays empty on the line side, since buildRows creates AIS controllers only when lineSide is
   * false.
   */
  private final List aisLoops = new ArrayList(); // per-row AIS transmit controllers.
  /**
   * A TreeSet, so getChangedIndexes returns rows in ascending order, e.g. changes to rows 2 then 0
   * give [0, 2]; repeated changes to one row are kept once.
   */
  private final Set changedIndexes = new TreeSet(); // Rows that have been changed.

  public TributaryLinesPanel(Context context, boolean isLineSide, LineDataSource dataSource, int tributaries) {
    super(context);
    this.lineSide = isLineSide;
    this.source = dataSource;
    this.tributaryCount = tributaries;
    setDataSource(dataSource);
    enabled = false;
    buildRows();
  }

  /**
   * The row leaves changedIndexes before the check, so it is dropped even when assertions are off.
   * Index 0 writes port 1. If the radio-facing controller has a value set, the state seconds come
   * from the line-facing controller with LoopbackState.ON as facing code; otherwise they come from
   * the radio-facing controller with LoopbackState.OFF.
   */
  public final void saveLine(Transaction trans, int index, PortContext port) {
    boolean changed = changedIndexes.remove(new Integer(index));
    if (! $ASSERTIONS_OFF && ! changed) {
      throw new AssertionError("We only want to save tributary lines that have changed");
    }
    final ProtectionController loc;
    int locCode;
    LoopbackState facingState;

    ProtectionController radio = (ProtectionController) radioFacingLoops.get(index);
    ProtectionController line = (ProtectionController) lineFacingLoops.get(index);

    int portNumber = index + 1;
    LineRecord record = LineRecord.create(trans, port, portNumber);

    if (radio.isValueSet()) {
      loc = line;
      locCode = loc.currentState().seconds;
      facingState = LoopbackState.ON;
    } else {
      loc = radio;
      locCode = loc.currentState().seconds;
      facingState = LoopbackState.OFF;
    }
    int fCode = facingState.code;
    record.write(getReceiveTag(), locCode, getTransmitTag(), fCode);

    // Off the line side, the row's AIS setting is recorded separately under AIS_TRANSMIT for the
    // same port.
    if (! lineSide) {
      ProtectionController ais = (ProtectionController) aisLoops.get(index);
      LineRecord.record(trans, port, CapabilityCode.AIS_TRANSMIT, portNumber, ais.currentState().seconds);
    }
  }

  public final Integer[] getChangedIndexes() {
    return (Integer[]) changedIndexes.toArray(new Integer[changedIndexes.size()]);
  }

  public final void releaseListeners() {

    for (int i = 0; i < aisLoops.size(); ++i) {
      ((ProtectionController) aisLoops.get(i)).reset();
    }

    for (int i = 0; i < radioFacingLoops.size(); ++i) {
      ((ProtectionController) radioFacingLoops.get(i)).reset();
    }

    for (int i = 0; i < lineFacingLoops.size(); ++i) {
      ((ProtectionController) lineFacingLoops.get(i)).reset();
    }

    super.releaseListeners();
  }

  /**
   * Controllers are committed before the source's listeners are released, and the superclass runs
   * last.
   */
  public final void disposeLoops() {

    for (int i = 0; i < aisLoops.size(); ++i) {
      ((ProtectionController) aisLoops.get(i)).commit();
    }

    for (int i = 0; i < radioFacingLoops.size(); ++i) {
      ((ProtectionController) radioFacingLoops.get(i)).commit();
    }

    for (int i = 0; i < lineFacingLoops.size(); ++i) {
      ((ProtectionController) lineFacingLoops.get(i)).commit();
    }

    source.releaseListeners();
    super.disposeLoops();
  }

  /**
   * The line side tags its loopback record with the radio capability codes and the other side with
   * the line codes; getReceiveTag follows the same rule.
   */
  private IdentifiedRecord getTransmitTag() {
    if (lineSide) {
      return CapabilityCode.RADIO_TRANSMIT;
    } else {
      return CapabilityCode.LINE_TRANSMIT;
    }
  }

  private IdentifiedRecord getReceiveTag() {
    if (lineSide) {
      return CapabilityCode.RADIO_RECEIVE;
    } else {
      return CapabilityCode.LINE_RECEIVE;
    }
  }

  /**
   * Clears all lists first so that lists and panels stay aligned by index.
   */
  private void buildRows() {
    radioFacingLoops.clear();
    aisLoops.clear();
    lineFacingLoops.clear();
    panels.clear();

    int count = tributaryCount;
    for (int i = 0; i < count; ++i) {
      final int index = i;
      int portNumber = i + 1;
      ControlGroup controlGroup = new ControlGroup();
      LoopbackController loopback = new LoopbackController(source, new Option(Option.LOOPBACK, portNumber));
      Option radioOption = new Option(Option.RADIO_FACING, portNumber);
      Option lineOption = new Option(Option.LINE_FACING, portNumber);
      // Both facing controllers wrap the same LoopbackController, which defaults the radio-facing
      // option to OFF and the line-facing one to ON.
      ProtectionController radioFacing = ProtectionController.create(loopback, radioOption);
      ProtectionController lineFacing = ProtectionController.create(loopback, lineOption);
      loopback.setDefault(radioOption, LoopbackState.OFF);
      loopback.setDefault(lineOption, LoopbackState.ON);
      radioFacingLoops.add(radioFacing);
      lineFacingLoops.add(lineFacing);
      controlGroup.add(radioFacing);
      controlGroup.add(lineFacing);

      // index is a final copy of i, so the callback marks the row it was created for.
      final Refreshable updater = new Refreshable() {
        public final void onViewChanged(ProtectionController control) {
          markChanged(index);
        }
      };
      radioFacing.addCallback(updater);
      lineFacing.addCallback(updater);

      final ToggleablePanel rowPanel;
      (rowPanel = new ToggleablePanel()).setLayout(new GridBagLayoutLowMem());
      JLabel labelRadio = new JLabel("Radio Facing Loopback:");
      JLabel labelLine = new JLabel("Line Facing Loopback:");
      labelRadio.setDisplayedMnemonic('R');
      labelLine.setDisplayedMnemonic('L');
      labelRadio.setLabelFor(lineFacing.view);
      labelLine.setLabelFor(radioFacing.view);
      labelRadio.setFont(MetalLookAndFeel.getUserTextFont());
      labelLine.setFont(MetalLookAndFeel.getUserTextFont());
      rowPanel.add(labelLine, new GridConstraints(0, 0, 1, 1, 0.0,
          0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
      rowPanel.add(radioFacing.view, new GridConstraints(1, 0, 1, 1, 0.0,
          0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
      rowPanel.add(labelRadio, new GridConstraints(0, 1, 1, 1, 0.0,
          0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
      rowPanel.add(lineFacing.view, new GridConstraints(1, 1, 1, 1, 0.0,
          0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));

      if (! lineSide) {
        // The AIS controller is created on the data source directly, not through the row's
        // LoopbackController.
        ProtectionController aisLoop = ProtectionController.create(source, new Option(Option.AIS, portNumber));
        aisLoops.add(aisLoop);
        controlGroup.add(aisLoop);

        aisLoop.addCallback(updater);
        JLabel transmitLabel;
        (transmitLabel = new JLabel("Transmit AIS:")).setDisplayedMnemonic('A');
        transmitLabel.setFont(MetalLookAndFeel.getUserTextFont());
        transmitLabel.setLabelFor(aisLoop.view);

        rowPanel.add(transmitLabel, new GridConstraints(0, 2, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
        rowPanel.add(aisLoop.view, new GridConstraints(1, 2, 1, 1, 0.0,
            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
      }
      panels.add(rowPanel);
    }
  }

  /**
   * Adding an index already present leaves the set unchanged, but reloadData(true) still runs on
   * every change.
   */
  private void markChanged(int tributaryIndex) {
    changedIndexes.add(new Integer(tributaryIndex));
    reloadData(true);
  }

  /**
   * Zero-based; an index outside the rows throws IndexOutOfBoundsException from the list.
   */
  public final Component getRowPanel(int index) {
    return (Component) panels.get(index);
  }

  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(e));
    }
  }
  /**
   * Computed once at class initialization; panelClass is declared later but has no initializer, so
   * the Class stored here while computing the flag is kept.
   */
  public static final boolean $ASSERTIONS_OFF = !(TributaryLinesPanel.panelClass == null
      ? (TributaryLinesPanel.panelClass = loadClass("unnamed.TributaryLinesPanel")) : TributaryLinesPanel.panelClass).desiredAssertionStatus();
  public static Class panelClass;
}
