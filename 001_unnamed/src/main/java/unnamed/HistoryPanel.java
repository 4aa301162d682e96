/*
 * A panel that shows Ethernet history as six per-port traffic charts on the left and, on the
 * right, a summary chart above a statistics panel, with radio buttons to choose 15-minute or daily
 * periods. bind fetches two models from the context, and refresh hands each port of the data
 * source to its chart. Events from the history model lead to updateGraphs, which pushes the chosen
 * period list to every chart. Range changes on the summary chart's lead label are debounced into
 * updateSummary. The panel starts disabled and is wrapped in a loading message panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;

public final class HistoryPanel extends BasePanel
{
    /**
     * In bind this key supplies historyModel, the DualListModel whose period lists feed the
     * graphs.
     */
    private static final ConfigKey ETHERNET_KEY = new ConfigKey( ComponentType.
            ethernetHistoryModel, ConfigName.DEFAULT );
    /**
     * In bind this key supplies dataSource, the InterfaceModel whose Ethernet ports loadData hands
     * to the charts.
     */
    private static final ConfigKey HISTORY_KEY = new ConfigKey( ComponentType.
            ethernetPortStatusSensor, ConfigName.DEFAULT );
    private DualListModel historyModel;
    private InterfaceModel dataSource;
    /**
     * Fixed at six entries; loadData pairs entry i with port i, so the data source must return at
     * least six ports.
     */
    private TrafficChartPanel[] graphs;
    private TrafficChartPanel summaryGraph;
    private EthernetStatsPanel chart;
    /**
     * The list most recently fetched by updateGraphs. The same list is given to every chart and to
     * chart.periods.
     */
    private List periodData;
    private JRadioButton fifteenMinuteButton;
    private JRadioButton dailyButton;
    private MnemonicAllocator buttonIds;
    private Debouncer debouncer;
    private JComponent toolbar;
    private JPanel loadingPanel;

    public HistoryPanel()
    {
        buttonIds = new MnemonicAllocator();
        // Allocated before createGraphPane runs, because that method loops over graphs.length and
        // fills each slot.
        graphs = new TrafficChartPanel[6];
        chart = new EthernetStatsPanel();
        // Both buttons must exist before createToolbar, which groups them, styles them and lays
        // them out.
        fifteenMinuteButton = new JRadioButton( "15 minute" );
        dailyButton = new JRadioButton( "daily" );
        debouncer = new Debouncer( 500 );
        toolbar = createToolbar();
        final JComponent graphPane = createGraphPane();
        buttonIds.allocateRadioButton( fifteenMinuteButton, 77 );
        buttonIds.allocateRadioButton( dailyButton, 76 );
        final JPanel panel;
        ( panel = new JPanel( new BorderLayout() ) ).add( toolbar, "North" );
        panel.add( graphPane, "Center" );
        setLayout( new BorderLayout() );
        // loadingPanel must be assigned before the setEnabled call below, because the overridden
        // setEnabled also disables loadingPanel.
        loadingPanel = SwitchablePanel.wrapWithMessage( panel, "Loading history data, please wait..." );
        add( loadingPanel );
        setEnabled( false );
    }

    private JComponent createGraphPane()
    {
        final JSplitPane mainPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
        final JPanel graphsPanel = new JPanel( new GridBagLayoutLowMem() );

        // Chart i shows PortChannel.forIndex(i) and sits in grid row i of a single column, so the
        // port charts stack vertically in index order.
        for ( int index = 0; index < graphs.length; ++index )
        {
            final TrafficChartPanel graph = new TrafficChartPanel( PortChannel.forIndex( index ),
                    AxisScale.PER_PORT, true );
            graphsPanel.add( graph.contentPanel, GridBagUtil.createFullCell( 0, index, 1, 1, 1.0D,
                    1.0D, 18, 1, new Insets( 3, 3, 3, 6 ) ) );
            graphs[index] = graph;
        }

        summaryGraph = new TrafficChartPanel( PortChannel.forIndex( 0 ), AxisScale.TOTAL, false );
        new TabSwitcher( graphs, summaryGraph );
        // Each tab event on the summary chart's lead label only schedules a debounced summary
        // refresh, so rapid changes lead to fewer statistics redraws.
        summaryGraph.chart.getLeadLabel().addListener( new TabListener()
        {
            public final void onTab( TabEvent event )
            {
                HistoryPanel.scheduleUpdateFor( HistoryPanel.this );
            }
        } );

        JSplitPane summaryPane;
        ( summaryPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT ) ).setTopComponent( summaryGraph.contentPanel );
        summaryPane.setBottomComponent( chart );
        summaryPane.setOneTouchExpandable( true );
        // A resize weight of 0.5 splits extra height equally between the summary chart and the
        // statistics panel; the 0.33 below gives the port column a third of extra width.
        summaryPane.setResizeWeight( 0.5D );
        mainPane.setLeftComponent( graphsPanel );
        mainPane.setRightComponent( summaryPane );
        mainPane.setResizeWeight( 0.33D );
        mainPane.setOneTouchExpandable( true );
        // Making the preferred size equal to the minimum lets the split pane lay the statistics
        // panel out at its smallest size.
        chart.setPreferredSize( chart.getMinimumSize() );
        return mainPane;
    }

    private JPanel createToolbar()
    {
        final ToggleablePanel toolbarPanel = new ToggleablePanel( new GridBagLayoutLowMem() );
        final ButtonGroup group;
        ( group = new ButtonGroup() ).add( fifteenMinuteButton );
        group.add( dailyButton );
        fifteenMinuteButton.setFont( UiTheme.getThemeFont() );
        dailyButton.setFont( UiTheme.getThemeFont() );
        // With the 15-minute button selected by default, updateGraphs reads the 15-minute list
        // until daily is picked.
        fifteenMinuteButton.setSelected( true );
        // Both buttons share this listener. Each click rebuilds all graphs from whichever button
        // is selected at that moment.
        final ActionListener periodListener = new ActionListener()
        {
            public final void actionPerformed( ActionEvent event )
            {
                HistoryPanel.updateGraphsFor( HistoryPanel.this );
            }
        };
        fifteenMinuteButton.addActionListener( periodListener );
        dailyButton.addActionListener( periodListener );
        toolbarPanel.add( new JLabel( "Ethernet History: " ), GridBagUtil.createFullCell( 0, 0, 1, 1, 0.0D, 0.0D, 17, 0, GridBagUtil.EMPTY_INSETS ) );
        toolbarPanel.add( fifteenMinuteButton, GridBagUtil.createFullCell( 1, 0, 1, 1, 0.0D, 0.0D, 17, 0, GridBagUtil.EMPTY_INSETS ) );
        toolbarPanel.add( dailyButton, GridBagUtil.createFullCell( 2, 0, 1, 1, 0.0D, 0.0D, 17, 0, GridBagUtil.EMPTY_INSETS ) );
        toolbarPanel.add( new FillerPanel(), GridBagUtil.createFullCell( 3, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets( 0, 0, 0, 0 ) ) );
        return toolbarPanel;
    }

    private void scheduleUpdate()
    {
        debouncer.schedule( new Runnable()
        {
            public final void run()
            {
                HistoryPanel.updateSummaryFor( HistoryPanel.this );
            }
        } );
    }

    /**
     * When the lead label holds a valid range, the statistics panel shows that range of the
     * summary chart's source; otherwise it shows its prompt.
     */
    private void updateSummary()
    {
        final SelectionPanel selectionPanel;
        final RangeLabel leadLabel;
        if ( ( leadLabel = ( selectionPanel = summaryGraph.chart ).getLeadLabel() ).range.isValid() )
        {
            chart.showPeriod( summaryGraph.source, leadLabel.range );
        }
        else
        {
            chart.showPrompt();
        }
    }

    public final ConfigKey[] getRequiredKeys()
    {
        return new ConfigKey[] { ETHERNET_KEY, HISTORY_KEY };
    }

    public final void bind( ContextSource context )
    {
        bindContext( context );
        historyModel = (DualListModel)context.get( ETHERNET_KEY );
        dataSource = (InterfaceModel)context.get( HISTORY_KEY );
    }

    /**
     * A ParseException2 from loadData is ignored, so the charts keep the rate sources they had
     * before.
     */
    public final void refresh()
    {
        try
        {
            this.loadData();
        }
        catch ( ParseException2 e )
        {
        }
    }

    /**
     * Each port chart and the summary chart are cleared before the base class disposes the panel.
     */
    public final void dispose()
    {
        for ( int index = 0; index < graphs.length; ++index )
        {
            final TrafficChartPanel graph;
            ( graph = graphs[index] ).clear();
        }

        summaryGraph.clear();
        super.dispose();
    }

    /**
     * Events from any other source are ignored.
     */
    public final void onModelChanged( EventSource source, ChangeEvent4 event )
    {
        if ( source == historyModel )
        {
            this.handleData( event );
        }
    }

    /**
     * A null event always redraws the graphs. Otherwise the "periodDataType" collection must
     * contain ethernetPerformance or eventDetected for a redraw. Either way a summary refresh is
     * scheduled afterwards.
     */
    private void handleData( ChangeEvent4 data )
    {
        if ( data != null )
        {
            final Collection types;
            if ( ( types = (Collection)data.get( "periodDataType" ) ).contains( Category.ethernetPerformance ) ||
                    types.contains( Category.eventDetected ) )
            {
                updateGraphs();
            }
        }
        else
        {
            updateGraphs();
        }
        scheduleUpdate();
    }

    /**
     * Port i becomes the rate source of graph i; fewer than six ports raises
     * ArrayIndexOutOfBoundsException. Then the summary chart is synced from its linked charts.
     */
    private void loadData() throws ParseException2
    {
        final EthernetPort[] ports;
        ports = dataSource.getEthernetPorts();
        for ( int index = 0; index < graphs.length; ++index )
        {
            final TrafficChartPanel graph;
            ( graph = graphs[index] ).setRateSource( ports[index] );
        }
        summaryGraph.syncFromLinked();
    }

    /**
     * Also enables or disables the wrapper, so the loading message tracks the panel's state.
     */
    public final void setEnabled( boolean enable )
    {
        super.setEnabled( enable );
        loadingPanel.setEnabled( enable );
    }

    /**
     * The boolean passed to getItems and getCount is true for 15-minute data and false for daily.
     * For example, with 96 samples each chart gets the range 0 to 96 and the highlight index from
     * getCount.
     */
    private void updateGraphs()
    {
        periodData = historyModel.getItems( fifteenMinuteButton.isSelected() );
        final int highlightedIndex = historyModel.getCount( fifteenMinuteButton.isSelected() );

        for ( int index = 0; index < graphs.length; ++index )
        {
            final TrafficChartPanel graph;
            ( graph = graphs[index] ).setSamples( periodData );
            graph.setHighlightedIndex( highlightedIndex );
            graph.setSampleRange( new TabEvent( 0, periodData.size() ) );
        }

        summaryGraph.setSamples( periodData );
        chart.periods = periodData;
        repaint();
    }

    /**
     * These static helpers let the anonymous listeners in this class call its private methods.
     */
    public static void scheduleUpdateFor( HistoryPanel panel )
    {
        panel.scheduleUpdate();
    }

    public static void updateGraphsFor( HistoryPanel panel )
    {
        panel.updateGraphs();
    }

    public static void updateSummaryFor( HistoryPanel panel )
    {
        panel.updateSummary();
    }
}
