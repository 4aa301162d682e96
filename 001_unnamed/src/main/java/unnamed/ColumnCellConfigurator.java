package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Installs per-column editors, renderers and widths on a DestinationJTable, picking them by the
 * runtime type of each column's cell. Widths come from the columnTypes map.
 */
public class ColumnCellConfigurator {
   
   // cell type -> width value handed to setColumnWidth
   private Map columnTypes = new HashMap();
   
   
   public ColumnCellConfigurator() {
      
      // Only ScopedKey, BooleanLabels and IconBarCell get a width value here. ChoiceRenderer,
      // TextCell and NameEditor columns keep their current width unless putColumnType is called
      // for them, because applyColumnWidth returns early on an unmapped class.
      putColumnType(scopedKeyClass == null ? (scopedKeyClass = loadClass("unnamed.ScopedKey")) : scopedKeyClass, 5);
      putColumnType(booleanLabelsClass == null ? (booleanLabelsClass = loadClass("unnamed.BooleanLabels")) : booleanLabelsClass, 0);
      putColumnType(iconBarCellClass == null ? (iconBarCellClass = loadClass("unnamed.IconBarCell")) : iconBarCellClass, 5);
   }
   
   
   /**
    * Replaces any earlier value for the same class. Lookup uses that exact Class object, so
    * registering a subclass does nothing for columns handled by a superclass branch.
    */
   public final void putColumnType(Class type, int multiplier) {

      columnTypes.put(type, new Integer(multiplier));
   }
   
   
   /**
    * Editable columns are dispatched on the cell's runtime type, and the first matching instanceof
    * wins, so branch order matters for types that match more than one. Non-editable columns only
    * get a width, looked up by the table's column class. ValueCell and FillCell columns never get
    * a width. An editable column without a cell keeps the editor and renderer its table set (as
    * the bridge settings do for the ports' speed and duplex).
    */
   public final void configureColumns(ColumnSource columns, DestinationJTable target) {

      for (int i = 0; i < target.getColumnCount(); i++) {
        if (columns.isEditable(i)) {
           
            TableColumn column = target.getColumnModel().getColumn(i);
            
            Cell generator;
            // The cell is fetched once per column and kept in generator for every later branch.
            if ((generator = columns.getCell(i)) instanceof ScopedKey) {
               
               ScopedKey key = (ScopedKey)generator;
               column.setCellEditor(new NumericCellEditor(key.scope, key.name));
               column.setCellRenderer(new RangeCellRenderer(key.scope, key.name));
               // The width is keyed by the branch class, not generator.getClass(), so a subclass
               // of ew still gets ew's width.
               applyColumnWidth(target, i,
                  scopedKeyClass == null ? (scopedKeyClass = loadClass("unnamed.ScopedKey")) : scopedKeyClass);
            
            } else if (generator instanceof ChoiceRenderer) {
               
               ChoiceRenderer renderer = (ChoiceRenderer)generator;
               
               column.setCellEditor(new ChoiceEditor(renderer.editorOptions));
               column.setCellRenderer(
                  new ChoiceCellRenderer(renderer.labels, renderer.options));
               // Sets no width unless putColumnType has registered ChoiceRenderer.
               applyColumnWidth(target, i,
                  choiceRendererClass == null ? (choiceRendererClass = loadClass("unnamed.ChoiceRenderer")) : choiceRendererClass);
            
            } else if (generator instanceof IconBarCell) {
               
               IconBarCell options = (IconBarCell)generator;
               column.setCellRenderer(
                  new BarCellRenderer(options.icon, options.value, 1, 1, 2, 0, 1));
               applyColumnWidth(target, i,
                  iconBarCellClass == null ? (iconBarCellClass = loadClass("unnamed.IconBarCell")) : iconBarCellClass);
            
            } else if (generator instanceof BooleanLabels) {
               
               BooleanLabels labels = (BooleanLabels)generator;
               column.setCellEditor(new BooleanCellEditor());
               column.setCellRenderer(new BooleanCellRenderer(labels));
               applyColumnWidth(target, i,
                  booleanLabelsClass == null ? (booleanLabelsClass = loadClass("unnamed.BooleanLabels")) : booleanLabelsClass);
            
            } else if (generator instanceof TextCell) {
               
               column.setCellEditor(new TextCellEditor());
               column.setCellRenderer(new StringCellRenderer());
               applyColumnWidth(target, i,
                  textCellClass == null ? (textCellClass = loadClass("unnamed.TextCell")) : textCellClass);
            
            } else if (generator instanceof NameEditor) {
               
               NameEditor editor = (NameEditor)generator;
               column.setCellEditor(new NameCellEditor(editor.textField));
               column.setCellRenderer(new NameCellRenderer());
               applyColumnWidth(target, i,
                  nameEditorClass == null ? (nameEditorClass = loadClass("unnamed.NameEditor")) : nameEditorClass);
            
            } else if (generator instanceof ValueCell) {
               
               ValueCell valueCell = (ValueCell)generator;
               column.setCellRenderer(new ValueCellRenderer(valueCell.value));
               column.setCellEditor(new ValueCellEditor(valueCell.value));
            
            } else if (generator instanceof FillCell) {
               
               column.setCellRenderer(new FillCellRenderer());
               column.setCellEditor(new FillCellEditor());
            
            } else if (!assertionsDisabled && generator != null) {
               
               throw new AssertionError();
            }
         
         } else {
            
            // Width only: a column whose class is not a key of columnTypes keeps the width it has.
            applyColumnWidth(target, i, target.getColumnClass(i));
         }
      }
   }
   
   
   /**
    * Uses isInstance, so subclasses of cellType match and null cells never do. The same editor
    * instance is shared by every matching column.
    */
   public static void setEditorForColumns(DestinationJTable table, 
      ColumnSource columns, Class cellType, TableCellEditor editor) {

      for (int i = 0; i < table.getColumnCount(); i++) {
         if (cellType.isInstance(columns.getCell(i))) {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setCellEditor(editor);
         }
      }
   }
   
   
   private void applyColumnWidth(DestinationJTable table, int column, Class target) {
      
      // An unregistered class sets no width and leaves the column as it is.
      if (!columnTypes.containsKey(target)) {
         return ;
      }
      int multiplier = ((Integer)columnTypes.get(target)).intValue();
      // Only the value looked up varies per type; the other arguments are always 0 and true.
      table.setColumnWidth(column, 0, multiplier, true);
   }
   
   
   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping it
    * as the cause.
    */
   public static Class loadClass(String fullName) {

      try {
         return Class.forName(fullName);
      
      } catch (ClassNotFoundException exception) {
         // The cast is needed because initCause returns Throwable.
         throw (NoClassDefFoundError)
            ((NoClassDefFoundError)new NoClassDefFoundError()).initCause(exception);
      }
   }

   
   /**
    * Evaluated once during class initialisation. The cache fields below have no initialisers, so
    * the columnCellConfiguratorClass value stored here is not reset afterwards.
    */
   public static final boolean assertionsDisabled = !(ColumnCellConfigurator.columnCellConfiguratorClass == null ?
         (ColumnCellConfigurator.columnCellConfiguratorClass = loadClass("unnamed.ColumnCellConfigurator")) : ColumnCellConfigurator.columnCellConfiguratorClass).desiredAssertionStatus();
   /**
    * Lazily filled class caches shared by all instances.
    */
   public static Class scopedKeyClass;
   /**
    * The caches are not locked; two threads may both load a class, and Class.forName gives the
    * same Class object either way.
    */
   public static Class booleanLabelsClass;
   public static Class iconBarCellClass;
   public static Class choiceRendererClass;
   public static Class columnCellConfiguratorClass;
   public static Class textCellClass;
   public static Class nameEditorClass;
}
