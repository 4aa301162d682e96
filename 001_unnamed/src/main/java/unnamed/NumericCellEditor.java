/*
 * Edits numeric table cells through a NumericField bounded by a DecimalRange, with a tooltip that
 * lists the bounds and an optional hint. The delegate remembers the value and type that editing
 * started with. It returns that same value whenever the typed text does not parse or falls outside
 * the range.
 */
package unnamed;

import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;

public final class NumericCellEditor extends DefaultCellEditor
{
  private NumericField textField = null;
  private DecimalRange range = null;
  private Class valueClass = null;
  private Object lastValue = null;
  private String hint;


  /**
   * Constructs a CellEditor for Numeric values, within the range supplied in the constructor
   * @param range The minimum, maximum and resolution of the number field
   * @param hint Extra text appended to the tool tip, may be empty
   */
  public NumericCellEditor(DecimalRange range, String hint)
  {
    super(new NumericField());
    this.range=range;
    this.hint=hint;
    String tooltip =  buildToolTipText();
    setClickCountToStart(1);
    // A second, configured field replaces the one passed to super. It becomes editorComponent and
    // gets the delegate as its action listener, so pressing Enter ends editing.
    textField = new NumericField();
    textField.cellEditorMode=true;
    textField.setToolTipText(HtmlUtil.toHtml(tooltip));
    textField.setMinimum(this.range.min);
    textField.setMaximum(this.range.max);
    textField.setResolution(this.range.resolution);
    editorComponent = textField;
    delegate = new EditorDelegate()
    {
      public void setValue(Object value)
      {
        // The incoming value must be non-null; its class decides whether getCellEditorValue
        // returns an Integer, a Long or a BigDecimal.
        valueClass = value.getClass();
        lastValue = value;
        textField.setText(value.toString());
      }

      public Object getCellEditorValue()
      {
        BigDecimal value;
        try {value = new BigDecimal(textField.getText());}
        catch(NumberFormatException e) { return lastValue;}
        catch(StringIndexOutOfBoundsException e) { return lastValue;}

        // Out-of-range input keeps the previous value
        if (value.compareTo(range.min) < 0 || value.compareTo(range.max) > 0) return lastValue;
        // For an Integer cell, the text "7.9" gives 7, since intValue truncates.
        if (valueClass.equals(Integer.class)) return new Integer(value.intValue());
        if (valueClass.equals(Long.class)) return new Long(value.longValue());
        return value;
      }
    };
    textField.addActionListener(delegate);
  }

  private String buildToolTipText()
  {
    // With min 0, max 10, resolution 1 and an empty hint this gives "Minimum: 0  Maximum: 10
    // Resolution: 1"; a non-empty hint follows on a new line.
    String tip="";
    if(range.min!=null)
    {
      tip+="Minimum: ";
      tip+=range.min+"  ";
    }
    if(range.max!=null)
    {
      tip+="Maximum: ";
      tip+=range.max+" ";
    }
    if(range.resolution!=null)
    {
      tip+="Resolution: ";
      tip+=range.resolution;
    }
    if(!(hint).equals(""))
    {
      tip+="\n";
      tip+=hint;
    }
    return tip;
  }
}
