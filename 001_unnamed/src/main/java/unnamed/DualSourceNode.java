package unnamed;

/**
 * Node that combines a primary and an optional secondary data source.
 */
public final class DualSourceNode extends IndicatorSetHolder implements DataSource {

  // --------------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------------

  /**
   * Constructs an instance of <code>DualSourceNode</code>.
   *
   * @param name the name of this node.
   * @param primarySource the first data source to monitor.
   * @param secondarySource the second data source to monitor, may be <code>null</code>.
   *
   * @param indicatorContext the the context in which this source should
   *        retrieve indicator maps.
   */
  public DualSourceNode(final String name,
                        final DataSource primarySource,
                        final DataSource secondarySource,
                        final Context indicatorContext){

    // Let the parent do its thing.
    super(indicatorContext);

    // Add the primary source as a child.
    Preconditions.checkNotNull(primarySource);
    // Each source must also be a ChildNode, or the cast throws ClassCastException.
    addChild((ChildNode)primarySource,true);
    //add ourself to listen
    listenTo(primarySource);

    // With no secondary source the node holds and listens to the primary only.
    if (secondarySource!=null) {
      addChild((ChildNode)secondarySource,true);
      //add ourself to listen
      listenTo(secondarySource);
    }
  }


  public final void handleNotice(final ChangeNotice notice) {
    //Notices are ignored.
  }

  /**
   * refresh after an update. This is our opportunity to clean up after an
   * update has occurred.
   *
   * @param change a structure describing the change that occurred.
   */
  public final void refreshAfterUpdate(final ChangeEvent4 change) {

    // Indicators are updated before listeners are notified so they see the new values.
    updateIndicators();
    // report the change to those who care.
    notifyListeners();
  }

}
