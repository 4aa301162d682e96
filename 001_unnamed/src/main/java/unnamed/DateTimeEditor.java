/*
 * Read-only row that shows a ZonedDate from a ValueHolder in a formatted field, with a button that
 * opens DateTimeEditDialog. setModel must be called before the row is shown. It hooks a
 * VisibilityTracker so that refresh runs whenever the component becomes visible and whenever the
 * model updates while it is visible. refresh reformats the value in its own time zone and disables
 * the whole panel while the model is disabled.
 */
package unnamed;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.InternationalFormatter;

public class DateTimeEditor {
  private final JFormattedTextField dateField;
  private final JButton editButton;
  private final ToggleablePanel panel;
  private final UserChangePanel wrapper;
  private final VisibilityTracker visibilityTracker;
  private ValueHolder model;

  public DateTimeEditor(String caption) {
    editButton = new JButton("Change Time");
    panel = new ToggleablePanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
    wrapper = new UserChangePanel(panel);
    visibilityTracker = new VisibilityTracker();
    // This formatter uses the default time zone only until the first refresh replaces it with one
    // in the value's own zone.
    dateField = new JFormattedTextField(FallbackDateFormat.createDateTime(Locale.getDefault(),
                                                                  TimeZone.getDefault()));
    dateField.setColumns(32);
    // Editing the field directly is turned off, so all changes go through the dialog.
    dateField.setEditable(false);
    dateField.setName("view");
    dateField.setOpaque(false);
    // A click on the field opens the editor just as the button does. openEditor still applies the
    // button's enabled check.
    dateField.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(MouseEvent p0) {
        triggerOpenEditor(DateTimeEditor.this);
      }
    });
    editButton.setName("edit");
    editButton.setOpaque(false);
    editButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent p0) {
        triggerOpenEditor(DateTimeEditor.this);
      }
    });
    panel.setToolTipText(caption);
    // The FlowLayout given to the constructor is replaced here, so the grid-bag cells below decide
    // the placement.
    panel.setLayout(new GridBagLayoutLowMem());
    panel.add(new JLabel("Date & Time:"), GridBagUtil.createCompactCell(0, 0));
    panel.add(dateField,
              GridBagUtil.createCenterInsetCell(1, 0, new Insets(0, 6, 1, 6)));
    panel.add(editButton, GridBagUtil.createFillCell(2, 0));
    // The filler sits at cell (9, 9), beyond the label, field and button in row 0.
    panel.add(new FillerPanel(), GridBagUtil.createDefaultCell(9, 9));
  }

  private void refresh() {
    InternationalFormatter formatter;
    DefaultFormatterFactory factory;
    ZonedDate p;
    if (model.isEnabled()) {
      panel.setEnabled(true);
      p = (ZonedDate)model.getValue();
      // The formatter is rebuilt on each refresh from the value's own time zone, so a value in
      // UTC+2 is shown in UTC+2 regardless of the machine's zone.
      formatter = new InternationalFormatter(FallbackDateFormat.createDateTime(Locale.getDefault(), p.timeZone));
      factory = new DefaultFormatterFactory(formatter);
      dateField.setFormatterFactory(factory);
      dateField.setValue(p.date);
      // The wrapper's highlight follows the model's isReady flag on every refresh.
      wrapper.setHighlighted(model.isReady());
    } else {
      panel.setEnabled(false);
    }
  }

  public final JComponent getComponent() {
    return wrapper.panel;
  }

  public final void setModel(ValueHolder newModel) {
    model = newModel;
    // The model is passed where a VisibilityRegistry is expected, so any ValueHolder given here
    // must also be a registry.
    visibilityTracker.track(model,
                            getComponent(),
                            new UpdateCallback() {
      public final void onUpdate() {
        triggerRefresh(DateTimeEditor.this);
      }
    });
  }

  private void openEditor() {
    DateTimeEditDialog d;
    // Opening is gated on the button's state, so setEditEnabled(false) also blocks opening by
    // clicking the field.
    if (editButton.isEnabled()) {
      d = new DateTimeEditDialog(model, ComponentUtil.getEnclosingFrame(getComponent()));
      d.show();
    }
  }

  public final void setEditEnabled(boolean yes) {
    panel.setComponentEnabled(editButton, yes);
  }

  public final void addEditButtonTo(MnemonicAllocator m) {
    m.allocateButton(editButton);
  }

  public static void triggerOpenEditor(DateTimeEditor d) {
    d.openEditor();
  }

  public static void triggerRefresh(DateTimeEditor d) {
    d.refresh();
  }
}
