package unnamed;

/**
 * Whether an ODU is fitted to a radio card, from the components the terminal has detected: the
 * ODU is looked for at the location paired with the card's. It changes (and tells its handlers)
 * whenever the detected components show the ODU appear or go.
 */
public class OduPresenceModel extends BaseModel implements Configuration
{
	private final PhysicalLocation location;
	private final NodeConfigModel detectedComponents;
	private boolean present;

	public OduPresenceModel(PhysicalLocation location, NodeConfigModel detectedComponents, Context context)
	{
		super(context);
		// The location is kept as given; getOduLocation turns a card slot into its paired location
		// on each call.
		Preconditions.checkNotNull(location, detectedComponents);
		this.location = location;
		this.detectedComponents = detectedComponents;
		register(this.detectedComponents);
	}

	/**
	 * The location of the ODU: the one paired with a card slot, or the location itself for an
	 * ODU.
	 */
	public final PhysicalLocation getOduLocation()
	{
		if (location.kind == CardCategory.SLOT)
			return location.opposite();
		return location;
	}

	public final synchronized boolean isOduPresent()
	{
		return present;
	}

	public void load()
	{
		// Presence is set before super.load, and no change is fired here, even if the ODU is
		// already present.
		update();
		super.load();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		// Handlers are told only when presence actually flips, not on every change of the detected
		// components.
		if (update())
			fireChanged();
	}

	/**
	 * @return true when the presence changed
	 */
	private boolean update()
	{
		PhysicalLocation odu;
		try
		{
			// A location with no pairing throws IllegalArgumentException; that counts as no ODU,
			// not as a failure.
			odu = getOduLocation();
		}
		catch (IllegalArgumentException e)
		{
			odu = null;
		}
		// Present only when a slot is known at the ODU location and its state is anything but
		// MISSING.
		boolean now = odu != null && detectedComponents.getSlot(odu) != null
				&& detectedComponents.getState(odu) != StatusKind.MISSING;
		// The comparison and the write share one lock, so two concurrent updates cannot both
		// report the same flip.
		synchronized (this)
		{
			boolean changed = now != present;
			present = now;
			return changed;
		}
	}
}
