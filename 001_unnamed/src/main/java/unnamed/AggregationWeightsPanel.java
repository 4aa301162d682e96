/*
 * Builds a Swing panel for editing one weight per slot of a SlotArray, showing each slot as a
 * coloured cell beside a spinner and showing slots whose aggregate flag is active as slices of a
 * pie chart. The constructor lays out one row per slot and binds each spinner to the slot's
 * weight. It also registers one listener on both the slot's aggregate flag and its weight, which
 * updates the chart and then the total warning. The checkbox is bound to the model's controller
 * and switches the spinners between editable and disabled; while it is off, each warning refresh
 * first has the model redistribute the weights. The anonymous listeners reach the private update
 * methods through static forwarders.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class AggregationWeightsPanel {
   private static final Icon OK_ICON = Icons.OK.getIcon();
   private static final Icon WARNING_ICON = Icons.WARNING.getIcon();
   /**
    * Six base colours; colorFor cycles slots through them by index, so slots 0 and 6 both start
    * from red.
    */
   private static final Color[] PALETTE;
   private final ToggleCheckBox customCheck;
   public final ToggleablePanel contentPanel;
   private final SlotArray model;
   private final PieChart totalSlider;
   private final JLabel totalWarning;
   /**
    * One spinner per model slot, at the same index as its slot; updateEnabled walks this array.
    */
   private final EditableSpinner[] weightFields;

   static {
      PALETTE = new Color[]{Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};
   }

   public AggregationWeightsPanel(SlotArray model, MnemonicAllocator mnemonics) {
      this.customCheck = new ToggleCheckBox();
      this.contentPanel = new ToggleablePanel(new GridBagLayoutLowMem());
      this.totalWarning = new JLabel("Aggregation weights must total 0 or 16.");
      Insets insets = new Insets(6, 6, 6, 6);
      this.model = model;
      this.totalSlider = new PieChart(16);
      mnemonics.allocateCheckBox(this.customCheck, 83);
      this.customCheck.setName("custom");
      this.contentPanel.add(this.customCheck, GridBagUtil.createSpan(0, 0, 5, 1));
      this.contentPanel.add(this.totalSlider.chartPanel, GridBagUtil.createCenterSpan(2, 1, 1, 4));
      ComponentBindings bindings = new ComponentBindings();
      this.weightFields = new EditableSpinner[this.model.slotCount()];

      for(int i = 0; i < this.model.slotCount(); ++i) {
         AggregateWeight slot = this.model.slot(i);
         ChannelCell cell = new ChannelCell(slot, false);
         cell.setColor(colorFor(i));
         EditableSpinner[] fields = this.weightFields;
         EditableSpinner spinner = new EditableSpinner();
         fields[i] = spinner;
         EditableSpinner weightField = spinner;
         spinner.getTextField2().setColumns(2);
         bindings.bindSpinner(weightField, slot.weight);
         // slot.aggregated puts the cell in column 3 and the spinner in column 4, to the right of
         // the chart in column 2; other slots put the spinner in column 0 and the cell in column
         // 1. The row is slot.id + 1 because row 0 holds the checkbox.
         if(slot.aggregated) {
            this.contentPanel.add(cell.view, GridBagUtil.createFullCell(3, slot.id + 1, 1, 1, 0.0D, 1.0D, 10, 0, insets));
            this.contentPanel.add(weightField, GridBagUtil.createFullCell(4, slot.id + 1, 1, 1, 0.0D, 1.0D, 10, 0, insets));
         } else {
            this.contentPanel.add(cell.view, GridBagUtil.createFullCell(1, slot.id + 1, 1, 1, 0.0D, 1.0D, 10, 0, insets));
            this.contentPanel.add(weightField, GridBagUtil.createFullCell(0, slot.id + 1, 1, 1, 0.0D, 1.0D, 10, 0, insets));
         }

         // With 6 slots, aggregated slot 2 gets slice index 12 - 2 = 10; aggregated indices run
         // from 7 to 12 and never meet the 0 to 5 of plain slots. The final copies let the
         // anonymous listener capture these values.
         final AggregateWeight changedSlot = slot;
         // aggregated slots take slice indices above those of the plain slots
         final int sliceIndex = slot.aggregated?this.model.slotCount() * 2 - i:i;
         final ChannelCell slotCell = cell;
         ChangeListener3 listener = new ChangeListener3() {
            public final void onChange(ChangeEvent2 event) {
               // The chart slice is re-added or removed first, then the total is re-checked, for a
               // change to either the aggregate flag or the weight.
               AggregationWeightsPanel.onWeightChanged(AggregationWeightsPanel.this, changedSlot, sliceIndex, slotCell.view);
               AggregationWeightsPanel.refreshWarning(AggregationWeightsPanel.this);
            }
         };
         slot.aggregate.addListener(listener);
         slot.weight.addListener(listener);
         // Seeds the chart with each slot's current state, since the listener only reacts to later
         // changes.
         this.applyWeight(slot, sliceIndex, cell.view);
      }

      this.contentPanel.add(this.totalWarning, GridBagUtil.createLeftCell(0, 20, new Insets(12, 0, 0, 0)));
      bindings.bindCheckBox(this.customCheck, this.model.controller);
      this.customCheck.setText("Customize aggregation weights");
      this.customCheck.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            AggregationWeightsPanel.refreshEnabled(AggregationWeightsPanel.this);
            AggregationWeightsPanel.refreshWarning(AggregationWeightsPanel.this);
         }
      });
      // Brings spinner enablement and the warning icon in line with the checkbox state that the
      // binding may already have set.
      this.updateEnabled();
      this.updateWarning();
   }

   private void updateEnabled() {
      // The spinners and the warning label follow the checkbox; the checkbox and the chart are
      // left as they are.
      boolean selected = this.customCheck.isSelected();

      for(int i = 0; i < this.weightFields.length; ++i) {
         this.weightFields[i].setEnabled(selected);
      }

      this.totalWarning.setEnabled(selected);
   }

   private void updateWarning() {
      // With customization off, the model redistributes its weights on each refresh, so the icon
      // judges the distributed values rather than the typed ones.
      if(!this.customCheck.isSelected()) {
         this.model.distribute();
      }

      this.totalWarning.setIcon(this.model.isValid()?OK_ICON:WARNING_ICON);
   }

   private static Color colorFor(int index) {
      // Index 7 gives 7 % 6 = 1, a darker orange.
      return PALETTE[index % PALETTE.length].darker();
   }

   private void applyWeight(AggregateWeight slot, int sliceIndex, JComponent component) {
      // The live aggregate flag decides both whether the cell is enabled and whether the slot has
      // a slice. The fixed slot.aggregated only chose the layout column.
      boolean aggregated = slot.aggregate.isActive();
      this.contentPanel.setComponentEnabled(component, aggregated);
      if(aggregated) {
         this.totalSlider.addSlice(sliceIndex, component.getBackground(), slot.weight.getValue3());
      } else {
         this.totalSlider.removeSlice(sliceIndex);
      }

   }

   /**
    * Static forwarders let the anonymous listeners in the constructor reach the private update
    * methods.
    */
   public static void onWeightChanged(AggregationWeightsPanel panel, AggregateWeight slot, int sliceIndex, JComponent component) {
      panel.applyWeight(slot, sliceIndex, component);
   }

   public static void refreshWarning(AggregationWeightsPanel panel) {
      panel.updateWarning();
   }

   public static void refreshEnabled(AggregationWeightsPanel panel) {
      panel.updateEnabled();
   }
}
