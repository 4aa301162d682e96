/*
 * Adapts one logical component to the protection pages' node interface, passing its name, state,
 * descriptions and card type straight through from the component. The protection types on offer
 * are filtered from the sorted ProtectionType values. Pairing with a given partner narrows that
 * list to nothing unless both sides hold exactly one card and the terminal's pairing rules accept
 * the two cards. Candidates are wrapped in Partner, whose Sided methods mostly forward to the
 * wrapped component. A component with more than one card counts as modifiable, and then its shown
 * protection comes from the protection controller rather than from the component.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * A logical component of the terminal as the protection pages see it: a slot card, or the two cards
 * of a protected pair. Its partners are the terminal's other slot components; the pairing rules
 * tell with which of them it can be protected, and only a protected pair can be broken or swapped.
 */
public final class ComponentProtectionNode implements ProtectionNode
{
	private final LogicalComponent component;
	private final Controller2 protection;
	private final LogicalComponents components;

	public ComponentProtectionNode(LogicalComponent component, Controller2 protection, LogicalComponents components)
	{
		// All three collaborators are required, since later calls dereference each of them without
		// a further check.
		Preconditions.checkNotNull(component, protection, components);
		this.component = component;
		this.protection = protection;
		this.components = components;
	}

	public final LogicalComponent getComponent()
	{
		return component;
	}

	public final ComponentStatus getState()
	{
		return component.getStatus();
	}

	public final String getName()
	{
		return component.getName();
	}

	public final String getNodeName()
	{
		return component.getDisplayName();
	}

	public final String getDescription()
	{
		return component.getDescription();
	}

	public final CardType getType()
	{
		return component.getCardType();
	}

	public final EditHost getTreeElement()
	{
		return component;
	}

	public final Object getHighlightedElement()
	{
		return component;
	}

	/**
	 * The types that protect a component with a partner in the chassis; ring protection joins
	 * terminals, not cards.
	 */
	public final ProtectionType[] getProtectionTypes()
	{
		// The result keeps the order sortedValues returns, so callers see the offered types in
		// that order.
		LookupEnum[] all = LookupEnum.sortedValues(ProtectionType.class);
		List types = new ArrayList();
		for (int i = 0; i < all.length; i++)
		{
			ProtectionType type = (ProtectionType)all[i];
			if (type.hasPartner && !type.isRingProtection())
				types.add(type);
		}
		return (ProtectionType[])types.toArray(new ProtectionType[types.size()]);
	}

	/**
	 * The protection types with a partner whose card the pairing rules pair with this one's, none
	 * otherwise.
	 */
	public final ProtectionType[] getProtectionTypesWith(NetworkComponent partner)
	{
		// An empty array comes back when the partner is not a Partner wrapper or when this side
		// does not hold exactly one card. For example, a pair with two cards, or a component with
		// none, is never offered a partner.
		if (!(partner instanceof Partner) || component.components.length != 1)
			return new ProtectionType[0];
		LogicalComponent other = ((Partner)partner).getNode();
		if (other.components.length != 1 || !components.getPairing().canPair(component.components[0], other.components[0]))
			return new ProtectionType[0];
		// Once the two cards pair, every partnered, non-ring type is offered; the pairing check
		// does not narrow the choice by type.
		return getProtectionTypes();
	}

	public final Sided[] getCandidates()
	{
		LogicalComponent[] all = components.getComponents();
		List candidates = new ArrayList();
		for (int i = 0; i < all.length; i++)
		{
			// The identity test leaves out this node's own component. Only slot components become
			// candidates, so components of other kinds are never offered as partners.
			if (all[i] != component && all[i] instanceof LayoutBuilder.SlotComponent)
				candidates.add(new Partner(all[i]));
		}
		return (Sided[])candidates.toArray(new Sided[candidates.size()]);
	}

	public final boolean canModify()
	{
		// Two or more cards make a protected pair, the only case in which the protection can be
		// broken or swapped.
		return component.components.length > 1;
	}

	public final ProtectionNode.Protection getProtection()
	{
		// For a pair, the type is the controller's current setting; a single card reports the
		// component's own protection type.
		return new Shown(canModify() ? protection.getType() : component.getProtectionType());
	}

