/*
 * Builds a Swing panel that charts per-port traffic over a list of samples. It stacks seven
 * tracks: Rx throughput, Rx packet types, Rx errors, their Tx counterparts, and events. Each track
 * combines an incomplete-sample highlighter, a date axis row and one or more series renderers. The
 * constructor fixes the layout in compact or full form. updateSamples rebinds every row,
 * highlighter and series to a new sample list or port channel. setRateSource scales the throughput
 * and packet tracks from the port capacity and rescales them when that capacity changes. linkTo
 * lets this panel copy another panel's samples, channel and rate source.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrafficChartPanel
{
    /**
     * Rx and Tx use the same color for each traffic type, so matching series look alike in both
     * halves.
     */
    public static final LabelStyle txThroughput  = new LabelStyle( "Tx Throughput", new Color( 0x147945 ) );
    public static final LabelStyle txUnicast     = new LabelStyle( "Tx Unicast",    new Color( 0x8E3600 ) );
    public static final LabelStyle txMulticast   = new LabelStyle( "Tx Multicast",  new Color( 0xA54EAF ) );
    public static final LabelStyle txBroadcast   = new LabelStyle( "Tx Broadcast",  new Color( 0x041786 ) );
    static
    {
        new LabelStyle( "Tx Discards", new Color( 0x747B2A ) );
    }
    public static final LabelStyle txErrors      = new LabelStyle( "Tx Errors",     new Color( 0xEF0D05 ) );

    public static final LabelStyle rxThroughput  = new LabelStyle( "Rx Throughput", new Color( 0x147945 ) );
    public static final LabelStyle rxUnicast     = new LabelStyle( "Rx Unicast",    new Color( 0x8E3600 ) );
    public static final LabelStyle rxMulticast   = new LabelStyle( "Rx Multicast",  new Color( 0xA54EAF ) );
    public static final LabelStyle rxBroadcast   = new LabelStyle( "Rx Broadcast",  new Color( 0x041786 ) );
    public static final LabelStyle rxDiscards    = new LabelStyle( "Rx Discards",   new Color( 0x747B2A ) );
    public static final LabelStyle rxErrors      = new LabelStyle( "Rx Errors",     new Color( 0xEF0D05 ) );

    /**
     * Events share the error color.
     */
    public static final LabelStyle events = new LabelStyle( "Events", new Color( 0xEF0D05 ) );

    private final StpPortPanel header;
    /**
     * Holds the header at the north and the chart in the centre once construction finishes.
     */
    public final ToggleablePanel contentPanel = new ToggleablePanel( new BorderLayout() );

    /**
     * One axis row and one highlighter per track, in track order: 0 Rx throughput, 1 Rx packets, 2
     * Rx errors, 3 Tx throughput, 4 Tx packets, 5 Tx errors, 6 events.
     */
    private DateAxisRenderer[] rowGraphs = new DateAxisRenderer[7];
    private IncompleteHighlighter[] highlighters = new IncompleteHighlighter[ rowGraphs.length ];

    // series
    private SeriesRenderer
        rxThroughputSeries,
        rxDiscardsSeries,
        rxUnicastSeries,
        rxMulticastSeries,
        rxBroadcastSeries;
    private CountSeriesRenderer rxErrorsSeries;
    private SeriesRenderer
        txThroughputSeries,
        txUnicastSeries,
        txMulticastSeries,
        txBroadcastSeries;
    private CountSeriesRenderer txErrorsSeries;
    private CountSeriesRenderer eventsSeries;

    // data sources
    private List samples;
    public PortChannel source;
    public SelectionPanel chart;
    private EthernetPort rateSource;

    // tracks
    private TrackItem rxThroughputPlot, rxPacketsPlot, rxErrorsPlot;
    private TrackItem txThroughputPlot, txPacketsPlot, txErrorsPlot;
    private TrackItem eventsPlot;

    /**
     * Recomputes the track maxima whenever the attached port's capacity model fires.
     */
    private final ChangeListener3 rateListener = new ChangeListener3() {
        public final void onChange( ChangeEvent2 pz )
        { updatePlots(); }
    };


    /**
     * Two decimals with grouping, so 1234.5 becomes "1,234.50". The throughput and packet formats
     * below both use it.
     */
    public static final DecimalFormat numberFormat = new DecimalFormat( "#,##0.00" );





    public TrafficChartPanel( PortChannel source, AxisScale pixelSpacing, boolean compact )
    {
        this.source = source;
        // labels only in the non-compact view
        final boolean showLabel = ! compact;
        header = new StpPortPanel( this.source );

        // configure graph renderers
        final int labelWidth = showLabel ? 60 : 0;
        for ( int i = 0; i < rowGraphs.length; i++ )
        {
            // Only row 0 gets true as the second argument. Every row shares the same spacing and
            // label width.
            rowGraphs[i] = new DateAxisRenderer( pixelSpacing, i == 0, labelWidth );
            rowGraphs[i].showLabel = showLabel;
        }

        // configure highlighters
        for ( int i = 0; i < highlighters.length; i++ )
        {
            highlighters[i] = new IncompleteHighlighter();
            // Only the top track's highlighter offers the Incomplete marker. The other
            // highlighters only shade.
            highlighters[i].highlightIncomplete = i == 0;
        }


        // configure series

        rxThroughputSeries = new SeriesRenderer( rxThroughput );
        rxDiscardsSeries = new SeriesRenderer( rxDiscards );
        rxUnicastSeries = new SeriesRenderer( rxUnicast );
        rxMulticastSeries = new SeriesRenderer( rxMulticast );
        rxBroadcastSeries = new SeriesRenderer( rxBroadcast );
        rxErrorsSeries = new CountSeriesRenderer( rxErrors );

        txThroughputSeries = new SeriesRenderer( txThroughput );
        txUnicastSeries = new SeriesRenderer( txUnicast );
        txMulticastSeries = new SeriesRenderer( txMulticast );
        txBroadcastSeries = new SeriesRenderer( txBroadcast );
        txErrorsSeries = new CountSeriesRenderer( txErrors );
        eventsSeries = new CountSeriesRenderer( events );


        // configure tracks

        // error and event tracks get a larger height share in compact mode
        final double height = compact ? 0.12 : 0.06;

        final UnitFormat throughputFormat = new UnitFormat( numberFormat, 1000, "Mbps" );
        final UnitFormat packetFormat = new UnitFormat( numberFormat, "Fps" );

        // Each layer array lists the highlighter first, then the axis row, then the series.
        // Throughput and packet tracks get unit formats, while the error and event tracks get
        // none.
        rxThroughputPlot = new TrackItem( 0.65, new TrackLayer[] {
            highlighters[0], rowGraphs[0], rxThroughputSeries}, throughputFormat );

        rxPacketsPlot = new TrackItem( 0.3, new TrackLayer[] {
            highlighters[1], rowGraphs[1], rxUnicastSeries, rxMulticastSeries,
            rxBroadcastSeries, rxDiscardsSeries}, packetFormat );

        rxErrorsPlot = new TrackItem( height, new TrackLayer[] {
            highlighters[2], rowGraphs[2], rxErrorsSeries} );


        txThroughputPlot = new TrackItem( 0.65, new TrackLayer[] {
            highlighters[3], rowGraphs[3], txThroughputSeries}, throughputFormat );

        // Unlike the Rx packets track, this track has no discards series.
        txPacketsPlot = new TrackItem( 0.3, new TrackLayer[] {
            highlighters[4], rowGraphs[4], txUnicastSeries, txMulticastSeries, txBroadcastSeries}, packetFormat );

        txErrorsPlot = new TrackItem( height, new TrackLayer[] {
            highlighters[5], rowGraphs[5], txErrorsSeries} );


        eventsPlot = new TrackItem( height, new TrackLayer[] {
            highlighters[6], rowGraphs[6], eventsSeries} );


        if ( compact )
        {
            // Nine items. The Rx group covers indices 0 to 2, Tx covers 4 to 6 and the unnamed
            // group covers 8, so the spacers at 3 and 7 belong to no group.
            final List items = Arrays.asList( new TrackItem[] {
                rxThroughputPlot, rxPacketsPlot, rxErrorsPlot,
                new TrackSpacer( 1 ),
                txThroughputPlot, txPacketsPlot, txErrorsPlot,
                new TrackSpacer( 1 ),
                eventsPlot
            } );

            chart = new SelectionPanel( items, false, 12 );
            // Compact mode disables auto-scroll, while the full layout enables it.
            chart.autoScroll = false;

            chart.addGroup( "Rx", 0, 3 );
            chart.addGroup( "Tx", 4, 3 );
            chart.addGroup( "", 8, 1 );
        }
        else
        {
            // Twenty items. Rx covers 0 to 7 (heading, plot and spacer three times, minus the last
            // spacer), the 12-pixel spacer at 8 is outside, Tx covers 9 to 16, and the events
            // heading and plot form 18 and 19.
            final List items = Arrays.asList( new TrackItem[] {
                new TrackHeading( "Utilization" ), rxThroughputPlot, new TrackSpacer( 3 ),
                new TrackHeading( "Traffic Type / Discards" ), rxPacketsPlot, new TrackSpacer( 3 ),
                new TrackHeading( "Errors" ), rxErrorsPlot, new TrackSpacer( 12 ),
                new TrackHeading( "Utilization" ), txThroughputPlot, new TrackSpacer( 3 ),
                new TrackHeading( "Traffic Type" ), txPacketsPlot, new TrackSpacer( 3 ),
                new TrackHeading( "Errors" ), txErrorsPlot, new TrackSpacer( 12 ),
                new TrackHeading( "Events" ), eventsPlot
            } );

            chart = new SelectionPanel( items, true, 1 );
            chart.autoScroll = true;

            chart.addGroup( "Rx", 0, 8 );
            chart.addGroup( "Tx", 9, 8 );
            chart.addGroup( "", 18, 2 );
        }

        contentPanel.add( header, BorderLayout.NORTH );
        contentPanel.add( chart, BorderLayout.CENTER );
    }


    /**
     * Keeps the current channel, then moves the chart end to the sample count. An empty list sets
     * the end to 0.
     */
    public final void setSamples(List samples)
    {
        updateSamples( samples, this.source );
        chart.setEnd( samples.size() );
    }


    public final void setHighlightedIndex( int index )
    {
        chart.setStart( index );
    }


    /**
     * Passing the current fields back means the identity check in updateSamples finds no change,
     * so only the range is applied.
     */
    public final void setSampleRange(TabEvent range)
    {
        updateSamples( this.samples, this.source );
        chart.setRange( range );
    }


    private void updateSamples( List samples, PortChannel source )
    {
        // The check compares identity. A new list rebinds everything even when its contents are
        // equal, while a list mutated in place does not.
        if ( samples != this.samples || source != this.source )
        {
            this.samples = samples;
            this.source = source;
            header.setRootInfo( this.source );

            // update graphs
            DateAxisRenderer graph;
            for ( int i = 0; i < rowGraphs.length; i++ )
            {
                graph = rowGraphs[i];
                graph.entries = this.samples;
            }

            // update highlighters
            IncompleteHighlighter highlighter;
            for ( int i = 0; i < highlighters.length; i++ )
            {
                highlighter = highlighters[i];
                highlighter.samples = this.samples;
            }

            // update series

            bindSeries( rxThroughputSeries, PortCounters.rxThroughput );
            bindSeries( rxDiscardsSeries, PortCounters.rxDiscards );

            bindSeries( rxUnicastSeries, PortCounters.rxUnicast );
            bindSeries( rxMulticastSeries, PortCounters.rxMulticast );
            bindSeries( rxBroadcastSeries, PortCounters.rxBroadcast );

            // Error series are assigned directly here rather than through bindSeries, which takes
            // a SeriesRenderer.
            rxErrorsSeries.series = new RateSeries( this.samples, PortCounters.rxErrors, this.source );

            bindSeries( txThroughputSeries, PortCounters.txThroughput );

            bindSeries( txUnicastSeries, PortCounters.txUnicast );
            bindSeries( txMulticastSeries, PortCounters.txMulticast );
            bindSeries( txBroadcastSeries, PortCounters.txBroadcast );

            txErrorsSeries.series = new RateSeries( this.samples, PortCounters.txErrors, this.source );

            // Events are counted per sample from the event category rather than computed as a
            // rate.
            eventsSeries.series = new EventCountSeries( this.samples );

            // refresh plots
            chart.clearTrackState();
            chart.refreshItems();
        }
    }


    private void bindSeries( SeriesRenderer series, final CounterType counterSet )
    {
        // Reads this.samples and this.source, so it must run after updateSamples has stored them.
        series.series = new RateSeries( this.samples, counterSet, this.source );
    }


    public final void setRateSource( EthernetPort port )
    {
        // The same port does nothing. Otherwise the old capacity listener is removed first, so the
        // panel never listens to two ports at once.
        if ( port != rateSource )
        {
            detachRateSource();

            this.rateSource = port;
            header.setPort( this.rateSource );
            this.rateSource.getCapacity().addListener( rateListener );
            updatePlots();
        }
    }


    private void updatePlots()
    {
        // Capacity times 1000 sets both throughput tracks. The packet tracks get a tenth of that,
        // so a capacity of 1000 gives maxima of 1,000,000 and 100,000.
        final double currentCapacity = this.rateSource.getCapacity().value * 1000;
        rxThroughputPlot.setMaxValue( currentCapacity );
        rxPacketsPlot.setMaxValue( currentCapacity / 10 );
        txThroughputPlot.setMaxValue( currentCapacity );
        txPacketsPlot.setMaxValue( currentCapacity / 10 );
    }


    /**
     * The new empty list differs from the current one, so setSamples rebinds everything to it and
     * moves the chart end to 0.
     */
    public final void clear()
    {
        detachRateSource();
        header.unbindPort();
        chart.getTrailLabel().reset();
        chart.getLeadLabel().reset();
        this.setSamples( new ArrayList() );
    }


    private void detachRateSource()
    {
        if ( rateSource != null )
        {
            rateSource.getCapacity().removeListener( rateListener );
            rateSource = null;
        }
    }


    /**
     * Set only by linkTo. syncFromLinked dereferences it, so it must not run before linkTo.
     */
    private TrafficChartPanel linkedPanel;

    public final void linkTo( TrafficChartPanel panel )
    {
        this.linkedPanel = panel;
        syncFromLinked();
    }


    /**
     * Copies the linked panel's current samples, channel and rate source once. Later changes there
     * are picked up only by calling this again.
     */
    public final void syncFromLinked()
    {
        updateSamples( this.linkedPanel.samples, this.linkedPanel.source );
        setRateSource( this.linkedPanel.rateSource );
    }
}
