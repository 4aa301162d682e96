/*
 * A chart layer that shades samples flagged incomplete and, when highlightIncomplete is set,
 * offers a labelled marker if the sample at the current index is incomplete. The owner assigns the
 * samples list and the flag directly. setAxis must be called before painting or asking for a
 * marker, because both use the axis to turn sample indices into x positions. The value, format,
 * background and foreground methods do nothing here.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.List;

public final class IncompleteHighlighter
	implements TrackLayer
{
    /**
     * The alpha flag is set, so this shading is translucent and content beneath it stays visible.
     */
    private static final Color highlightColor = new Color( 0x40400000, true );
	private static final Color incompleteColor = new Color( 0x400000 );

    public List samples;
    public boolean highlightIncomplete;

	private ViewModel axis;
    private int index;

	public final void setAxis( ViewModel axis )
    {
		this.axis = axis;
	}


    public final TrackMarker getMarker( Dimension size )
	{
		// A marker is built only when the flag is on, the index is in range and that sample is
		// incomplete. index + 0.5 places it half a sample past the index position on the axis.
		return highlightIncomplete && this.isIndexValid() && ((Port)this.samples.get(index)).incomplete
			? new TrackMarker(
				this.axis.xFor( index + 0.5f ),
				new LabelStyle( "Incomplete", incompleteColor ) )
			: null;
	}

    
	private boolean isIndexValid()
	{
		// Protects against an unset list and against an index left over after the list shrank.
		return this.samples != null && index >= 0 && index < this.samples.size();
	}


	public final void setIndex( int index )
	{
		this.index = index;
	}


	public final void setValue( double value ) {}

	public final double getValue() { return 0; }

	public final void setFormat( UnitFormat format ) {}

	public final void paintBackground( Graphics2D g2, Dimension size ) {}


	public final void paintHighlights( Graphics2D g2, Dimension size )
	{
		// Nothing is drawn until samples are set and the axis reports ready.
		if ( this.samples == null || !this.axis.isReady() )
            return;

		g2.setColor( highlightColor );
		// Width never drops below 2.5 pixels, so incomplete samples stay visible when samples are
		// narrow.
		final float w = Math.max( 2.5f, this.axis.sampleWidth() );

		final Rectangle clip = g2.getClipBounds();
		// Only samples under the clip are visited, widened by one on each side so partly visible
		// edge samples are shaded. For example, a clip covering indices 10 to 20 visits 9 to 21,
		// clamped to 0 and size - 1.
		final int i1 = Math.max( 0, this.axis.indexAt( clip.x ) - 1 );
		final int i2 = Math.min( this.samples.size() - 1, this.axis.indexAt( clip.x + clip.width ) + 1 );
		for ( int i = i1; i <= i2; i++ )
		{
			final Port sample = (Port) this.samples.get( i );
			if ( sample.incomplete )
				g2.fill( new Rectangle2D.Float( this.axis.xForIndex( i ), 0, w, size.height ) );
		}

		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT );
	}


	public final void paintForeground( Graphics2D g2, Dimension d ) {}
}
