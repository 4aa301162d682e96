package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays the slot cards of a terminal out as logical components: each card is a component of its
 * own, except that under a protection type with partners the cards of a protected pair (by the
 * pairing rules) form one component, its primary card (the protection's primary slot, else the
 * first) first. A component keeps its identity while its cards stay the same.
 */
public class LayoutBuilder
{
	private final Context context;
	private final Controller2 protection;
	private final ModelListener2 protectionSource;
	private final ProtectionPairing pairing;
	private final ModelSettings settings;
	private final ConfigNode node;
	private final ComponentInfo info;
	private final Context3 environment;
	/**
	 * Maps a name to the component made in the last layout, so an unchanged component keeps its
	 * identity.
	 */
	private final Map built = new HashMap();

	public LayoutBuilder(Context context, Controller2 protection, ModelListener2 protectionSource, ProtectionPairing pairing, ModelSettings settings, ConfigNode node, ComponentInfo info, Context3 environment)
	{
		// environment is not checked and may be null.
		Preconditions.checkNotNull(new Object[] {context, protection, protectionSource, pairing, settings, node, info});
		this.context = context;
		this.protection = protection;
		this.protectionSource = protectionSource;
		this.pairing = pairing;
		this.settings = settings;
		this.node = node;
		this.info = info;
		this.environment = environment;
	}

	public final ComponentInfo getInfo()
	{
		return info;
	}

	public final ProtectionPairing getPairing()
	{
		return pairing;
	}

	/**
	 * The models a layout depends on.
	 */
	public final Object[] getSources()
	{
		return new Object[] {protectionSource, pairing};
	}

	public final synchronized LogicalComponent[] layout(NodeEntry[] cards)
	{
		ProtectionType type = protection.getType();
		// With no type, or a type without partners, every card stays alone.
		boolean paired = type != null && type.hasPartner;
		List groups = new ArrayList();
		// Marks cards already placed, so a card joins at most one group.
		boolean[] used = new boolean[cards.length];
		for (int i = 0; i < cards.length; i++)
		{
			if (used[i])
				continue;
			used[i] = true;
			List group = new ArrayList();
			group.add(cards[i]);
			if (paired)
			{
				for (int j = i + 1; j < cards.length; j++)
				{
					// A card takes the first later unused card it can pair with. The break keeps
					// each group to two cards.
					if (!used[j] && pairing.canPair(cards[i], cards[j]))
					{
						used[j] = true;
						// The partner goes first when it sits in the primary slot. Example: cards
						// in slots 1 and 2 with primary slot 2 give [slot 2, slot 1].
						group.add(cards[j].getLocation().index == protection.getPrimarySlot() ? 0 : 1, cards[j]);
						break;
					}
				}
			}
			groups.add(group.toArray(new NodeEntry[group.size()]));
		}
		Map next = new HashMap();
		LogicalComponent[] result = new LogicalComponent[groups.size()];
		for (int i = 0; i < result.length; i++)
		{
			NodeEntry[] entries = (NodeEntry[])groups.get(i);
			String name = nameOf(entries);
			LogicalComponent component = (LogicalComponent)built.get(name);
			// The old component is reused only when its name matches and it holds equal cards in
			// the same order.
			if (component == null || !java.util.Arrays.equals(component.components, entries))
				component = create(name, entries);
			next.put(name, component);
			result[i] = component;
		}
		// Components missing from this layout are dropped, so only the current ones can be reused
		// next time.
		built.clear();
		built.putAll(next);
		return result;
	}

	/**
	 * "Slot 1" for a single card, "Slot 1/2" for a protected pair, prefixed with the name the
	 * settings register the card type under.
	 */
	private String nameOf(NodeEntry[] entries)
	{
		String prefix = settings.locate(entries[0].getType());
		// Without a registered name, the card type's code is used. Example: prefix "RAC" with a
		// pair in slots 1 and 2 gives "RAC Slot 1/2". The partner adds only its index.
		StringBuffer name = new StringBuffer(prefix == null ? entries[0].getType().code : prefix);
		name.append(' ').append(entries[0].getLocation().getName());
		for (int i = 1; i < entries.length; i++)
			name.append('/').append(entries[i].getLocation().index);
		return name.toString();
	}

