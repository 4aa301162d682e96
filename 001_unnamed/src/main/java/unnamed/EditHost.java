package unnamed;

/**
 * An item of the terminal's unit tree as the system and module views show it: a plug-in, an
 * empty slot, or a group (link, ring, terminal) over its children. It carries the texts and card
 * type the views draw, its protection, and a user text that can be edited in place.
 */
public interface EditHost extends ItemNode {

	/**
	 * The group holding this item.
	 */
	EditHost getParent();

	EditHost[] getChildren();

	String getTitle();

	String getSubtitle();

	String getDescription();

	CardType getCardType();

	ProtectionType getProtectionType();

	boolean isEmptySlot();

	PhysicalLocation getSlot();

	boolean isExpanded();

	String getText();

	/**
	 * Replaces the user text that is edited in place.
	 */
	void setText(String text);

	Properties getProperties();

	Descriptor getDescriptor();

	/**
	 * How an item is listed.
	 */
	public static final class Properties {
		/**
		 * Fixed at construction.
		 */
		private final boolean hidden;

		public Properties(boolean hidden) {
			this.hidden = hidden;
		}

		public final boolean isHidden() {
			return hidden;
		}
	}

	/**
	 * The module behind an item: where it sits, whether it is ready to be configured and whether
	 * it has options to set up.
	 */
	public static final class Descriptor {
		public final boolean ready;
		private final boolean options;
		private final PhysicalLocation location;

		/**
		 * Location comes first, then ready, then options.
		 */
		public Descriptor(PhysicalLocation location, boolean ready, boolean options) {
			this.location = location;
			this.ready = ready;
			this.options = options;
		}

		/**
		 * Whether the module has options to set up.
		 */
		public final boolean hasOptions() {
			return options;
		}

		public final PhysicalLocation toLocation() {
			return location;
		}
	}
}
