/*
 * Predicates over EditHost tree nodes, each constant combining tests on a node's parent, children,
 * card type and protection type. findMatch looks for a matching node: first the node itself, then
 * each ancestor up to the root, then the root's descendants depth-first. The static helpers at the
 * end hold the structural tests the constants share.
 */
package unnamed;

public abstract class NodeFilter
{
    // Predefined filters

    public static final NodeFilter ALL = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            return true;
        }
    };

    public static final NodeFilter NONE = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            return false;
        }
    };

    /**
     * Accepts a node that has no children.
     */
    public static final NodeFilter EMPTY_CHILDREN = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( node.getChildren().length == 0 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    };

    /**
     * Rejects only a node whose parent is neither dual diversity nor ring protection, so every
     * root is accepted.
     */
    public static final NodeFilter ROOT_LEVEL = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            EditHost parent;
            if ( ( parent = node.getParent() ) != null && !parent.getProtectionType().isDualDiversity() &&
                    !parent.getProtectionType().isRingProtection() )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    };

    /**
     * Accepts a node that can expand (it has children and its card type is not dual link) or a
     * root with no children.
     */
    public static final NodeFilter UNIFORM_OR_LEAF = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( !NodeFilter.canExpand( node ) && !NodeFilter.isBareLeaf( node ) )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    };

    /**
     * Rejects any node with ringProtection protection type, and otherwise widens UNIFORM_OR_LEAF
     * to also accept children of RING parents.
     */
    public static final NodeFilter NOT_HIDDEN_GROUP = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( node.getProtectionType() == ProtectionType.ringProtection )
            {
                return false;
            }
            else if ( !NodeFilter.canExpand( node ) && !NodeFilter.isBareLeaf( node ) && !NodeFilter.isUniformChild( node ) )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    };

    /**
     * Rejects ring-protected nodes and both data tributary card types, then also accepts children
     * of data tributary parents. For example, a childless child of a DATA_TRIBUTARY parent cannot
     * expand and is not a bare root, but it is accepted through isSpecialChild.
     */
    public static final NodeFilter VISIBLE_NODE = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( node.getProtectionType() != ProtectionType.ringProtection &&
                    node.getCardType() != CardType.DATA_PROTECTED_TRIBUTARY &&
                    node.getCardType() != CardType.DATA_TRIBUTARY )
            {
                if ( !NodeFilter.canExpand( node ) && !NodeFilter.isBareLeaf( node ) &&
                        !NodeFilter.isUniformChild( node ) && !NodeFilter.isSpecialChild( node ) )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
    };

    /**
     * There are three cases. A child of a RING parent is accepted only when its siblings differ in
     * card type. A RING node itself is accepted only when all its children share one type. Any
     * other node falls back to UNIFORM_OR_LEAF. For example, a RING with children A, A, B rejects
     * itself but accepts each child.
     */
    public static final NodeFilter UNIFORM_LEAF = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( node.getParent() != null && node.getParent().getCardType() == CardType.RING )
            {
                if ( !sameCardType( node.getParent().getChildren() ) )
                {
                    return true;
                }
            }
            else
            {
                if ( node.getCardType() == CardType.RING )
                {
                    return sameCardType( node.getChildren() );
                }
                else
                {
                    return NodeFilter.UNIFORM_OR_LEAF.accepts( node );
                }
            }
            return false;
        }

        // Compares neighbours with ==, so an array of zero or one node counts as uniform and
        // returns true.
        private static boolean sameCardType( EditHost[] nodes )
        {
            for ( int index = 0; index < nodes.length - 1; ++index )
            {
                if ( nodes[index].getCardType() != nodes[index + 1].getCardType() )
                {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Accepts every node without a parent; its children are not examined.
     */
    public static final NodeFilter ROOT_WITHOUT_CHILDREN = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( node.getParent() != null )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    };

    /**
     * Accepts roots whose card type is not TERMINAL, and direct children of a TERMINAL parent.
     */
    public static final NodeFilter SPECIAL_PARENT = new NodeFilter()
    {
        public final boolean accepts( EditHost node )
        {
            if ( node.getParent() == null )
            {
                if ( node.getCardType() != CardType.TERMINAL )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if ( node.getParent().getCardType() == CardType.TERMINAL )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    };

    // Helpers

    public abstract boolean accepts( EditHost node );

    /**
     * The upward walk leaves node at the root, so the final search covers the whole tree and may
     * return a node from another branch. When nothing matches, as with NONE, the result is null
     * (or an AssertionError with assertions on).
     */
    public final EditHost findMatch( EditHost node )
    {
        if ( accepts( node ) )
        {
            return node;
        }
        while ( node.getParent() != null )
        {
            node = node.getParent();
            if ( accepts( node ) )
            {
                return node;
            }
        }
        EditHost match;
        if ( ( match = findInChildren( node ) ) != null )
        {
            return match;
        }
        else
        {
            assert false;
            return null;
        }
    }

    /**
     * Pre-order depth-first search: each child is tested before its own subtree, and children are
     * visited in array order. The node passed in is not itself tested.
     */
    private EditHost findInChildren( EditHost node )
    {
        EditHost[] children = node.getChildren();
        for ( int index = 0; index < children.length; ++index )
        {
            EditHost child;
            if ( accepts( child = children[index] ) )
            {
                return child;
            }
            else
            {
                EditHost match;
                if ( ( match = findInChildren( child ) ) != null )
                {
                    return match;
                }
            }
        }
        return null;
    }

    private static boolean hasUniformParent( EditHost node )
    {
        if ( node.getParent() != null && node.getParent().getCardType() == CardType.RING )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean hasSpecialParent( EditHost node )
    {
        if ( node.getParent() != null && ( node.getParent().getCardType() ==
                CardType.DATA_PROTECTED_TRIBUTARY ||
                node.getParent().getCardType() == CardType.DATA_TRIBUTARY ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean isBareRoot( EditHost node )
    {
        if ( node.getChildren().length == 0 && node.getParent() == null )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * True only when the node has children and its card type is not dual link.
     */
    private static boolean isExpandable( EditHost node )
    {
        if ( node.getChildren().length == 0 || node.getCardType().isDualLink() )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public static boolean canExpand( EditHost node )
    {
        return isExpandable( node );
    }

    public static boolean isBareLeaf( EditHost node )
    {
        return isBareRoot( node );
    }

    public static boolean isUniformChild( EditHost node )
    {
        return hasUniformParent( node );
    }

    public static boolean isSpecialChild( EditHost node ) {
        return hasSpecialParent( node );
    }

}