	private LogicalComponent create(String name, NodeEntry[] entries)
	{
		final Object root = info.getRootComponent();
		// bind and unbind read holder[0], which is set only after the component is constructed.
		final Object[] holder = new Object[1];
		Binding binding = new Binding()
		{
			public final void bind()
			{
				if (root instanceof ChildNode)
					((ChildNode)root).addTrackedDependency(holder[0], null);
			}

			public final void unbind()
			{
				if (root instanceof ChildNode)
					((ChildNode)root).removeDependency(holder[0]);
			}
		};
		ModuleModelBuilder modules = info.getModules();
		// Uses the module builder when there is one, else the config node.
		LogicalComponent component = new SlotComponent(name, modules == null ? node : modules, entries, binding);
		holder[0] = component;
		return component;
	}

	/**
	 * A logical component made of the cards of one slot or of a protected pair.
	 */
	public static final class SlotComponent extends LogicalComponent implements ConnectableHost
	{
		private final ModuleModelBuilder modules;

		public SlotComponent(String name, ConfigNode node, NodeEntry[] entries, Binding binding)
		{
			super(name, node, entries, Mode.ACTIVE, binding);
			// modules stays null unless the node is a ModuleModelBuilder; getConnectables then
			// returns none.
			modules = node instanceof ModuleModelBuilder ? (ModuleModelBuilder)node : null;
		}

		public final String getTitle()
		{
			return name;
		}

		/**
		 * The locations of the component's cards, such as "Slot 1, Slot 2".
		 */
		public final String getSubtitle()
		{
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < components.length; i++)
				text.append(i > 0 ? ", " : "").append(components[i].getLocation().getName());
			return text.toString();
		}

		public final String getDescription()
		{
			return getDescription(Link.DEFAULT);
		}

		/**
		 * What the pages know the module as: an Ethernet DAC is an Ethernet tributary and an AUX
		 * card an auxiliary unit; other cards are shown as themselves.
		 */
		public final CardType getCardType()
		{
			CardType type = components[0].getType();
			if (type == CardType.DAC_ES || type == CardType.DAC_GE)
				return CardType.ETHERNET_TRIBUTARY;
			if (type == CardType.AUX)
				return CardType.AUX_UNIT;
			return type;
		}

		public final boolean isEmptySlot()
		{
			return components[0].getType() == CardType.NONE;
		}

		public final PhysicalLocation getSlot()
		{
			return components[0].getLocation();
		}

		/**
		 * The points of the terminal's circuit list that its circuits and auxiliary circuits end on
		 * at this slot, as far as the list has read them.
		 */
		public final Connectable[] getConnectables()
		{
			CircuitList circuits = modules == null ? null : (CircuitList)modules.getSharedModel(ComponentType.circuitModel, ConfigName.PRIMARY);
			List points = new ArrayList();
			// Asks for the main pole, then the auxiliary one. Unknown poles are left out, so the
			// result holds 0 to 2 points.
			for (int i = 0; circuits != null && i < 2; i++)
			{
				Connectable pole = circuits.getPole(getSlot().getName(), i == 0 ? ConnectionKind.MAIN : ConnectionKind.AUX);
				if (!(pole instanceof UnknownConnectable))
					points.add(pole);
			}
			return (Connectable[])points.toArray(new Connectable[points.size()]);
		}

		public final boolean isExpanded()
		{
			// More than one card means a protected pair.
			return components.length > 1;
		}

		public final String getText()
		{
			return getPropertyValue();
		}

		public final void setText(String text)
		{
			setPropertyValue(text);
		}

		public final EditHost.Properties getProperties()
		{
			return new EditHost.Properties(isEmptySlot());
		}

		public final EditHost.Descriptor getDescriptor()
		{
			return new EditHost.Descriptor(getSlot(), isReady(), components.length > 1);
		}
	}
}
