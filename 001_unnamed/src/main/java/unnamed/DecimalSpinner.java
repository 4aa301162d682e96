/*
 * A spinner over a NumberSpinnerModel that shows its values through a DecimalFormat-based editor
 * and keeps a tooltip listing the model's limits and a free-text note. The constructor installs
 * the model and a change listener, so each value change rebuilds the tooltip, and setModel
 * rebuilds it as well. The limit setters only forward to the model. setFormat hands a new format
 * to the editor, and createEditor builds editors from the current format.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;


public class DecimalSpinner 
extends EditableSpinner {
	// A JSpinner which displays decimal numbers using a DecimalFormat,
	//  with a ToolTip describing the limits of its model.

	private DecimalFormat format = new DecimalFormat ();

	/**
	 * Registered on this spinner in the constructor, so every change event rebuilds the tooltip
	 * text from the current model limits and note.
	 */
	private final ChangeListener changeListener = new ChangeListener () { public void stateChanged (ChangeEvent e) {
		DecimalSpinner.this.updateToolTip (); // update whenever a new value is set
	}};

	public DecimalSpinner () {
		super (new NumberSpinnerModel ());
		this.addChangeListener (this.changeListener);
	}


	public void setModel (SpinnerModel newModel) {
		// With assertions on, only NumberSpinnerModel is accepted, because getNumberModel and
		// updateToolTip cast the model to that type.
		if (!assertionsDisabled && !(newModel instanceof NumberSpinnerModel)) {
			throw new AssertionError ();
		}
		super.setModel (newModel);
		// Refreshed here because the limits shown now come from the new model.
		this.updateToolTip ();
	}


	public final void setMaximum (Comparable newMax) {
		this.getNumberModel ().setMaximum (newMax);
	}


	public final void setMinimum (Comparable newMin) {
		this.getNumberModel ().setMinimum (newMin);
	}


	public final void setResolution (BigDecimal newRes) {
		this.getNumberModel ().setResolution (newRes);
	}


	public final void setFormat (DecimalFormat newFormat) {
		if (newFormat == null) {
			throw new NullPointerException ();
		}
		// An equal format is skipped, so the editor is left alone and no repaint or relayout
		// happens; otherwise the text width may change, hence revalidate.
		if (!newFormat.equals (this.format)) {
			this.format = newFormat;
			this.getFormatEditor ().setFormat (newFormat);
			this.repaint ();
			this.revalidate ();
		}
	}


	public JComponent createEditor (SpinnerModel model) {
		if (!assertionsDisabled && !(model instanceof NumberSpinnerModel)) {
			throw new AssertionError ();
		}
		// Built with the current format field, so a format set earlier through setFormat carries
		// over to editors created later.
		return new DecimalSpinnerEditor (this, this, this.format);
	}


	private DecimalSpinnerEditor getFormatEditor () {
		JComponent result = this.getEditor ();
		if (!assertionsDisabled && !(result instanceof DecimalSpinnerEditor)) {
			throw new AssertionError ();
		}
		return (DecimalSpinnerEditor) result;
	}


	private NumberSpinnerModel getNumberModel () {
		SpinnerModel result = this.getModel ();
		if (!assertionsDisabled && !(result instanceof NumberSpinnerModel)) {
			throw new AssertionError ();
		}
		return (NumberSpinnerModel) result;
	}


	private void updateToolTip () {
		// Builds the ToolTip from the model's minimum, maximum and resolution, followed by the note
		NumberSpinnerModel model = this.getNumberModel ();
		StringBuffer tt = new StringBuffer ();
		try {
			// Uses the editor's formatter, so limits appear in the same form as the displayed
			// value; present parts are joined with two spaces.
			NumberFormatter nf = this.getFormatEditor ().formatter;
			if (model.getMinimum () != null) {
				tt.append ("Minimum: ");
				tt.append (nf.valueToString (model.getMinimum ()));
			}
			if (model.getMaximum () != null) {
				if (tt.length () > 0) {
					tt.append ("  ");
				}
				tt.append ("Maximum: ");
				tt.append (nf.valueToString (model.getMaximum ()));
			}
			if (model.getResolution () != null) {
				if (tt.length () > 0) {
					tt.append ("  ");
				}
				tt.append ("Resolution: ");
				tt.append (nf.valueToString (model.getResolution ()));
			}
			// An empty note adds nothing; a non-empty one goes on its own line after the limits.
			if (!"".equals (this.note)) {
				if (tt.length () > 0) {
					tt.append ("  ");
				}
				tt.append ("\n" + this.note);
			}
		} catch (ParseException e) {
			// With assertions off, a formatting failure leaves the tooltip cleared rather than
			// partly built.
			if (!assertionsDisabled) {
				throw new AssertionError (); // should never happen
			}
			tt = new StringBuffer ();
		}
		// null string will clear the ToolTipText
		this.setToolTipText (tt.length () > 0 ? HtmlUtil.toHtml (tt.toString ()) : null);
	}
	/**
	 * Changing this field shows only after the next value change or setModel, since nothing else
	 * rebuilds the tooltip.
	 */
	public String note = "";


	private static final boolean assertionsDisabled = !DecimalSpinner.class.desiredAssertionStatus();


}

// ============= END class DecimalSpinner ================================================================================
