package unnamed;

// marker type for the history factories' access constructors
public final class HistoryFactoryMarker {}
