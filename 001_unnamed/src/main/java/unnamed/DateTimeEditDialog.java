/*
 * Modal dialog that edits a ZonedDate held in a ValueHolder through a CalendarPanel. show loads
 * the held value into the panel. OK builds a new ZonedDate from the panel's calendar, writes it to
 * the model and closes. Sync with Computer only moves the panel to the current local time. Cancel
 * and Escape close without writing anything. Closing also strips and disposes the window, so
 * DateTimeEditor creates a fresh dialog for every edit.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public final class DateTimeEditDialog {
  private final CalendarPanel calendarPanel;
  private final JDialog dialog;
  private final ValueHolder model;

  public DateTimeEditDialog(ValueHolder model0, Frame owner) {
    model = model0;
    calendarPanel = new CalendarPanel(owner);
    dialog = new JDialog(owner, "Edit Date and Time", true);
    DialogButtons b;
    JButton button0, button1;
    JPanel panel;
    (button0 = (b = new DialogButtons(dialog)).addButton("Sync with Computer", new ActionListener() {
      public final void actionPerformed(ActionEvent p0) {
        triggerSetToNow(DateTimeEditDialog.this);
      }
    })).setToolTipText("Synchronize with the date and time of the local computer");
    b.addSpacer();
    button1 = b.addDefaultButton("OK", new ActionListener() {
      public final void actionPerformed(ActionEvent p0) {
        triggerCommit(DateTimeEditDialog.this);
      }
    }, true);
    b.addButton("Cancel", new ActionListener() {
      public final void actionPerformed(ActionEvent p0) {
        triggerClose(DateTimeEditDialog.this);
      }
    });
    button1.setName("ok");
    UiTheme.setPadding(panel = new JPanel(new GridBagLayoutLowMem()));
    panel.add(calendarPanel, GridBagUtil.createCell(0, 0));
    panel.add(b.buttonPanel,
              GridBagUtil.createWeightedCell(0, 1, new Insets(18, 0, 0, 0)));
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(panel);
    // Escape is bound on the calendar panel and closes the dialog through the same path as Cancel,
    // so the model is not changed.
    DialogUtils.bindKeyStroke(calendarPanel,
                              KeyEvent.VK_ESCAPE,
                              new ActionListener() {
      public final void actionPerformed(ActionEvent p0) {
        triggerClose(DateTimeEditDialog.this);
      }
    });
  }

  public final void show() {
    loadModel();
    // display the dialog
    DialogUtils.centerWindow(dialog);
    dialog.setVisible(true);
  }

  private void loadModel() {
    // Precondition: the model must be enabled and must hold a ZonedDate, or the cast below fails.
    assert model.isEnabled();
    ZonedDate p = (ZonedDate)model.getValue();
    calendarPanel.setCalendar(p.toCalendar());
  }

  private void commitSelection() {
    Calendar calendar;
    calendar = calendarPanel.calendar;
    // The model receives a new ZonedDate built from the panel's calendar; the old value object is
    // not modified.
    model.setValue(new ZonedDate(calendar));
    closeDialog();
  }

  private void setToNow() {
    // Calendar.getInstance uses the default time zone and locale. Nothing reaches the model until
    // OK is pressed.
    calendarPanel.setCalendar(Calendar.getInstance());
  }

  private void closeDialog() {
    dialog.setVisible(false);
    // Removing the content and disposing of the window means the instance is not used again after
    // closing.
    dialog.removeAll();
    dialog.dispose();
  }

  public static void triggerSetToNow(DateTimeEditDialog p) {
    p.setToNow();
  }

  public static void triggerCommit(DateTimeEditDialog p) {
    DateTimeEditDialog d = p;
    d.commitSelection();
  }

  public static void triggerClose(DateTimeEditDialog p) {
    p.closeDialog();
  }
}