	/**
	 * The protection a component takes part in, named and shown with its type's icon.
	 */
	private static final class Shown extends NamedIconItem implements ProtectionNode.Protection
	{
		private final ProtectionType type;

		Shown(ProtectionType type)
		{
			// The item starts with the non-protected icon and takes the type's icon only when that
			// icon is an ImageIcon; any other icon kind keeps the default.
			super(type.name, Icons.NON_PROTECTED, type.getDisplayName());
			this.type = type;
			if (type.icon instanceof ImageIcon)
				icon = (ImageIcon)type.icon;
		}

		public final boolean getCounterpartReverse()
		{
			// True only for ring protection types.
			return type.isRingProtection();
		}

		public final NamedIconItem[] getChildren()
		{
			return new NamedIconItem[0];
		}
	}

	/**
	 * Another slot component offered as a partner: a single node of the chassis with no peer.
	 */
	private static final class Partner implements Sided
	{
		private final LogicalComponent node;

		Partner(LogicalComponent node)
		{
			this.node = node;
		}

		public final ComponentStatus getState()
		{
			return node.getStatus();
		}

		public final boolean isAvailable()
		{
			return node.isAvailable();
		}

		public final String getName()
		{
			return node.getName();
		}

		public final String getDisplayName()
		{
			return node.getDisplayName();
		}

		public final LogicalComponent getNode()
		{
			return node;
		}

		public final LogicalComponent getRootNode()
		{
			return node;
		}

		public final Sided getEastNode()
		{
			return null;
		}

		public final Sided getWestNode()
		{
			return null;
		}

		/**
		 * Attached simply mirrors availability, because a lone partner has no link state of its
		 * own.
		 */
		public final boolean isAttached()
		{
			return node.isAvailable();
		}

		public final boolean hasPeer()
		{
			return false;
		}

		public final Sided getPeer()
		{
			return null;
		}

		public final boolean hasLocalCard()
		{
			return true;
		}

		public final Card getLocalCard()
		{
			// This assumes the wrapped component holds at least one card.
			return node.components[0];
		}

		public final boolean hasPeerCard()
		{
			return false;
		}

		public final Card getPeerCard()
		{
			return null;
		}

		public final NetworkElement getPrimaryUnit()
		{
			// The partner stands as its own primary unit and has no secondary unit.
			return this;
		}

		public final NetworkElement getSecondaryUnit()
		{
			return null;
		}

		public final boolean supportsTimeline()
		{
			return false;
		}

		public final LinkType getType()
		{
			// DUAL when the wrapped component holds more than one card; SINGLE otherwise,
			// including when it holds no card.
			return node.components.length > 1 ? LinkType.DUAL : LinkType.SINGLE;
		}

		public final DeviceUnit[] getUnits()
		{
			return new DeviceUnit[0];
		}

		public final ProtectionType getProtectionType()
		{
			return node.getProtectionType();
		}

		public final EditHost getParent()
		{
			return node.getParent();
		}

		public final EditHost[] getChildren()
		{
			return node.getChildren();
		}

		public final String getTitle()
		{
			return node.getTitle();
		}

		public final String getSubtitle()
		{
			return node.getSubtitle();
		}

		public final String getDescription()
		{
			return node.getDescription();
		}

		public final CardType getCardType()
		{
			return node.getCardType();
		}

		public final boolean isEmptySlot()
		{
			return node.isEmptySlot();
		}

		public final PhysicalLocation getSlot()
		{
			return node.getSlot();
		}

		public final boolean isExpanded()
		{
			return node.isExpanded();
		}

		public final String getText()
		{
			return node.getText();
		}

		public final void setText(String text)
		{
			node.setText(text);
		}

		public final EditHost.Properties getProperties()
		{
			return node.getProperties();
		}

		public final EditHost.Descriptor getDescriptor()
		{
			return node.getDescriptor();
		}

		public final boolean equals(Object o)
		{
			// Equality and hashing follow the wrapped component, so two wrappers of the same
			// component match each other.
			return o instanceof Partner && ((Partner)o).node.equals(node);
		}

		public final int hashCode()
		{
			return node.hashCode();
		}

		public final String toString()
		{
			return node.getName();
		}
	}
}
